package ru.vallera.pos.check;

/**
 * Ключи дополнительных данных позиции чека.
 */
public enum PositionExtDataKey {
	EXTERNAL_SYSTEM_COST,
	IS_GIFT,
	REQ_ID,
	REQ_INST,
	REQ_TIMESTAMP,
	REQ_VERSION,
	VETERINARY_DOC_DATE,
	VETERINARY_DOC_NUMBER,
	VETERINARY_DOC_TYPE
}
