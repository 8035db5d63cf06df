package app.piano.render

/**
 * Colours and sizes (px) PianoRenderer draws the editor's falling notes with. Both hands' notes take
 * noteColor until marked; a muted colour marks the hand not being practised.
 */
class RenderStyle {
    var noteColor = 0
    var markedLeftColor = 0
    var markedLeftMutedColor = 0
    var markedRightColor = 0
    var markedRightMutedColor = 0
    var levelMarkColor = 0
    var measureLineColor = 0
    var lineWidth = 1f
    var lineStartOffset = 0f
    var noteInset = 0f
    var noteRadius = 0f
    var fingerTextSize = 0f
}
