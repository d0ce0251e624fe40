package com.dalleria.mvaccine.crypto;

import org.junit.Test;

public class SecretStoreTest {
    /** The store's cipher takes whole blocks only, so a short secret cannot be encrypted. */
    @Test(expected = DecodeException.class)
    public void storeReportsAFailedEncryption() throws Exception {
        SecretStore store = new SecretStore();
        store.key = "0123456789abcdef";
        store.iv = "fedcba9876543210";
        store.store("secret");
    }
}
