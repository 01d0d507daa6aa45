/*
 * Holds the data for a card-style information dialog: a header, an additional header and an
 * additional style string, with setters that return this for chaining.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Данные дли дилога показа информации c кем
 */
public class CardDialogInfo extends Info {

	/**
	 * All three strings stay null until their setters are called.
	 */
	private String header;
	private String additionalStyle;
	private String additionalHeader;

	public String getHeader() {
		return header;
	}

	public CardDialogInfo setHeader(String header) {
		this.header = header;
		return this;
	}

	public CardDialogInfo setAdditionalHeader(String additionalHeader) {
		this.additionalHeader = additionalHeader;
		return this;
	}

	public String getAdditionalStyle() {
		return additionalStyle;
	}

	public CardDialogInfo setAdditionalStyle(String additionalStyle) {
		this.additionalStyle = additionalStyle;
		return this;
	}

	public String getAdditionalHeader() {
		return additionalHeader;
	}

	@Override
	public String toString() {
		// Every field is printed inside quotes, so an unset one shows as 'null'.
		return "CardDialogInfo{" +
				"header='" + header + '\'' +
				", additionalStyle='" + additionalStyle + '\'' +
				", additionalHeader='" + additionalHeader + '\'' +
				'}';
	}
}
