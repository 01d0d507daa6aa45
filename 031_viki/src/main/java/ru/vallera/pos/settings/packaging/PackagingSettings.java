package ru.vallera.pos.settings.packaging;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Фасовка: печать этикеток весового товара
 * Хранятся в packaging.properties в каталоге настроек.
 */
public class PackagingSettings extends PropertiesSettings<PackagingSettings> {

    public PackagingSettings() {
        super("packaging.properties");
    }

    public boolean isUsePackaging() {
        return settings.getBooleanSafe("usePackaging", false);
    }

    public void setUsePackaging(boolean value) {
        settings.setBoolAndSave("usePackaging", value);
    }

    public boolean isUseDPL() {
        return settings.getBooleanSafe("useDPL", false);
    }

    public void setUseDPL(boolean value) {
        settings.setBoolAndSave("useDPL", value);
    }

    public String getSelectedPrinterName() {
        return settings.getString("selectedPrinterName");
    }
}
