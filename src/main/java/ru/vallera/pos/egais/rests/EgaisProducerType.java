package ru.vallera.pos.egais.rests;

/**
 * Вид организации в ЕГАИС.
 */
public enum EgaisProducerType {

    /** Юридическое лицо */
    UL("ЮЛ"),
    /** Индивидуальный предприниматель */
    FL("ИП"),
    /** Иностранная организация */
    FO("Иностранная организация"),
    /** Таможенный союз */
    TS("Организация ТС");

    private final String description;

    EgaisProducerType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
