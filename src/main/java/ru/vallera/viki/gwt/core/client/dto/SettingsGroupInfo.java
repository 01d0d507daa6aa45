/*
 * Holds a caption for a settings group, with a chaining setter and a toString that shows it.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class SettingsGroupInfo extends Info {
	
	private String caption;
	
	public String getCaption() {
		return caption;
	}
	
	public SettingsGroupInfo setCaption(String caption) {
		this.caption = caption;
		return this;
	}

	@Override
	public String toString() {
		return "SettingsGroupInfo{" +
				"caption='" + caption + '\'' +
				'}';
	}
}
