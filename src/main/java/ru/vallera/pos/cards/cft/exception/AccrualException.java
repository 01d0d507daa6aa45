/*
 * Exception (a CFTException subclass) that can also carry a response as a list of string lists,
 * settable in a constructor or later through setResponse.
 */
package ru.vallera.pos.cards.cft.exception;

import java.util.List;

public class AccrualException extends CFTException {
    private static final long serialVersionUID = -2362508811394384377L;

    public AccrualException() {
    }

    public AccrualException(List<List<String>> response) {
        this.response = response;
    }

    public AccrualException(String string) {
        super(string);
    }

    public AccrualException(List<List<String>> response, String string) {
        super(string);
        this.response = response;
    }

    public List<List<String>> getResponse() {
        return response;
    }

    public void setResponse(List<List<String>> response) {
        this.response = response;
    }

    /**
     * Stays null when a constructor without a response is used, so callers of getResponse must
     * check for null.
     */
    private List<List<String>> response = null;
}
