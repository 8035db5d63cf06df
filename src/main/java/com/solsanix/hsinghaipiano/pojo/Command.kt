package com.solsanix.hsinghaipiano.pojo

/**
 * The "command" object some answers carry; nothing reads its content, and a user restored from the
 * local table gets an empty one.
 */
class Command
