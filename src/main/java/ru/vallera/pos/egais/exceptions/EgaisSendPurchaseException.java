package ru.vallera.pos.egais.exceptions;

/**
 * Чек не удалось передать в ЕГАИС.
 */
public class EgaisSendPurchaseException extends EgaisException {

    public EgaisSendPurchaseException(String message) {
        super(message);
    }
}
