package base

/** An item of a list whose SuspensionDecoration draws a title band above each group. */
interface BaseRepository {
    val isShowSuspension: Boolean
    val suspensionTag: String?
}
