package ru.cynelin.start.egais.api.domain;

import ru.cynelin.domain.BaseRequest;

/**
 * Запрос к УТМ сведений о RSA-сертификате (GET api/certificate/RSA).
 */
public class RSAInfoRequest extends BaseRequest<RSAInfoResponse> {
    private static final long serialVersionUID = 1L;

    public RSAInfoRequest() {
        super(RSAInfoResponse.class, "api/certificate/RSA");
    }
}
