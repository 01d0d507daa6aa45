package ru.vallera.pos.egais.rests;

/**
 * Вид продукции в ЕГАИС: фасованная (учитывается в штуках) или нефасованная (разливная, учитывается в декалитрах).
 */
public enum EgaisUnitType {

    PACKED("Фасованная", "шт"),
    UNPACKED("Нефасованная", "дал");

    private final String description;
    private final String unit;

    EgaisUnitType(String description, String unit) {
        this.description = description;
        this.unit = unit;
    }

    public String getDescription() {
        return description;
    }

    /** Нефасованная продукция: количество бывает дробным */
    public boolean isUnpacked() {
        return this == UNPACKED;
    }

    /** Единица, в которой ЕГАИС учитывает остатки */
    public String getUnit() {
        return unit;
    }
}
