package ru.cynelin.utils.jmnds.customer_display;

import java.util.Objects;

import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

/**
 * Дисплей покупателя в сети: имя, модель, адрес и порт HTTP-сервиса дисплея, UUID дисплея.
 * Два описания равны, если у них совпадают UUID и адрес.
 */
public class CustomerDisplayInfo implements NetworkDeviceInfo {

    private String deviceName;
    private String model;
    private String uuid;
    private String host;
    private final int port;
    private boolean busy;

    public CustomerDisplayInfo(String deviceName, String uuid, String host, int port) {
        this.deviceName = deviceName;
        this.uuid = uuid;
        this.host = host;
        this.port = port;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHost() {
        return host;
    }

    @Override
    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    /**
     * Дисплей уже подключён к другой кассе.
     */
    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomerDisplayInfo)) return false;
        CustomerDisplayInfo that = (CustomerDisplayInfo) o;
        return Objects.equals(uuid, that.uuid) && Objects.equals(host, that.host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, host);
    }

    @Override
    public String toString() {
        return "CustomerDisplayInfo{deviceName='" + deviceName + "', model='" + model + "', uuid='" + uuid
                + "', host='" + host + "', port=" + port + ", busy=" + busy + '}';
    }
}
