package ru.cynelin.edo.light.response;

/**
 * Data handed out for the sign-in: the uuid to send back and the data to sign.
 */
public class AuthKey extends BaseResponse {

    private String uuid;
    private String data;

    public String getUuid() {
        return uuid;
    }

    public String getData() {
        return data;
    }
}
