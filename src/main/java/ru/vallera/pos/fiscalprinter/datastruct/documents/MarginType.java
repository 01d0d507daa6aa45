package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Тип наценки
 */
public enum MarginType {
	//процент
	PERCENT, 
	//сумма
	SUMMA;
}
