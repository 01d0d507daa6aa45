package ru.vallera.pos.fiscalprinter;

import java.util.ArrayList;
import java.util.List;

/**
 * Именованный раздел документа, печатаемого по шаблону, со строками для печати.
 */
public class DocumentSection {

	private String name;

	private List<FontLine> content = new ArrayList<>();

	public DocumentSection() {
	}

	public DocumentSection(String name, List<FontLine> content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return изменяемый список строк раздела
	 */
	public List<FontLine> getContent() {
		return content;
	}

	public void setContent(List<FontLine> content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "DocumentSection{name='" + name + "', content=" + content + '}';
	}
}
