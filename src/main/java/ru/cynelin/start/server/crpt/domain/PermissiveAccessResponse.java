/*
 * Token reply with access and id tokens, a lifetime and a token type; the no-argument constructor
 * serves JSON binding, and the other builds a reply from an access token alone.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.apache.commons.lang3.ObjectUtils;

public class PermissiveAccessResponse extends BaseResponse {

    @JsonIgnore
    private final static long DEFAULT_EXPIRES_IN = 38906021;

    private String accessToken;
    private String idToken;
    private Long expiresIn;
    private String tokenType;

    public PermissiveAccessResponse() {
    }

    public PermissiveAccessResponse(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public Long getExpiresIn() {
        // A missing expiresIn falls back to DEFAULT_EXPIRES_IN, so this getter never returns null.
        return (Long) ObjectUtils.defaultIfNull(expiresIn, DEFAULT_EXPIRES_IN);
    }

    public String getTokenType() {
        return tokenType;
    }
}
