package ru.vallera.pos.settings.loyalty;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Подключение к программе лояльности Welcome
 * Хранятся в welcome.properties в каталоге настроек.
 */
public class WelcomeSettings extends PropertiesSettings<WelcomeSettings> {

    public WelcomeSettings() {
        super("welcome.properties");
    }

    public String getToken() {
        return settings.getString("token");
    }

    public void setToken(String value) {
        setString("token", value);
    }

    public String getRefreshToken() {
        return settings.getString("refreshToken");
    }

    public void setRefreshToken(String value) {
        setString("refreshToken", value);
    }

    public String getUserEmail() {
        return settings.getString("userEmail");
    }

    public void setUserEmail(String value) {
        setString("userEmail", value);
    }
}
