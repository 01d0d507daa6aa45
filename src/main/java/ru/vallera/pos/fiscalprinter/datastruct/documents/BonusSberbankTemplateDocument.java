package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Расширенный базовый документ для печати реквизитов банка Сбербанк.
 */
public class BonusSberbankTemplateDocument extends BonusSberbankDocument {

}
