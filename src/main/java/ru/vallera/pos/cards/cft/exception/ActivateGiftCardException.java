/*
 * CFTException subclass with no extra state, built either without arguments or with a message.
 */
package ru.vallera.pos.cards.cft.exception;

public class ActivateGiftCardException extends CFTException {
    private static final long serialVersionUID = -2362508811394384377L;

    public ActivateGiftCardException() {
    }

    public ActivateGiftCardException(String string) {
        super(string);
    }
}
