/*
 * Pull-parses an input stream and reports each start tag with its attributes, each text and each
 * end tag to one listener, in document order. setListener and setInput must both run before parse,
 * which reads from the parser's current event until END_DOCUMENT.
 */
package org.brironor.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A small event reader: pull-parses a document and hands each start tag (with its attributes),
 * text and end tag to its listener.
 */
public class XmlReader {
	/**
	 * Read on every event, so it must be set before parse.
	 */
	private XmlReaderListener listener;
	private XmlPullParser parser;

	public void setListener(XmlReaderListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call makes a new parser, so the new stream replaces any earlier input.
	 */
	public void setInput(InputStream in, String encoding) throws XmlPullParserException {
		this.parser = XmlPullParserFactory.newInstance().newPullParser();
		this.parser.setInput(in, encoding);
	}

	public void parse() throws IOException, XmlPullParserException {
		// The first event is the parser's current one (start of document), and END_DOCUMENT ends
		// the loop without reaching the listener.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				// A fresh map per tag, so a listener may keep it.
				HashMap<String, String> attributes = new HashMap<String, String>();
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				listener.onStartTag(parser.getName(), attributes);
			} else if (event == XmlPullParser.TEXT) {
				// Whitespace between tags also arrives here as text.
				listener.onText(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				listener.onEndTag(parser.getName());
			}
		}
	}
}
