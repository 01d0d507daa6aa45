package ru.vallera.pos.fiscalprinter.datastruct.state;

import java.io.Serializable;

/**
 * Фатальное состояние ФР: код неисправности и его описание; код 0 - неисправностей нет.
 */
public class FatalStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private long code;

	private String description;

	public FatalStatus() {
	}

	public FatalStatus(long code, String description) {
		this.code = code;
		this.description = description;
	}

	public long getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public boolean isFatal() {
		return code != 0;
	}
}
