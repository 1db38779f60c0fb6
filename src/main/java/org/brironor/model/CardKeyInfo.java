package org.brironor.model;

/**
 * One card of a card table: its name, type, image source and the value(s) it is stored under.
 */
public class CardKeyInfo {
	private String name;
	private String type;
	private String source;
	private int value;
	private int altValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getAltValue() {
		return altValue;
	}

	public void setAltValue(int altValue) {
		this.altValue = altValue;
	}
}
