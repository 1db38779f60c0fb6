/*
 * Loads the eleven card tables ext/0.io to ext/10.io in order, decrypting each one and parsing it
 * with CardXmlHandler into a fresh table. An IOException or parse error stops the loop and
 * propagates, leaving the earlier tables in place.
 */
package org.brironor.data;

import android.content.Context;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.brironor.session.AppSession;
import org.brironor.model.CardKeyInfo;
import org.brironor.utils.StreamUtils;
import org.brironor.utils.XmlReader;
import org.brironor.utils.crypto.PayloadCipher;
import org.xmlpull.v1.XmlPullParserException;

public final class IoTableLoader
{
	public final void loadAll(Context context) throws IOException, XmlPullParserException {
		int i = 0;

		while (i < 11) {
			SparseArray<CardKeyInfo> keyInfos = new SparseArray<>();
			// The table is registered before parsing and filled in place by the handler.
			AppSession.tables.put(i, keyInfos);
			DataInputStream inputStream = new DataInputStream(context.getAssets().open(String.format("ext/%s.io", i)));
			// The first 16 bytes of the asset hold the decryption key.
			byte[] buff = new byte[16];
			inputStream.read(buff, 0, 16);
			byte[] bytes = StreamUtils.readAll(inputStream);
			inputStream.close();
			bytes = new PayloadCipher(buff).decrypt(bytes);
			inputStream = new DataInputStream(new ByteArrayInputStream(bytes));
			XmlReader parser = new XmlReader();
			parser.setListener(new CardXmlHandler(this, keyInfos));
			parser.setInput(inputStream, "UTF-8");
			parser.parse();
			inputStream.close();
			++i;
		}
		// the back, the view InGameLayout falls back to for a card its table lacks
		if (!AppSession.cardsByKey.containsKey("bc")) {
			AppSession.cardsByKey.put("bc", new CardKeyInfo());
		}
	}
}
