/*
 * Events endpoint from the connect data: an IP address and an Integer port that may be null.
 */
package ru.cynelin.customerdisplay.android.domain.data;

public class EventsData {

    private String ip;
    private Integer port;

    public String getIp() {
        return ip;
    }

    public Integer getPort() {
        return port;
    }
}
