/*
 * Plain bean describing one KKT known to the service. It holds the KKT and FN serials, INN, RNM,
 * model name, DKKT version, developer, manufacturer and shift state, all as strings. It is the
 * element type of the kkt list in DkktListResponse.
 */
package ru.cynelin.start.server.esm.domain;

public class DkktInfo {
    /**
     * Every field starts null and changes only through its setter; no getter applies a default.
     */
    private String kktSerial;
    private String fnSerial;
    private String kktInn;
    private String kktRnm;
    private String modelName;
    private String dkktVersion;
    private String developer;
    private String manufacturer;
    /**
     * Shift state is kept as raw text; nothing here checks or converts its value.
     */
    private String shiftState;

    public String getKktSerial() {
        return kktSerial;
    }

    public void setKktSerial(String kktSerial) {
        this.kktSerial = kktSerial;
    }

    public String getFnSerial() {
        return fnSerial;
    }

    public void setFnSerial(String fnSerial) {
        this.fnSerial = fnSerial;
    }

    public String getKktInn() {
        return kktInn;
    }

    public void setKktInn(String kktInn) {
        this.kktInn = kktInn;
    }

    public String getKktRnm() {
        return kktRnm;
    }

    public void setKktRnm(String kktRnm) {
        this.kktRnm = kktRnm;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDkktVersion() {
        return dkktVersion;
    }

    public void setDkktVersion(String dkktVersion) {
        this.dkktVersion = dkktVersion;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getShiftState() {
        return shiftState;
    }

    public void setShiftState(String shiftState) {
        this.shiftState = shiftState;
    }
}
