/*
 * Reads a byte array in order through a cursor that only moves forward. readBytes joins several
 * bytes into one big-endian unsigned integer.
 */
package com.solsanix.hsinghaipiano.midi;

/**
 * 字节数组工具类
 */
public final class BytesTraverse {
    
    /** 游标 */
    private int cursor = 0;
    
    private byte[] mBytes;
    
    public BytesTraverse(byte[] bytes) {
        mBytes = bytes;
    }
    
    /**
     * 是否有更多
     */
    public boolean hasMore() {
        return cursor < mBytes.length;
    }
    
    /**
     * 读取一个字节
     */
    public byte readByte() {
        // Callers must check hasMore first; past the end the array access throws
        // ArrayIndexOutOfBoundsException.
        byte b = mBytes[cursor];
        cursor++;
        return b;
    }
    
    /**
     * 读取一定数量字节
     */
    public int readBytes(int byteNum) {
        // Bytes 0x01, 0x02 with byteNum 2 give 0x0102 = 258; the shift happens only between bytes,
        // and byteNum 0 returns 0.
        int result = 0;
        for (int i = 0; i < byteNum; i++) {
            result |= (0xFF & readByte()); // 跟 0xFF 与，去除符号（byte）影响
            if (i < byteNum - 1) {
                result <<= 8;
            }
        }
        return result;
    }
    
}
