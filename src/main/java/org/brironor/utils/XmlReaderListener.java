package org.brironor.utils;

import java.util.HashMap;

/** Receives the events of an XmlReader. */
public interface XmlReaderListener {
	void onStartTag(String name, HashMap<String, String> attributes);

	void onText(String text);

	void onEndTag(String name);
}
