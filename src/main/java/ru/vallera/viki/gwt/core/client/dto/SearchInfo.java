/*
 * Keyboard info with an added placeholder text and a chaining setter for it.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class SearchInfo extends KeyboardInfo {
	
	private String placeHolder;
	
	public String getPlaceHolder() {
		return placeHolder;
	}
	
	public SearchInfo setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
		return this;
	}

	/**
	 * Appends the placeholder after the parent text, which shows only the keyboard type.
	 */
	@Override
	public String toString() {
		return super.toString() +
				"[child: SearchInfo{" +
				"placeHolder='" + placeHolder + '\'' +
				"}]";
	}
}
