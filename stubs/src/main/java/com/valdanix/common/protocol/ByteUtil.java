package com.valdanix.common.protocol;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the com.valdanix framework (not to be had here).
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    public static byte[] getBytes(String str) {
        return str.getBytes(StandardCharsets.UTF_8);
    }
}
