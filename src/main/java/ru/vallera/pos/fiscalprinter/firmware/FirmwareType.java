package ru.vallera.pos.fiscalprinter.firmware;

import org.apache.commons.lang3.StringUtils;

/**
 * Вид прошивки ККТ. Имя в файле прошивки (например, fm16_665.4.45.bin) - {@link #getFileName()}.
 */
public enum FirmwareType {

    fm16("fm16", true),
    pirit2f("pirit2f", true),
    wifiModule("wifi", false),
    atol("atol", false),
    mercury("mercury", false),
    UNKNOWN("", false);

    private final String fileName;
    private final boolean upgradable;

    FirmwareType(String fileName, boolean upgradable) {
        this.fileName = fileName;
        this.upgradable = upgradable;
    }

    public String getFileName() {
        return fileName;
    }

    /** Прошивку ККТ этого вида касса умеет обновлять сама */
    public boolean isUpgradable() {
        return upgradable;
    }

    /** Вид по имени константы или по имени в файле, без учета регистра и пробелов по краям; иначе UNKNOWN */
    public static FirmwareType getByName(String name) {
        String value = StringUtils.trimToEmpty(name);
        for (FirmwareType type : values()) {
            if (type != UNKNOWN && (type.name().equalsIgnoreCase(value) || type.fileName.equalsIgnoreCase(value))) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
