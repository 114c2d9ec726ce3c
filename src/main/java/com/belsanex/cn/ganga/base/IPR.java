/*
 * Reads values in order from a fixed byte array through a DataInputStream, so each read moves past
 * the bytes it used.
 */
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads big-endian values from a byte array.
 */
public final class IPR {
    private final DataInputStream in;

    public IPR(byte[] bytes) {
        in = new DataInputStream(new ByteArrayInputStream(bytes));
    }

    public int readI32() throws IOException {
        return in.readInt();
    }

    /**
     * A lengthBytes-byte length, then that many bytes of UTF-8.
     */
    public String readUTF8AsStringWithLength(int lengthBytes) throws IOException {
        int length = 0;
        for (int i = 0; i < lengthBytes; i++) {
            // Builds the length big-endian, one unsigned byte at a time: with lengthBytes 2 and
            // the bytes 0x01 0x02, length becomes 258. With lengthBytes 0 the length stays 0 and
            // the result is an empty string.
            length = (length << 8) | in.readUnsignedByte();
        }
        byte[] bytes = new byte[length];
        // Throws EOFException when fewer than length bytes remain.
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
