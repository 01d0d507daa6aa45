package ru.vallera.pos.settings;

/**
 * Правила продажи алкоголя
 * Хранятся в alcohol.properties в каталоге настроек.
 */
public class AlcoholSettings extends PropertiesSettings<AlcoholSettings> {

    public AlcoholSettings() {
        super("alcohol.properties");
    }

    public int getExciseSaleInterval() {
        return settings.getIntSafe("exciseSaleInterval", 0);
    }

    public void setExciseSaleInterval(int value) {
        setNumber("exciseSaleInterval", value);
    }

    public boolean isPrintSlip() {
        return settings.getBooleanSafe("printSlip", false);
    }

    public void setPrintSlip(boolean value) {
        settings.setBoolAndSave("printSlip", value);
    }

    public boolean isTimeRestrictionEnabled() {
        return settings.getBooleanSafe("timeRestrictionEnabled", false);
    }

    public void setTimeRestrictionEnabled(boolean value) {
        settings.setBoolAndSave("timeRestrictionEnabled", value);
    }

    public boolean isValidateAge() {
        return settings.getBooleanSafe("validateAge", true);
    }

    public void setValidateAge(boolean value) {
        settings.setBoolAndSave("validateAge", value);
    }

    public boolean isValidateExciseInCheck() {
        return settings.getBooleanSafe("validateExciseInCheck", true);
    }

    public void setValidateExciseInCheck(boolean value) {
        settings.setBoolAndSave("validateExciseInCheck", value);
    }

    public boolean isValidateTime() {
        return settings.getBooleanSafe("validateTime", true);
    }

    public void setValidateTime(boolean value) {
        settings.setBoolAndSave("validateTime", value);
    }
}
