/*
 * Pairs a level index with a float position, both zero by default.
 */
package com.solsanix.hsinghaipiano.pp.entity

class LevelLine {
    var levelIndex = 0
    var position = 0f
}
