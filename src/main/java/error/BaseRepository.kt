package error

/** Something that holds the Throwable it failed with. */
interface BaseRepository {
    val throwable: Throwable?
}
