/*
 * Holds a header string for a select box, set through the constructor or a chaining setter.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class SelectBoxInfo extends Info {
	
	private String header;

	public SelectBoxInfo() {
	}
	
	public SelectBoxInfo(String header) {
		this.header = header;
	}

	public String getHeader() {
		return header;
	}
	
	public SelectBoxInfo setHeader(String header) {
		this.header = header;
		return this;
	}
	
}
