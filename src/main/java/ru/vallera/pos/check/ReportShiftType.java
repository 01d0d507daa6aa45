package ru.vallera.pos.check;

/**
 * Отчёт, которым завершена смена.
 */
public enum ReportShiftType {
	/** X-отчёт без закрытия смены */
	X_REPORT,
	/** Z-отчёт, смена закрыта */
	CLOSE_SHIFT
}
