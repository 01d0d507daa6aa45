package ru.vallera.viki.gwt.core.client.dto;

import java.util.List;

/**
 * Один раздел описания версии в истории изменений: заголовок и его пункты.
 */
public class ChangelogInfo extends Info {

	private String header;
	private List<String> content;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public List<String> getContent() {
		return content;
	}

	public void setContent(List<String> content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "ChangelogInfo{header='" + header + "', content=" + content + '}';
	}
}
