package ru.cynelin.start.server;

public enum MediaType {
	JSON_UTF_8("application/json","charset=utf-8"),
	FORM_URLENCODED("application/x-www-form-urlencoded","");

	private final String header;

	MediaType(String type, String charset) {
		// The header is built as "type; charset", e.g. "application/json; charset=utf-8", or just "type" when charset is empty.
		header = charset.isEmpty() ? type : String.format("%s; %s", type, charset);
	}

	@Override
	public String toString() {
		return header;
	}
}
