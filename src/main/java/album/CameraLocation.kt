package album

/** Which camera the album's camera cell opens. */
object CameraLocation {
    const val BACK = 0
}
