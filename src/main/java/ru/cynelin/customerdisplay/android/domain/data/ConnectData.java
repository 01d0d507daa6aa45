/*
 * Payload of a connect reply. It holds the device's uuid, model and name, plus nested NSD, Wi-Fi
 * and events-endpoint sections, any of which may be null.
 */
package ru.cynelin.customerdisplay.android.domain.data;

public class ConnectData {

    private String uuid;
    private String model;
    private NSDData nsd;
    private WiFiData wifi;
    private EventsData events;
    private String deviceName;

    public String getUuid() {
        return uuid;
    }

    public EventsData getEvents() {
        return events;
    }

    public NSDData getNsd() {
        return nsd;
    }

    public WiFiData getWifi() {
        return wifi;
    }

    public String getModel() {
        return model;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
