package com.dalleria.mvaccine.crypto;

/** The tags that open a server message's items (a signature, a MAC, an item, a serial). */
final class ItemTags {
    static final byte[] SIGNATURE = {(byte) 0x80};
    static final byte[] MAC = {(byte) 0x81};
    static final byte[] ITEM = {(byte) 0x82};
    static final byte[] SERIAL = {(byte) 0x83};
}
