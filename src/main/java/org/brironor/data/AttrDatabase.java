/*
 * Builds a shared lookup from integer codes to names, read from an encrypted XML asset, and uses
 * it to turn a code into a key of a caller's string map. getInstance creates the shared object
 * lazily. load must run before getName or lookup can return anything but the two fixed entries or
 * null.
 */
package org.brironor.data;

import android.content.Context;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Map;

import org.brironor.utils.StreamUtils;
import org.brironor.utils.crypto.PayloadCipher;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AttrDatabase {
	public static AttrDatabase instance;
	private SparseArray<String> names = new SparseArray<String>();

	public static AttrDatabase getInstance() {
		if (AttrDatabase.instance == null) {
			AttrDatabase.instance = new AttrDatabase();
		}
		return AttrDatabase.instance;
	}

	/**
	 * Returns null for a code with no entry, as SparseArray does.
	 */
	public final String getName(final int n) {
		return this.names.get(n);
	}

	public final String lookup(final Map<String, String> map, final int n) {
		// A null name from an unknown code goes straight to map.get, so the result depends on the
		// map type; a HashMap gives null.
		return map.get(this.getName(n));
	}

	public final void load(final Context context) {
		try {
			final InputStream open = context.getAssets().open("ext/attrs.db");
			// The first 16 bytes of the asset hold the decryption key.
			final byte[] array = new byte[16];
			open.read(array, 0, 16);
			final byte[] encrypted = StreamUtils.readAll(open);
			final PayloadCipher cipher = new PayloadCipher(array);
			final InputStream stream = new DataInputStream(
					new ByteArrayInputStream(cipher.decrypt(encrypted)));
			int index = 0;
			final XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			final XmlPullParser pullParser = factory.newPullParser();
			// These fixed entries are put before parsing, so a document with 199 or more <c> tags
			// replaces them: the 199th tag gets index 198.
			this.names.put(198, "url");
			this.names.put(199, "topup_pr");
			pullParser.setInput(stream, null);
			// Each <c> tag, matched case-insensitively, gets the next index from 0 in document order
			// and is named by its n attribute.
			for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = pullParser
					.getEventType()) {
				if (eventType == XmlPullParser.START_TAG) {
					if ("c".equalsIgnoreCase(pullParser.getName())) {
						final String attributeValue = pullParser
								.getAttributeValue(null, "n");
						this.names.put(index, attributeValue);
						++index;
					}
				}
				pullParser.next();
			}
			stream.close();
		} catch (Exception ex) {
		}
	}
}
