package com.dalleria.mvaccine.crypto;

public final class Sha1Digest {

    private static final int DIGEST_LENGTH = 20;
    private static final int ROUND3_CONSTANT = -1894007588; // 0x8F1BBCDC
    private static final int ROUND1_CONSTANT = 1518500249;  // 0x5A827999
    private static final int ROUND4_CONSTANT = -899497514;  // 0xCA62C1D6
    private static final int ROUND2_CONSTANT = 1859775393;  // 0x6ED9EBA1
    private int stateWord4;
    private int stateWord3;
    private int stateWord2;
    private int stateWord1;
    private int stateWord0;
    /**
     * 4-byte scratch buffer that collects incoming bytes via
     * {@link #update(byte[], int, int)} or {@link #update(byte)}; once full it
     * is loaded as one word into the message schedule and reset.
     */
    private byte[] buffer;
    /**
     * Number of valid bytes currently in {@link #buffer}, in the range
     * {@code 0..3}. Reset to zero after the buffer is loaded.
     */
    private int bufferPos;
    /**
     * Total number of message bytes ingested so far, used to derive the
     * bit-length of the message. Reset to zero on {@link #reset()}.
     */
    private long byteCount;
    /**
     * 80-entry message schedule. The first 16 entries hold the current 64-byte
     * block expanded as big-endian 32-bit words; entries 16..79 are derived.
     */
    private int[] schedule;
    /**
     * Index of the next word to fill in {@link #schedule} during
     * {@link #loadWord(byte[], int)}.
     */
    private int wordIndex;

    /**
     * Hashes a single byte slice into a freshly allocated 20-byte digest.
     *
     * @param input the input bytes to hash
     * @return the 20-byte SHA-1 digest as a new array
     */
    public byte[] digest(final byte[] input) {
        final byte[] out = new byte[20];
        this.update(input, 0, input.length);
        this.finish(out, 0);
        return out;
    }

    /**
     * Constructs a new SHA-1 digest engine and resets it to the initial state.
     */
    public Sha1Digest() {
        this.buffer = new byte[4];
        this.schedule = new int[80];
        this.bufferPos = 0;
        this.reset();
    }

    /**
     * Absorbs {@code len} bytes from {@code in}, starting at {@code offset},
     * into the running hash.
     *
     * @param in     source buffer
     * @param offset byte offset within {@code in} of the first input byte
     * @param len    number of input bytes to consume
     */
    public void update(final byte[] in, int offset, int len) {
        while (this.bufferPos != 0 && len > 0) {
            this.update(in[offset]);
            ++offset;
            --len;
        }
        while (len > this.buffer.length) {
            this.loadWord(in, offset);
            offset += this.buffer.length;
            len -= this.buffer.length;
            this.byteCount += this.buffer.length;
        }
        while (len > 0) {
            this.update(in[offset]);
            ++offset;
            --len;
        }
    }

    /**
     * Completes the digest computation. Pads the final block, appends the
     * message bit-length, and writes the 20-byte digest into {@code out} at
     * {@code offset}. The engine is reset to its initial state before this
     * method returns.
     *
     * @param out    destination buffer for the digest
     * @param offset byte offset within {@code out} to start writing
     * @return the number of bytes written ({@link #DIGEST_LENGTH})
     */
    public int finish(final byte[] out, final int offset) {
        this.padMessage();
        this.writeWord(this.stateWord0, out, offset);
        this.writeWord(this.stateWord1, out, offset + 4);
        this.writeWord(this.stateWord2, out, offset + 8);
        this.writeWord(this.stateWord3, out, offset + 12);
        this.writeWord(this.stateWord4, out, offset + 16);
        this.reset();
        return 20;
    }

    /**
     * Restores the engine to the SHA-1 initial state and clears all internal
     * buffers and the byte count.
     */
    public void reset() {
        this.byteCount = 0L;
        this.bufferPos = 0;
        for (int i = 0; i < this.buffer.length; ++i) {
            this.buffer[i] = 0;
        }
        this.stateWord0 = 1732584193;
        this.stateWord1 = -271733879;
        this.stateWord2 = -1732584194;
        this.stateWord3 = 271733878;
        this.stateWord4 = -1009589776;
        this.wordIndex = 0;
        for (int i = 0; i < this.schedule.length; ++i) {
            this.schedule[i] = 0;
        }
    }

    /**
     * Flushes the message schedule through the SHA-1 compression function and
     * updates the running state. The schedule is cleared after the block is
     * processed.
     */
    protected void processBlock() {
        for (int t = 16; t <= 79; ++t) {
            this.schedule[t] = this.rotateLeft(this.schedule[t - 3] ^ this.schedule[t - 8] ^ this.schedule[t - 14] ^ this.schedule[t - 16], 1);
        }
        int a = this.stateWord0;
        int b = this.stateWord1;
        int c = this.stateWord2;
        int d = this.stateWord3;
        int e = this.stateWord4;
        for (int t = 0; t <= 19; ++t) {
            final int tmp = this.rotateLeft(a, 5) + this.choose(b, c, d) + e + this.schedule[t] + ROUND1_CONSTANT;
            e = d;
            d = c;
            c = this.rotateLeft(b, 30);
            b = a;
            a = tmp;
        }
        for (int t = 20; t <= 39; ++t) {
            final int tmp = this.rotateLeft(a, 5) + this.parity(b, c, d) + e + this.schedule[t] + ROUND2_CONSTANT;
            e = d;
            d = c;
            c = this.rotateLeft(b, 30);
            b = a;
            a = tmp;
        }
        for (int t = 40; t <= 59; ++t) {
            final int tmp = this.rotateLeft(a, 5) + this.majority(b, c, d) + e + this.schedule[t] + ROUND3_CONSTANT;
            e = d;
            d = c;
            c = this.rotateLeft(b, 30);
            b = a;
            a = tmp;
        }
        for (int t = 60; t <= 79; ++t) {
            final int tmp = this.rotateLeft(a, 5) + this.parity(b, c, d) + e + this.schedule[t] + ROUND4_CONSTANT;
            e = d;
            d = c;
            c = this.rotateLeft(b, 30);
            b = a;
            a = tmp;
        }
        this.stateWord0 += a;
        this.stateWord1 += b;
        this.stateWord2 += c;
        this.stateWord3 += d;
        this.stateWord4 += e;
        this.wordIndex = 0;
        for (int i = 0; i < this.schedule.length; ++i) {
            this.schedule[i] = 0;
        }
    }

    /**
     * Hashes {@code in} and writes the resulting 20-byte digest into
     * {@code out} starting at offset 0. Equivalent to {@link #update(byte[], int, int)}
     * followed by {@link #finish(byte[], int)}.
     *
     * @param out destination buffer (must be at least 20 bytes)
     * @param in  input bytes to hash
     */
    public void digestInto(final byte[] out, final byte[] in) {
        this.update(in, 0, in.length);
        this.finish(out, 0);
    }

    /**
     * Writes a 32-bit word to {@code out} at {@code offset} in big-endian order.
     *
     * @param word   the word to write
     * @param out    destination buffer
     * @param offset byte offset within {@code out}
     */
    private void writeWord(final int word, final byte[] out, final int offset) {
        out[offset] = (byte) (word >>> 24);
        out[offset + 1] = (byte) (word >>> 16);
        out[offset + 2] = (byte) (word >>> 8);
        out[offset + 3] = (byte) word;
    }

    /**
     * Loads four big-endian bytes from {@code in} starting at {@code offset}
     * into the schedule and triggers a block process when the schedule is
     * full.
     *
     * @param in     source buffer
     * @param offset byte offset within {@code in}
     */
    protected void loadWord(final byte[] in, final int offset) {
        this.schedule[this.wordIndex++] = (in[offset] & 0xFF) << 24 | (in[offset + 1] & 0xFF) << 16 | (in[offset + 2] & 0xFF) << 8 | (in[offset + 3] & 0xFF);
        if (this.wordIndex == 16) {
            this.processBlock();
        }
    }

    /**
     * Rotates {@code x} left by {@code n} bit positions.
     *
     * @param x the 32-bit value to rotate
     * @param n the number of bit positions to rotate
     * @return the rotated value
     */
    private int rotateLeft(final int x, final int n) {
        return x >>> 32 - n | x << n;
    }

    /**
     * SHA-1 Choose function used by rounds 0..19.
     *
     * @param x the first input
     * @param y the second input
     * @param z the third input
     * @return {@code (x AND y) OR ((NOT x) AND z)}
     */
    private int choose(final int x, final int y, final int z) {
        return (x & y) | (~x & z);
    }

    /**
     * SHA-1 Parity function used by rounds 20..39 and 60..79.
     *
     * @param x the first input
     * @param y the second input
     * @param z the third input
     * @return {@code x XOR y XOR z}
     */
    private int parity(final int x, final int y, final int z) {
        return x ^ y ^ z;
    }

    /**
     * SHA-1 Majority function used by rounds 40..59.
     *
     * @param x the first input
     * @param y the second input
     * @param z the third input
     * @return {@code (x AND y) OR (x AND z) OR (y AND z)}
     */
    private int majority(final int x, final int y, final int z) {
        return (x & y) | (x & z) | (y & z);
    }

    /**
     * Appends the padding bit and the message length. Pads with a single one
     * bit followed by zero bytes up to the next word boundary, writes the
     * 64-bit bit-length and processes the final block.
     */
    public void padMessage() {
        final long bitLength = this.byteCount << 3; // byteCount * 8 = number of bits
        this.update(Byte.MIN_VALUE); // 0x80 -> 10000000
        while (this.bufferPos != 0) {
            this.update((byte) 0);
        }
        this.writeLength(bitLength);
        this.processBlock();
    }

    /**
     * Writes the 64-bit big-endian message bit-length into the schedule words
     * 14 and 15. If more than 14 words are already used, the pending block is
     * processed first.
     *
     * @param bitLength the message length in bits
     */
    protected void writeLength(final long bitLength) {
        if (this.wordIndex > 14) {
            this.processBlock();
        }
        this.schedule[14] = (int) (bitLength >>> 32);
        this.schedule[15] = (int) (bitLength & -1L);
    }

    /**
     * Appends a single byte to the running hash. When the buffer fills, the
     * accumulated word is loaded into the schedule and the buffer is reset.
     *
     * @param in the byte to append
     */
    public void update(final byte in) {
        this.buffer[this.bufferPos++] = in;
        if (this.bufferPos == this.buffer.length) {
            this.loadWord(this.buffer, 0);
            this.bufferPos = 0;
        }
        ++this.byteCount;
    }
}
