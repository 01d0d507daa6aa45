/*
 * Long-timeout request to the tspiot endpoint that registers a module for one KKT. It carries the
 * id, the KKT and FN serials and the INN, and is answered by TspiotRegisterResponse, which holds a
 * tspiotId.
 */
package ru.cynelin.start.server.esm.domain;

import static ru.cynelin.start.server.esm.ESMServiceConsts.TSPIOT;

public class TspiotRegisterRequest extends LongRequest<TspiotRegisterResponse> {
    private static final long serialVersionUID = -1561235038611700283L;

    private final String id;
    private final String kktSerial;
    private final String fnSerial;
    private final String kktInn;

    public TspiotRegisterRequest(String id, String kktSerial, String fnSerial, String kktInn) {
        // Unlike the settings requests, the path is TSPIOT alone, and the serial travels as a
        // field.
        super(TspiotRegisterResponse.class, TSPIOT);
        this.id = id;
        this.kktSerial = kktSerial;
        this.fnSerial = fnSerial;
        this.kktInn = kktInn;
    }

    public String getId() {
        return id;
    }

    public String getKktSerial() {
        return kktSerial;
    }

    public String getFnSerial() {
        return fnSerial;
    }

    public String getKktInn() {
        return kktInn;
    }
}
