/*
 * Jackson-mapped answer to the info request. It adds the TSPIOT id, the KKT and FN serials, the
 * INN and the codes check timeout to the common error fields.
 */
package ru.cynelin.start.server.esm.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Suppresses a code analyzer warning about the number of fields.
 */
@SuppressWarnings("lgtm[java/too-many-field]")
public class TspiotInfoResponse extends EsmErrorResponse {
    private static final long serialVersionUID = -5478923412398475123L;
    @JsonProperty("tspiotId")
    private String tspiotId;
    @JsonProperty("kktSerial")
    private String kktSerial;
    @JsonProperty("fnSerial")
    private String fnSerial;
    @JsonProperty("kktInn")
    private String kktInn;
    @JsonProperty("codesCheckTimeout")
    private int codesCheckTimeout;

    /**
     * Gives Jackson a no-argument constructor for creating the response before it fills the
     * fields.
     */
    public TspiotInfoResponse() {}

    public String getTspiotId() {
        return tspiotId;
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

    public int getCodesCheckTimeout() {
        return codesCheckTimeout;
    }

    public void setTspiotId(String tspiotId) {
        this.tspiotId = tspiotId;
    }

    public void setKktSerial(String kktSerial) {
        this.kktSerial = kktSerial;
    }

    public void setFnSerial(String fnSerial) {
        this.fnSerial = fnSerial;
    }

    public void setKktInn(String kktInn) {
        this.kktInn = kktInn;
    }

    public void setCodesCheckTimeout(int codesCheckTimeout) {
        this.codesCheckTimeout = codesCheckTimeout;
    }
}
