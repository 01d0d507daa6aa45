package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Базовый документ для печати реквизитов банка Сбербанк.
 */
public class BonusSberbankDocument extends FiscalDocument {

}
