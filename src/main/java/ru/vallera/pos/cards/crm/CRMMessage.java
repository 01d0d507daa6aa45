/*
 * Serializable message from the CRM that pairs a severity level with a message code and text. It
 * is the element type of CRMCardInfo's error message list, and each field stays null until set.
 */
package ru.vallera.pos.cards.crm;

import java.io.Serializable;

public class CRMMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private CRMMessageLevel level;
	private String messageCode;
	private String text;

	public CRMMessageLevel getLevel() {
		return level;
	}

	public void setLevel(CRMMessageLevel level) {
		this.level = level;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
