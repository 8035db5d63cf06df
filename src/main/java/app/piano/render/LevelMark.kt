package app.piano.render

/** A line across the notes at layout y [time]: the start of level [level], or with [timeMark] a mark at [level] seconds. */
class LevelMark {
    var time = 0f
    var level = 0
    var timeMark = false
}
