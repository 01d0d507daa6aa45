/*
 * CFTException subclass with no extra state; its only constructor takes the message text.
 */
package ru.vallera.pos.cards.cft.exception;

public class RefundBonusException extends CFTException {
    private static final long serialVersionUID = -3023941039411482611L;

    public RefundBonusException(String string) {
        super(string);
    }
}
