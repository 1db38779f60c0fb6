package org.brironor.utils.crypto;

import java.io.IOException;

/**
 * The cipher of the ext/ name and card tables. This project does not decode those tables: the
 * class holds the key read from the asset, and decrypt refuses. So every name lookup in
 * AttrDatabase, ExtDatabase and the card tables stays empty at run time.
 */
public final class PayloadCipher {
	private final byte[] key;

	public PayloadCipher(byte[] key) {
		this.key = key;
	}

	/** Always refuses: the tables are not decoded here. */
	public byte[] decrypt(byte[] data) throws IOException {
		throw new IOException("ext tables are not decoded (" + key.length + "-byte key)");
	}
}
