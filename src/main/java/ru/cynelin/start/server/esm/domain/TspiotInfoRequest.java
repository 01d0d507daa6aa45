/*
 * Request to the info endpoint built from ESMConst.URL. It uses a full URL rather than a relative
 * segment, and it does not add the LongRequest timeout header.
 */
package ru.cynelin.start.server.esm.domain;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.start.server.esm.ESMConst;

public class TspiotInfoRequest extends BaseRequest<TspiotInfoResponse> {
    private static final long serialVersionUID = -2387459123498572345L;

    public TspiotInfoRequest() {
        super(TspiotInfoResponse.class, ESMConst.TSPIOT_INFO);
    }
}
