/*
 * Describes a message to show: a header, plain message text, optional HTML and an extra style
 * name. Setters return this for chaining.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class MessageInfo extends Info {
	
	private String header;
	private String message;
	private String html;
	private String additionalStyle;
	
	public MessageInfo(String header, String message, String html) {
		this.header = header;
		this.message = message;
		this.html = html;
	}

	public MessageInfo() {
	}
	
	public String getHeader() {
		return header;
	}
	
	public MessageInfo setHeader(String header) {
		this.header = header;
		return this;
	}
	
	public String getMessage() {
		return message;
	}
	
	public MessageInfo setMessage(String message) {
		this.message = message;
		return this;
	}
	
	public String getHtml() {
		return html;
	}
	
	public MessageInfo setHtml(String html) {
		this.html = html;
		return this;
	}

	/**
	 * The message counts as HTML whenever html is non-null, whatever the message field holds. For
	 * example, new MessageInfo(h, m, null) gives false.
	 */
	public boolean isHTML() {
		return html != null;
	}
	
	public String getAdditionalStyle() {
		return additionalStyle;
	}
	
	public MessageInfo setAdditionalStyle(String additionalStyle) {
		this.additionalStyle = additionalStyle;
		return this;
	}

}
