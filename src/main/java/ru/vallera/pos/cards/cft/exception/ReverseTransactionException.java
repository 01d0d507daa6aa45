/*
 * CFTException subclass with no extra state; its only constructor takes the message text.
 */
package ru.vallera.pos.cards.cft.exception;

public class ReverseTransactionException extends CFTException {
    private static final long serialVersionUID = -1787392144341920435L;

    public ReverseTransactionException(String string) {
        super(string);
    }
}
