package ru.vallera.pos.egais.exceptions;

/**
 * ИНН организации в настройках не совпадает с ИНН владельца ключа УТМ.
 */
public class EgaisWrongInnException extends EgaisException {

    public EgaisWrongInnException() {
        super("ИНН организации не совпадает с ИНН в сертификате УТМ");
    }
}
