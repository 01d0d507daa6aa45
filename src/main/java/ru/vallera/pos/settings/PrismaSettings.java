package ru.vallera.pos.settings;

/**
 * Подключение к серверу видеонаблюдения Prisma
 * Хранятся в prisma.properties в каталоге настроек.
 */
public class PrismaSettings extends PropertiesSettings<PrismaSettings> {

    public PrismaSettings() {
        super("prisma.properties");
    }

    public boolean isUsePrisma() {
        return settings.getBooleanSafe("usePrisma", false);
    }

    public void setUsePrisma(boolean value) {
        settings.setBoolAndSave("usePrisma", value);
    }

    public String getServerAddress() {
        return settings.getString("serverAddress");
    }

    public void setServerAddress(String value) {
        setString("serverAddress", value);
    }

    public int getServerPort() {
        return settings.getIntSafe("serverPort", 0);
    }

    public void setServerPort(int value) {
        setNumber("serverPort", value);
    }
}
