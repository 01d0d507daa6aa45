package ru.cynelin.utils.jmnds;

/**
 * Устройство, найденное в локальной сети.
 */
public interface NetworkDeviceInfo {

    String getHost();

    String getDeviceName();

    String getModel();

    /** Устройство уже занято другой кассой */
    boolean isBusy();

    /**
     * Задает адрес устройства вручную. Устройства, адрес которых задается только при обнаружении, этого не
     * позволяют.
     *
     * @throws UnsupportedOperationException если адрес устройства изменить нельзя
     */
    default void setHost(String host) {
        throw new UnsupportedOperationException("Host of " + getDeviceName() + " can't be set manually");
    }
}
