package ru.vallera.pos;

/**
 * Настройки устройства, подключённого к COM-порту.
 */
public class HardwareCOMPortConfig {

    /** имя порта, например COM1 или /dev/ttyS0 */
    private String port;

    /** скорость обмена, бод */
    private int baudRate = 9600;
    /** формат кадра, по умолчанию 8N1 (константы jssc SerialPort) */
    private int dataBits = 8;
    private int stopBits = 1;
    private int parity = 0;

    public HardwareCOMPortConfig() {
    }

    public HardwareCOMPortConfig(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public int getParity() {
        return parity;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }
}
