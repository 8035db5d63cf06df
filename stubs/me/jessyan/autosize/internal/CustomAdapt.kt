// Stand-in for AndroidAutoSize's CustomAdapt (library not served): a screen's own design size for density adaptation.
package me.jessyan.autosize.internal

interface CustomAdapt {
    fun isBaseOnWidth(): Boolean

    fun getSizeInDp(): Float
}
