/*
 * Turns each <card> start tag of a decrypted table into a CardKeyInfo, filed in the given table by
 * its value and any second value, and in the session map by its source. Text and end tags are
 * ignored.
 */
package org.brironor.data;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;

import org.brironor.model.CardKeyInfo;
import org.brironor.session.AppSession;
import org.brironor.utils.XmlReaderListener;

final class CardXmlHandler implements XmlReaderListener
{
	final IoTableLoader owner;
	private final SparseArray targets;
	String currentName;
	CardKeyInfo currentCard;

	CardXmlHandler(IoTableLoader loader, SparseArray targets) {
		this.owner = loader;
		this.targets = targets;
		this.currentName = null;
		this.currentCard = null;
	}

	@Override
	public final void onText(String s) {
	}

	@Override
	public final void onStartTag(String name, HashMap<String, String> map) {
		if (name.equals("card")) {
			this.currentCard = new CardKeyInfo();
			this.currentName = map.get("name");
			this.currentCard.setName(this.currentName);
			this.currentCard.setType(map.get("t"));
			this.currentCard.setSource(map.get("src"));
			String v1 = map.get("v");
			String v2 = map.get("v2");
			// The v attribute is required: a missing or non-numeric value makes parseInt throw.
			this.currentCard.setValue(Integer.parseInt(v1));
			this.targets.put(this.currentCard.getValue(), this.currentCard);
			// InGameLayout.initCards makes one card view per face, looked up by this source
			AppSession.cardsByKey.put(this.currentCard.getSource(), this.currentCard);
			// With v="5" and v2="18" the same card sits at keys 5 and 18; with no v2 it sits at 5
			// only, and its alt value is also 5.
			if (!TextUtils.isEmpty(v2)) {
				this.currentCard.setAltValue(Integer.parseInt(v2));
				this.targets.put(this.currentCard.getAltValue(), this.currentCard);
			} else {
				this.currentCard.setAltValue(this.currentCard.getValue());
			}
			this.currentCard = null;
		}
	}

	@Override
	public final void onEndTag(String s) {
	}
}
