/*
 * Wi-Fi details from the connect data, with access-point BSSID, network SSID and the device's IP
 * address.
 */
package ru.cynelin.customerdisplay.android.domain.data;

public class WiFiData {

    private String bssid;
    private String ssid;
    private String ip;

    public String getBssid() {
        return bssid;
    }

    public String getIp() {
        return ip;
    }

    public String getSsid() {
        return ssid;
    }
}
