/*
 * Holds the data for numeric dialogs. It adds to TextInfo captions above and below the value and a
 * flag for whether the delimiter key may be used.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Данные для числовых диалогов
 */
public class BaseNumericInfo extends TextInfo {
	
	private String topCaption;
	private String topDescription;
	private String bottomCaption;

	private boolean delimiterEnabled;

	/**
	 * A new instance starts with the delimiter enabled and the text set to "0", so the dialog
	 * opens showing zero rather than an empty value.
	 */
	public BaseNumericInfo() {
		delimiterEnabled = true;
		setText("0");
	}

	public String getTopCaption() {
		return topCaption;
	}

	public BaseNumericInfo setTopCaption(String topCaption) {
		this.topCaption = topCaption;
		return this;
	}

	public String getTopDescription() {
		return topDescription;
	}

	public BaseNumericInfo setTopDescription(String topDescription) {
		this.topDescription = topDescription;
		return this;
	}

	public String getBottomCaption() {
		return bottomCaption;
	}

	public BaseNumericInfo setBottomCaption(String bottomCaption) {
		this.bottomCaption = bottomCaption;
		return this;
	}

	public boolean isDelimiterEnabled() {
		return delimiterEnabled;
	}

	public void setDelimiterEnabled(boolean delimiterEnabled) {
		this.delimiterEnabled = delimiterEnabled;
	}
	@Override
	public String toString(){
		// Appends this class's fields after TextInfo's own string, wrapped in a child marker.
		return super.toString() + "[child: " + "BaseNumericInfo{" +
				"topCaption='" + topCaption + '\'' +
				", topDescription='" + topDescription + '\'' +
				", bottomCaption='" + bottomCaption + '\'' +
				", delimiterEnabled=" + delimiterEnabled +
				'}' + "]";
	}

}
