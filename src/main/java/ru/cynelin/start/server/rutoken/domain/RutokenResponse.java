package ru.cynelin.start.server.rutoken.domain;

/**
 * Reply of the Rutoken service: the result of the operation (signed or decrypted data, Base64)
 * or the error it reports.
 */
public class RutokenResponse {
    private String data;
    private String error;

    public String getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
