package ru.vallera.viki.gwt.core.client.dto;

/**
 * Данные с текстом (заголовок спиннера, списка, тоста, начальный текст поля ввода)
 * и дополнительным стилем для окна на клиенте.
 */
public class TextInfo extends Info {

	private String text;
	private String additionalStyle;

	/**
	 * GWT RPC needs a no-argument constructor; the text stays null.
	 */
	public TextInfo() {
	}

	public TextInfo(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public TextInfo setText(String text) {
		this.text = text;
		return this;
	}

	public String getAdditionalStyle() {
		return additionalStyle;
	}

	public TextInfo setAdditionalStyle(String additionalStyle) {
		this.additionalStyle = additionalStyle;
		return this;
	}

	@Override
	public String toString() {
		return "TextInfo{" +
				"text='" + text + '\'' +
				(additionalStyle != null ? ", additionalStyle='" + additionalStyle + '\'' : "") +
				'}';
	}
}
