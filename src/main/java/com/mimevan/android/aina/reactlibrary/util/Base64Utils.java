/*
 * Decodes standard Base64 text to bytes; malformed input throws IllegalArgumentException.
 */
package com.mimevan.android.aina.reactlibrary.util;

import java.util.Base64;

public class Base64Utils {
    public static byte[] decodeBasic(String value) {
        return Base64.getDecoder().decode(value);
    }
}
