/*
 * Fixed set of three button kinds, each wrapping a code string. parse returns the shared constant
 * for a code, so parsed values can also be compared by identity.
 */
package com.iss.inut.workflow.taglib;

public class ButtonType {
	private final String type;

	private ButtonType(String type) {
		this.type = type;
	}

	public String toString() {
		return this.type;
	}

	/**
	 * This overloads rather than overrides Object.equals, so it compares codes only when called
	 * with a ButtonType argument; a null argument throws NullPointerException.
	 */
	public boolean equals(ButtonType btnType) {
		return btnType.toString().equals(this.type);
	}

	/**
	 * Trims first, so " 2 " gives ImageButton; any unknown code falls back to NormalButton, and a
	 * null argument throws.
	 */
	public static ButtonType parse(String type) {
		type = type.trim();
		if (type.equals(NormalButton.type))
			return ButtonType.NormalButton;
		if (type.equals(ImageButton.type)) {
			return ButtonType.ImageButton;
		}
		if (type.equals(LinkButton.type)) {
			return ButtonType.LinkButton;
		}
		return ButtonType.NormalButton;
	}

	public static final ButtonType NormalButton = new ButtonType("1");
	public static final ButtonType ImageButton = new ButtonType("2");
	public static final ButtonType LinkButton = new ButtonType("3");
}
