/*
 * Response object holding a token string and its type string, both read-only.
 */
package ru.cynelin.edo.light.response;

public class Token extends BaseResponse {

    private String token;
    private String type;

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }
}
