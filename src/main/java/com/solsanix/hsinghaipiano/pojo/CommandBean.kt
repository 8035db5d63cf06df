package com.solsanix.hsinghaipiano.pojo

/**
 * Base of several answers (AcceptVipBean, MineBean, PianoVerifyBean …); no caller reads anything of it.
 */
open class CommandBean
