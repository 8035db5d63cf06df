/*
 * Holds mutable integer settings for drawing notes: margin, corner radius, line height, three font
 * sizes and five colors, all zero until assigned.
 */
package com.solsanix.hsinghaipiano.pp.entity

class NoteDrawStyle {
    var marginNote = 0
    var cornerRadiusNote = 0

    /** line height  */
    var heightLevelLine = 0

    var fingerFontSize = 0
    var doReMiFontSize = 0
    var levelMarkFontSize = 0

    var colorLevelLine = 0
    var colorLeftHand = 0
    var colorRightHand = 0
    var colorLeftHandMarked = 0
    var colorRightHandMarked = 0
}
