package ru.vallera.pos.check;

/**
 * Признак расчета чека: приход, расход и чеки коррекции к ним.
 */
public enum PurchaseType {
	INFLOW("Приход", "Возврат прихода"),
	OUTFLOW("Расход", "Возврат расхода"),
	CORRECTION_INFLOW("Коррекция прихода", "Коррекция возврата прихода"),
	CORRECTION_OUTFLOW("Коррекция расхода", "Коррекция возврата расхода");

	private final String description;
	private final String refundDescription;

	PurchaseType(String description, String refundDescription) {
		this.description = description;
		this.refundDescription = refundDescription;
	}

	public String getDescription() {
		return description;
	}

	public String getRefundDescription() {
		return refundDescription;
	}

	public boolean isCorrection() {
		return this == CORRECTION_INFLOW || this == CORRECTION_OUTFLOW;
	}
}
