/*
 * Builds a tree of Command attribute maps from command XML, either by pulling a stream through
 * parse or by receiving SAX callbacks as a DefaultHandler. Both paths share the currentCmd and
 * rootCmd fields: a start tag fills a fresh command with every attribute, and the close of a cmd
 * tag attaches that command to the root. The fields are not reset between runs, so each document
 * needs a new parser.
 */
package org.brironor.data;

import java.io.IOException;
import java.io.InputStream;

import org.brironor.handler.card.Command;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CommandXmlParser extends DefaultHandler
{
	private Command currentCmd;
	private Command rootCmd;

	public CommandXmlParser() {
		this.currentCmd = null;
		this.rootCmd = null;
	}

	/**
	 * A "cmds" tag becomes the root. Any other start tag begins a command. When "cmd" closes, that
	 * command is added to the root, or it becomes the root if none exists yet.
	 */
	public final Command parse(final InputStream inputStream) throws IOException, XmlPullParserException {
		final XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
		pullParser.setInput(inputStream, "UTF-8");
		
		// With <cmds a="1"><cmd x="2"/><cmd x="3"/></cmds> the root holds a=1 and two children;
		// with two bare <cmd> tags the first becomes the root and the second its child.
		for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = pullParser.getEventType()) {
			if (eventType == XmlPullParser.START_TAG) {
				if (pullParser.getName().equalsIgnoreCase("cmds")) {
					this.rootCmd = new Command();
					for (int attributeCount = pullParser.getAttributeCount(), i = 0; i < attributeCount; ++i) {
						this.rootCmd.put(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
					}
				} else {
					this.currentCmd = new Command();
					for (int attributeCount = pullParser.getAttributeCount(), i = 0; i < attributeCount; ++i) {
						this.currentCmd.put(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
					}
				}
			} else if (eventType == XmlPullParser.END_TAG && pullParser.getName().equalsIgnoreCase("cmd")) {
				if (this.rootCmd != null) {
					this.rootCmd.addChild(this.currentCmd);
				} else {
					this.rootCmd = this.currentCmd;
				}
				this.currentCmd = null;
			}
			pullParser.next();
		}
		return this.rootCmd;
	}

	@Override
	public final void endElement(final String uri, final String localName, final String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (qName.equalsIgnoreCase("cmd")) {
			if (this.rootCmd != null) {
				this.rootCmd.addChild(this.currentCmd);
			} else {
				this.rootCmd = this.currentCmd;
			}
			this.currentCmd = null;
		}
	}

	@Override
	public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if (qName.equalsIgnoreCase("cmds")) {
			this.rootCmd = new Command();
			for (int length = attributes.getLength(), i = 0; i < length; ++i) {
				// Attribute keys here are qualified names, including any prefix.
				this.rootCmd.put(attributes.getQName(i), attributes.getValue(i));
			}
		} else if (qName.equals("cmd")) {
			this.currentCmd = new Command();
			for (int length = attributes.getLength(), i = 0; i < length; ++i) {
				this.currentCmd.put(attributes.getQName(i), attributes.getValue(i));
			}
		}
	}
}
