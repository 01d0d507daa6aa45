package ru.vallera.viki.gwt.core.client.dto;

/**
 * Данные для действий в диалоге, в виде кнопки, которые содержат только текст
 */
public class DialogActionInfo extends Info {
	private String text;
	/**
	 * Every new instance starts with UISkins.BUTTON_WHITE. setSkin(null) replaces it with null,
	 * and toString then prints skin=null.
	 */
	private ButtonSkin skin = UISkins.BUTTON_WHITE;
	private DialogImage image;

	/**
	 * Создает пустую информацию для кнопки
	 */
	public DialogActionInfo() {
	}
	/**
	 * Создает информацию для кнопки с текстом text
	 * @param text Текст для кнопки
	 */
	public DialogActionInfo(String text) {
		this.text = text;
	}
	/**
	 * Текст для кнопки
	 * @return Текст
	 */
	public String getText() {
		return text;
	}	
	/**
	 * Устанавливает текст кнопки
	 * @param text Текст для кнопки
	 * @return самому себе, для удобства
	 */
	public DialogActionInfo setText(String text) {
		this.text = text;
		return this;
	}
	
	public ButtonSkin getSkin() {
		return skin;
	}
	
	public DialogActionInfo setSkin(ButtonSkin skin) {
		this.skin = skin;
		return this;
	}
	
	@Override
	public String toString() {
		// Text is left out when null, and the image is never printed.
		return "DialogActionInfo{" + 
				( text != null ? "text='" + text + '\'' + "," : "") + 
				"skin=" + skin + 
				'}';
	}

	public DialogImage getImage() {
		return image;
	}

	/**
	 * Null until set. Returns this so it can be chained.
	 */
	public DialogActionInfo setImage(DialogImage image) {
		this.image = image;
		return this;
	}
}
