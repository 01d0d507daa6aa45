/*
 * Request to the codes/check endpoint carrying a single mark code and client info, answered with
 * CodesCheckResponse.
 */
package ru.cynelin.start.server.esm.domain;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

import ru.cynelin.domain.BaseRequest;

public class CodesCheckRequest extends BaseRequest<CodesCheckResponse> {
    private static final long serialVersionUID = 3142541416386563129L;

    private final List<String> codes;

    private final ClientInfo clientInfo;

    public CodesCheckRequest(String exciseBarcode, ClientInfo clientInfo) {
        super(CodesCheckResponse.class,  "api/v1/codes/check");

        // The barcode is UTF-8 encoded, then Base64 encoded into an immutable one-element list. A
        // null exciseBarcode throws NullPointerException here.
        codes = Collections.singletonList(Base64.encodeBase64String(exciseBarcode.getBytes(StandardCharsets.UTF_8)));

        this.clientInfo = clientInfo;
    }

    public List<String> getCodes() {
        return codes;
    }
}
