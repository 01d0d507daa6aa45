package ru.cynelin.start.server.esm.domain;

/**
 * State of the ESM service instance: its id and the service state as the ESM words it (for
 * example "Работает").
 */
public class TspiotStateResponse extends EsmErrorResponse {
    private static final long serialVersionUID = 2178406601530948275L;

    private String id;
    private String serviceState;

    public String getId() {
        return id;
    }

    public String getServiceState() {
        return serviceState;
    }
}
