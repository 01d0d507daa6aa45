package ru.vallera.pos.fiscalprinter;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;

/**
 * Строка для печати на ФР с её шрифтом.
 */
public class FontLine {

	private String content;

	private Font font;

	public FontLine(String content) {
		this(content, Font.NORMAL);
	}

	public FontLine(String content, Font font) {
		this.content = content;
		this.font = font;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * @return строка документа с размером, соответствующим шрифту
	 */
	public Text convertToText() {
		return new Text(this);
	}

	@Override
	public String toString() {
		return "FontLine{content='" + content + "', font=" + font + '}';
	}
}
