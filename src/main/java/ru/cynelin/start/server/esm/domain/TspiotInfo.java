/*
 * Plain bean holding a TSPIOT id, the KKT and FN serials, the KKT INN and a codes check timeout,
 * all as strings.
 */
package ru.cynelin.start.server.esm.domain;

public class TspiotInfo {
    /**
     * Fields start null and change only through their setters.
     */
    private String tspiotId;
    private String kktSerial;
    private String fnSerial;
    private String kktInn;
    /**
     * Held as a String here, whereas TspiotInfoResponse holds it as an int, so copying between the
     * two needs a conversion.
     */
    private String codesCheckTimeout;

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

    public String getCodesCheckTimeout() {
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

    public void setCodesCheckTimeout(String codesCheckTimeout) {
        this.codesCheckTimeout = codesCheckTimeout;
    }
}
