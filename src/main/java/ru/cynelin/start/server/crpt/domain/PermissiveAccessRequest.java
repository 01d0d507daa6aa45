/*
 * Asks for a permissive-access token by posting the data string, plus an optional mrdToken flag,
 * to the v3 auth path under the given base URL.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import ru.cynelin.domain.BaseRequest;

public class PermissiveAccessRequest extends BaseRequest<PermissiveAccessResponse> {

    @JsonProperty("data")
    private final String data;

    @JsonProperty("mrdToken")
    private Boolean mrdToken;

    public PermissiveAccessRequest(String baseUrl, String data, boolean mrdToken) {
        super(PermissiveAccessResponse.class, baseUrl + "/" + String.format("%s/true-api/auth/permissive-access", "v3"));

        this.data = data;

        // When the flag is false the field stays null rather than false.
        if (mrdToken) {
            this.mrdToken = true;
        }
    }
}
