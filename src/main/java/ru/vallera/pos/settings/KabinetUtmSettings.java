package ru.vallera.pos.settings;

import java.nio.file.Path;

import org.apache.commons.lang3.StringUtils;

/**
 * Настройки службы КабинетУТМ; в Windows - файл application.settings в каталоге службы (setFilePath)
 * Хранятся в kabinet_utm.properties в каталоге настроек.
 */
public class KabinetUtmSettings extends PropertiesSettings<KabinetUtmSettings> {

    public KabinetUtmSettings() {
        super("kabinet_utm.properties");
    }

    public int getConnectionTimeout() {
        return settings.getIntSafe("connectionTimeout", 30000);
    }

    public int getSocketTimeout() {
        return settings.getIntSafe("socketTimeout", 60000);
    }

    public String getKabinetToken() {
        return settings.getString("kabinetToken");
    }

    public void setKabinetToken(String value) {
        setString("kabinetToken", value);
    }

    public void setKabinetHost(String value) {
        setString("kabinetHost", value);
    }

    public void setUpdateHost(String value) {
        setString("updateHost", value);
    }

    public void setFSRARID(String value) {
        setString("fsrarId", value);
    }

    public void setUTMPort(int value) {
        setNumber("utmPort", value);
    }

    public void setUTMHost(String value) {
        setString("utmHost", value);
    }


    /**
     * Адрес УТМ без записи, если он не изменился
     */
    public void setUTMHostSilent(String host) {
        if (!StringUtils.equals(host, settings.getString("utmHost"))) {
            setString("utmHost", host);
        }
    }

    /**
     * Файл настроек КабинетУТМ в каталоге его службы
     */
    public void setFilePath(Path path) {
        changePath(path);
    }

    /**
     * Порт RMI записывает сам КабинетУТМ после запуска, поэтому файл перечитывается
     * @return порт RMI или null, пока КабинетУТМ его не записал
     */
    public Integer getRMIPort() {
        load();
        String value = settings.getString("rmiPort");
        return StringUtils.isNumeric(value) ? Integer.valueOf(value) : null;
    }
}
