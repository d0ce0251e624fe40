/*
 * Mutable record of one decoded tag-length-value element; DerParser reads its headerLength,
 * contentLength and bytes to advance offsets and copy content.
 */
package com.dalleria.mvaccine.crypto;

public final class DecodedField {

    public boolean constructed;
    public int tagNumber;
    public byte[] bytes;
    public int lengthOfLength;
    public int contentLength;
    public int headerLength;
    public int flagBits;
    public boolean value;

    public DecodedField() {
        this.headerLength = 0;
        this.contentLength = 0;
        this.tagNumber = 0;
        this.lengthOfLength = 0;
        this.flagBits = 0;
        this.bytes = null;
        this.constructed = false;
    }
}
