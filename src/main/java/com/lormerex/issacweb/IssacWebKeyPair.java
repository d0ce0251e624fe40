/*
 * Holds a private and a public key string set separately. An empty string counts as absent, the
 * same as null.
 */
package com.lormerex.issacweb;

public class IssacWebKeyPair {
	private String privateKey;
	private String publicKey;

	public void setPrivateKey(String key) {
		this.privateKey = key;
	}

	public void setPublicKey(String key) {
		this.publicKey = key;
	}

	public boolean hasPrivateKey() {
		return this.privateKey != null && this.privateKey.length() > 0;
	}

	public boolean hasPublicKey() {
		return this.publicKey != null && this.publicKey.length() > 0;
	}

	/**
	 * True only when both keys are non-null and non-empty, so setting just one key is not enough.
	 */
	public boolean hasKeyPair() {
		return hasPrivateKey() && hasPublicKey();
	}

	public String getPrivateKey() {
		return this.privateKey;
	}

	public String getPublicKey() {
		return this.publicKey;
	}
}
