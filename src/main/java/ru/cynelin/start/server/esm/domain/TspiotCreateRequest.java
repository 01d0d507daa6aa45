package ru.cynelin.start.server.esm.domain;

import static ru.cynelin.start.server.esm.ESMServiceConsts.TSPIOT;

/**
 * Creates the ESM service instance for the KKT with the given serial. Uses the ten-minute timeout.
 */
public class TspiotCreateRequest extends LongRequest<TspiotStateResponse> {
    private static final long serialVersionUID = 6633178302216454671L;

    private final String kktSerial;

    public TspiotCreateRequest(String kktSerial) {
        super(TspiotStateResponse.class, TSPIOT + "/" + kktSerial);
        this.kktSerial = kktSerial;
    }

    public String getKktSerial() {
        return kktSerial;
    }
}
