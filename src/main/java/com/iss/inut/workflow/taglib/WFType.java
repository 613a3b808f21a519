/*
 * Three workflow display kinds keyed by code strings. parse returns the shared constant for a
 * trimmed code, so parsed values can be compared by identity.
 */
package com.iss.inut.workflow.taglib;

public class WFType {
	private final String type;

	private WFType(String type) {
		this.type = type;
	}

	public String toString() {
		return type;
	}

	/**
	 * Overloads rather than overrides Object.equals and compares codes; a null argument throws.
	 */
	public boolean equals(WFType wfType) {
		return wfType.type.equals(this.type);
	}

	/**
	 * Unknown codes fall back to None, so " 1 " gives History and "9" gives None; null input
	 * throws on trim.
	 */
	public static WFType parse(String type) {
		type = type.trim();
		if (type.equals(WFType.None.type))
			return WFType.None;
		if (type.equals(History.type))
			return WFType.History;
		if (type.equals(Current.type))
			return WFType.Current;

		return WFType.None;
	}

	public static final WFType None = new WFType("0");
	public static final WFType History = new WFType("1");
	public static final WFType Current = new WFType("2");

}
