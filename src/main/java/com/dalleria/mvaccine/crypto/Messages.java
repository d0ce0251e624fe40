package com.dalleria.mvaccine.crypto;

import java.nio.charset.StandardCharsets;

/** Text to the bytes the secure session sends (UTF-8). */
final class Messages {
    static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
