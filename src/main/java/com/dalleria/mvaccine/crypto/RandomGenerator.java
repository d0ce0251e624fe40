/*
 * Hands out fresh random bytes from one SecureRandom held per instance.
 */
package com.dalleria.mvaccine.crypto;

import java.security.SecureRandom;

/** Random bytes from the JDK's SecureRandom. */
public final class RandomGenerator {
    private final SecureRandom random = new SecureRandom();

    public RandomGenerator() {
    }

    public RandomGenerator(short seedKind) {
    }

    /**
     * Each call fills a new array; a negative length throws NegativeArraySizeException.
     */
    public byte[] nextBytes(int length) {
        byte[] out = new byte[length];
        random.nextBytes(out);
        return out;
    }
}
