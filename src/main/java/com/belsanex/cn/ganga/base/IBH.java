package com.belsanex.cn.ganga.base;

public final class IBH {

    private IBH() {
    }

    /**
     * Each byte XOR the key: the config file's own format.
     */
    public static byte[] decodeXorVB1(byte[] bytes, int key) {
        // The output has the same length as the input, and empty input gives empty output. Only
        // the key's low 8 bits count, so 0x1FF acts as 0xFF. Applying the same key twice gives
        // back the input: 0x0F ^ 0x01 = 0x0E, and 0x0E ^ 0x01 = 0x0F.
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) (bytes[i] ^ key);
        }
        return out;
    }
}
