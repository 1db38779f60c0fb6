/*
 * Keeps a two-way map between integer ids and names, read from an encrypted XML asset where each
 * <c> tag, in document order, gets the next id from 0 and is named by its n attribute. getInstance
 * creates the shared object lazily. load must run before lookups, and any exception ends it
 * silently, keeping the entries added so far.
 */
package org.brironor.data;

import android.content.Context;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.brironor.utils.StreamUtils;
import org.brironor.utils.crypto.PayloadCipher;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ExtDatabase {
	public static ExtDatabase instance;
	private SparseArray<String> idToName = new SparseArray<String>();
	private Map<String, Integer> nameToId = new HashMap<String, Integer>();

	public static ExtDatabase getInstance() {
		if (ExtDatabase.instance == null) {
			ExtDatabase.instance = new ExtDatabase();
		}
		return ExtDatabase.instance;
	}

	public final int getId(final String name) {
		// The id is unboxed from the map, so a name that was never loaded throws
		// NullPointerException.
		return this.nameToId.get(name);
	}

	public final String getName(final int n) {
		return this.idToName.get(n);
	}

	public final void load(final Context context) {
		try {
			final InputStream open = context.getAssets().open("ext/ext.db");
			// The first 16 bytes of the asset hold the decryption key.
			final byte[] array = new byte[16];
			open.read(array, 0, 16);
			final byte[] encrypted = StreamUtils.readAll(open);
			open.close();
			final PayloadCipher cipher = new PayloadCipher(array);
			final InputStream stream = new DataInputStream(
					new ByteArrayInputStream(cipher.decrypt(encrypted)));
			int id = 0;
			final XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			final XmlPullParser pullParser = factory.newPullParser();
			// These three fixed ids are set before parsing; the 123rd to 125th <c> tags would take
			// ids 122 to 124 and replace them in both maps.
			this.idToName.put(122, "MISSIONLIST");
			this.idToName.put(123, "MISSIONDONE");
			this.idToName.put(124, "MISSION");
			this.nameToId.put("MISSIONLIST", 122);
			this.nameToId.put("MISSIONDONE", 123);
			this.nameToId.put("MISSION", 124);
			pullParser.setInput(stream, null);
			for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = pullParser
					.getEventType()) {
				if (eventType == XmlPullParser.START_TAG) {
					if (pullParser.getName().equalsIgnoreCase("c")) {
						final String attributeValue = pullParser
								.getAttributeValue(null, "n");
						// A repeated n keeps only its last id in nameToId, while idToName holds
						// that name under each of its ids.
						this.nameToId.put(attributeValue, id);
						this.idToName.put(id, attributeValue);
						++id;
					}
				}
				pullParser.next();
			}
			stream.close();
		} catch (Exception ex) {
		}
	}
}
