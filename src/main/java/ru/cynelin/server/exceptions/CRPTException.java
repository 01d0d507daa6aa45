package ru.cynelin.server.exceptions;

import ru.cynelin.server.crpt.CRPTReportData;

/**
 * Ошибка проверки кода маркировки в «Честном ЗНАКе» (ЕСМ, локальный модуль). canSkip говорит,
 * можно ли продолжить продажу без проверки; reportData — история обмена для отчёта об ошибке.
 */
public class CRPTException extends BaseServerException {
	private static final long serialVersionUID = 3371542370425164425L;

	private boolean canSkip;
	private CRPTReportData reportData;
	private String docId;

	public CRPTException(String message) {
		this(message, 0, false);
	}

	public CRPTException(String message, Throwable cause) {
		super(message, cause);
		this.canSkip = false;
	}

	public CRPTException(String message, int httpStatus) {
		this(message, httpStatus, false);
	}

	public CRPTException(String message, int httpStatus, boolean canSkip) {
		super(message, httpStatus);
		this.canSkip = canSkip;
	}

	public boolean canSkip() {
		return canSkip;
	}

	public CRPTException setCanSkip(boolean canSkip) {
		this.canSkip = canSkip;
		return this;
	}

	public CRPTReportData getReportData() {
		return reportData;
	}

	public CRPTException setReportData(CRPTReportData reportData) {
		this.reportData = reportData;
		return this;
	}

	/**
	 * Идентификатор уже отправленного документа, если ошибка получена при проверке его статуса.
	 */
	public String getDocId() {
		return docId;
	}

	public CRPTException setDocId(String docId) {
		this.docId = docId;
		return this;
	}
}
