package ru.cynelin.start.catalog;

import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Ставка НДС позиции. id совпадает с порядковым номером; ставки с id больше 5 (5%, 7%, 22%)
 * появились позже и поддерживаются не всеми ККТ.
 */
public enum Tax {
    NDS_NO_TAX("Без НДС", "без НДС"),
    NDS_0("НДС 0%", "0%"),
    NDS_10("НДС 10%", "10%"),
    NDS_20("НДС 20%", "20%"),
    NDS_10_CALCULATED("НДС расчетная 10%", "10/110"),
    NDS_20_CALCULATED("НДС расчетная 20%", "20/120"),
    NDS_5("НДС 5%", "5%"),
    NDS_7("НДС 7%", "7%"),
    NDS_5_CALCULATED("НДС расчетная 5%", "5/105"),
    NDS_7_CALCULATED("НДС расчетная 7%", "7/107"),
    NDS_22("НДС 22%", "22%"),
    NDS_22_CALCULATED("НДС расчетная 22%", "22/122");

    /** Ставка по умолчанию */
    public static final Tax DEFAULT = NDS_NO_TAX;

    private final String description;
    /** Ставка так, как ее пишут в документах ЭДО (НалСт): 20%, 20/120, без НДС */
    private final String stringRate;

    Tax(String description, String stringRate) {
        this.description = description;
        this.stringRate = stringRate;
    }

    public int getId() {
        return ordinal();
    }

    public String getDescription() {
        return description;
    }

    public String getStringRate() {
        return stringRate;
    }

    /**
     * @return ставка с этим порядковым номером или null, если такой нет
     */
    public static Tax getByOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : null;
    }

    /**
     * Ставка из документа ЭДО (значение НалСт): «20%», «20/120», «без НДС», регистр и пробелы не важны
     *
     * @return ставка или null, если значение пустое или неизвестное
     */
    public static Tax getByEdo(String value) {
        String rate = StringUtils.deleteWhitespace(StringUtils.trimToEmpty(value));
        return Stream.of(values())
                .filter(tax -> StringUtils.equalsIgnoreCase(StringUtils.deleteWhitespace(tax.stringRate), rate))
                .findFirst()
                .orElse(null);
    }
}
