/*
 * Four image kinds: right or left, each plain or marked.
 */
package com.solsanix.hsinghaipiano.pojo

enum class NoteImgType {
    TYPE_RIGHT,
    TYPE_RIGHT_MARKED,
    TYPE_LEFT,
    TYPE_LEFT_MARKED,
}
