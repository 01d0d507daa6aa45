package ru.vallera.pos.fiscalprinter;

/**
 * Состояние подключения ККТ к сети Wi-Fi.
 */
public class WiFiStatus {
    /** имя сети (SSID) */
    private String networkName;
    /** адрес сети */
    private String networkIp;
    /** имя ККТ в сети */
    private String ownName;
    /** адрес ККТ в сети */
    private String ownIp;
    /** MAC-адрес модуля Wi-Fi */
    private String mac;

    public String getNetworkName() {
        return networkName;
    }

    public WiFiStatus setNetworkName(String networkName) {
        this.networkName = networkName;
        return this;
    }

    public String getNetworkIp() {
        return networkIp;
    }

    public WiFiStatus setNetworkIp(String networkIp) {
        this.networkIp = networkIp;
        return this;
    }

    public String getOwnName() {
        return ownName;
    }

    public WiFiStatus setOwnName(String ownName) {
        this.ownName = ownName;
        return this;
    }

    public String getOwnIp() {
        return ownIp;
    }

    public WiFiStatus setOwnIp(String ownIp) {
        this.ownIp = ownIp;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public WiFiStatus setMac(String mac) {
        this.mac = mac;
        return this;
    }
}
