package ru.cynelin.start.server.hub.domain;

/**
 * Common part of every hub reply: the result of the call and, for failures, the hub's message.
 * A reply without a result leaves it null.
 */
public class HubBaseResponse {
    private HubResponseResult result;
    private String message;

    public HubResponseResult getResult() {
        return result;
    }

    public HubBaseResponse setResult(HubResponseResult result) {
        this.result = result;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public HubBaseResponse setMessage(String message) {
        this.message = message;
        return this;
    }
}
