/*
 * Adds the tspiotId of a registration answer to the common error fields.
 */
package ru.cynelin.start.server.esm.domain;

public class TspiotRegisterResponse extends EsmErrorResponse {
    private String tspiotId;

    public String getTspiotId() {
        return tspiotId;
    }

    public void setTspiotId(String tspiotId) {
        this.tspiotId = tspiotId;
    }
}
