/*
 * CFTException subclass with no extra state; its only constructor requires a message.
 */
package ru.vallera.pos.cards.cft.exception;

public class PayBonusException extends CFTException {
    private static final long serialVersionUID = -4334757660403000993L;

    public PayBonusException(String string) {
        super(string);
    }
}
