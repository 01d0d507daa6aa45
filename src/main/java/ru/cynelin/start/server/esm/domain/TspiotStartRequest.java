/*
 * Long-timeout request that starts the service for one KKT at SERVICE_START followed by serialKKT,
 * answered with TspiotStateResponse.
 */
package ru.cynelin.start.server.esm.domain;

import static ru.cynelin.start.server.esm.ESMServiceConsts.SERVICE_START;

public class TspiotStartRequest extends LongRequest<TspiotStateResponse> {
    private static final long serialVersionUID = 4534722052735197179L;


    public TspiotStartRequest(String serialKKT) {
        super(TspiotStateResponse.class, SERVICE_START + serialKKT);
    }
}
