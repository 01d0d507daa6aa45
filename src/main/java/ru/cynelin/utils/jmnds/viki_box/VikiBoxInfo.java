package ru.cynelin.utils.jmnds.viki_box;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Сервер Вики Бокс в локальной сети.
 */
public class VikiBoxInfo {

    private String host;
    private String hostName;
    private int port;
    private String version;
    /** Порт УТМ на сервере; null, если сервер его не сообщил */
    private Integer utmPort;
    /** Порт локального модуля Честного ЗНАКа на сервере; null, если сервер его не сообщил */
    private Integer crptPort;

    public VikiBoxInfo() {
    }

    /** Сервер по сохраненному значению "имя" или "адрес:порт" */
    public VikiBoxInfo(String value) {
        String text = StringUtils.trimToEmpty(value);
        if (text.contains(":")) {
            this.host = StringUtils.substringBeforeLast(text, ":");
            try {
                this.port = Integer.parseInt(StringUtils.substringAfterLast(text, ":"));
            } catch (NumberFormatException e) {
                this.port = 0;
            }
        } else {
            this.host = text;
        }
        this.hostName = this.host;
    }

    public VikiBoxInfo(String host, String hostName, int port, String version) {
        this.host = host;
        this.hostName = hostName;
        this.port = port;
        this.version = version;
    }

    public String getHost() {
        return host;
    }

    public String getHostName() {
        return hostName;
    }

    public Integer getPort() {
        return port;
    }

    public Integer getUtmPort() {
        return utmPort;
    }

    public VikiBoxInfo setUtmPort(Integer utmPort) {
        this.utmPort = utmPort;
        return this;
    }

    public Integer getCrptPort() {
        return crptPort;
    }

    public VikiBoxInfo setCrptPort(Integer crptPort) {
        this.crptPort = crptPort;
        return this;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VikiBoxInfo)) {
            return false;
        }
        VikiBoxInfo that = (VikiBoxInfo) o;
        return StringUtils.equalsAny(that.host, host, hostName) || StringUtils.equalsAny(that.hostName, host, hostName);
    }

    @Override
    public int hashCode() {
        // Равенство сопоставляет адрес и имя друг с другом, поэтому хеш не зависит от них
        return Objects.hash(VikiBoxInfo.class.getName());
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
