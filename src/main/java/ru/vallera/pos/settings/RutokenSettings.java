package ru.vallera.pos.settings;

/**
 * Рутокен для подписи документов ЭДО: свой или на другой кассе
 * Хранятся в rutoken.properties в каталоге настроек.
 */
public class RutokenSettings extends PropertiesSettings<RutokenSettings> {

    public RutokenSettings() {
        super("rutoken.properties");
    }

    public String getCertificateSerialNumber() {
        return settings.getString("certificateSerialNumber");
    }

    public void setCertificateSerialNumber(String value) {
        setString("certificateSerialNumber", value);
    }

    public String getPinRutoken() {
        return settings.getString("pinRutoken", "12345678");
    }

    public void setPinRutoken(String value) {
        setString("pinRutoken", value);
    }

    public boolean isUseRemoteRutoken() {
        return settings.getBooleanSafe("useRemoteRutoken", false);
    }

    public void setUseRemoteRutoken(boolean value) {
        settings.setBoolAndSave("useRemoteRutoken", value);
    }

    public String getRemoteRutokenHost() {
        return settings.getString("remoteRutokenHost");
    }

    public void setRemoteRutokenHost(String value) {
        setString("remoteRutokenHost", value);
    }

    public int getRemoteRutokenPort() {
        return settings.getIntSafe("remoteRutokenPort", 0);
    }

    public void setRemoteRutokenPort(int value) {
        setNumber("remoteRutokenPort", value);
    }

    public String getRemoteUserName() {
        return settings.getString("remoteUserName");
    }

    public void setRemoteUserName(String value) {
        setString("remoteUserName", value);
    }

    public String getRemoteUserPassword() {
        return settings.getString("remoteUserPassword");
    }

    public void setRemoteUserPassword(String value) {
        setString("remoteUserPassword", value);
    }

    public String getMasterPosUserName() {
        return settings.getString("masterPosUserName");
    }

    public void setMasterPosUserName(String value) {
        setString("masterPosUserName", value);
    }

    public String getMasterPosPassword() {
        return settings.getString("masterPosPassword");
    }

    public void setMasterPosPassword(String value) {
        setString("masterPosPassword", value);
    }

    public int getMasterPosPort() {
        return settings.getIntSafe("masterPosPort", 0);
    }

    public void setMasterPosPort(int value) {
        setNumber("masterPosPort", value);
    }
}
