/*
 * Holds the data for a card input dialog: a header and an additional style string, with setters
 * that return this for chaining.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Данные дли дилога показа информации c кем
 */
public class CardInputDialogInfo extends Info {

	/**
	 * Both strings stay null until their setters are called.
	 */
	private String header;
	private String additionalStyle;

	public String getHeader() {
		return header;
	}

	public CardInputDialogInfo setHeader(String header) {
		this.header = header;
		return this;
	}

	public String getAdditionalStyle() {
		return additionalStyle;
	}

	public CardInputDialogInfo setAdditionalStyle(String additionalStyle) {
		this.additionalStyle = additionalStyle;
		return this;
	}
	
	@Override
	public String toString() {
		return  "CardInputDialogInfo{" + 
				"header='" + header + '\'' + 
				"additionalStyle='" + additionalStyle + '\'' +
				'}';
	}
}
