package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Мера количества предмета расчета (тег 2108) и соответствующий код единицы измерения ОКЕИ.
 */
public enum MeasureType {
    PIECE("796", 0),
    GRAM("163", 10),
    KILOGRAM("166", 11),
    TONNE("168", 12),
    CENTIMETER("004", 20),
    DECIMETER("005", 21),
    METER("006", 22),
    SQUARE_CENTIMETER("051", 30),
    SQUARE_DECIMETER("053", 31),
    SQUARE_METER("055", 32),
    MILLILITER("111", 40),
    LITER("112", 41),
    CUBIC_METER("113", 42),
    KILOWATT_HOUR("245", 50),
    GIGACALORIE("233", 51),
    DAY("359", 70),
    HOUR("356", 71),
    MINUTE("355", 72),
    SECOND("354", 73),
    KILOBYTE("2553", 80),
    MEGABYTE("2554", 81),
    GIGABYTE("2555", 82),
    TERABYTE("2556", 83),
    OTHER(null, 255);

    private final String code;
    private final int tag;

    MeasureType(String code, int tag) {
        this.code = code;
        this.tag = tag;
    }

    /**
     * @return код единицы измерения ОКЕИ
     */
    public String getCode() {
        return code;
    }

    /**
     * @return значение тега 2108
     */
    public int getTag() {
        return tag;
    }

    /**
     * @return мера для кода ОКЕИ; неизвестный код - прочая мера, пустой - штуки
     */
    public static MeasureType ofCode(String code) {
        if (code == null || code.trim().isEmpty()) {
            return PIECE;
        }
        for (MeasureType type : values()) {
            if (code.trim().equals(type.code)) {
                return type;
            }
        }
        return OTHER;
    }
}
