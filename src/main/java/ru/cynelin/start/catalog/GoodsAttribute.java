package ru.cynelin.start.catalog;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FFDVersion;

/**
 * Признак предмета расчета (тег 1212): значение тега, описание, наименование для суммарной позиции
 * и версия ФФД, с которой значение допустимо.
 */
public enum GoodsAttribute {
    PIECE_PRODUCT(1, "Товар", "Товар", "Товар, кроме подакцизного", FFDVersion.FFD_v1_05, false),
    EXCISE_PRODUCT(2, "Подакцизный товар", "Подакцизный товар", "Подакцизный товар без маркировки", FFDVersion.FFD_v1_05, false),
    SERVICE_PRODUCT(4, "Услуга", "Услуга", "Оказание услуги", FFDVersion.FFD_v1_05, false),
    LOTTERY_VOTE(7, "Лотерейный билет", "Лотерейный билет", "Прием денежных средств за лотерейные билеты и ставки", FFDVersion.FFD_v1_05, false),
    LOTTERY_BONUS(8, "Выигрыш лотереи", "Выигрыш лотереи", "Выплата выигрыша лотереи", FFDVersion.FFD_v1_05, false),
    EXCISE_NO_MARK(30, "Подакцизный товар без КМ", "Подакцизный товар", "Подакцизный товар, подлежащий маркировке, без кода маркировки", FFDVersion.FFD_v1_2, false),
    EXCISE_WITH_MARK(31, "Подакцизный товар с КМ", "Подакцизный товар", "Подакцизный товар с кодом маркировки", FFDVersion.FFD_v1_2, true),
    MARKED_NO_MARK(32, "Товар без КМ", "Товар", "Товар, подлежащий маркировке, без кода маркировки", FFDVersion.FFD_v1_2, false),
    MARKED_WITH_MARK(33, "Товар с КМ", "Товар", "Товар с кодом маркировки", FFDVersion.FFD_v1_2, true);

    private final int tagValue;
    private final String description;
    private final String goodsName;
    private final String comment;
    private final FFDVersion ffdVersion;
    /** Признак ставится только по считанному коду маркировки, вручную его не выбирают */
    private final boolean requiresMark;

    GoodsAttribute(int tagValue, String description, String goodsName, String comment, FFDVersion ffdVersion, boolean requiresMark) {
        this.tagValue = tagValue;
        this.description = description;
        this.goodsName = goodsName;
        this.comment = comment;
        this.ffdVersion = ffdVersion;
        this.requiresMark = requiresMark;
    }

    public int getTagValue() {
        return tagValue;
    }

    public String getDescription() {
        return description;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getComment() {
        return comment;
    }

    public FFDVersion getFfdVersion() {
        return ffdVersion;
    }

    public boolean isRequiresMark() {
        return requiresMark;
    }

    /**
     * @return признак с этим значением тега 1212, или PIECE_PRODUCT, если значение не задано или неизвестно
     */
    public static GoodsAttribute ofTag(Integer tag) {
        return ofTag(tag, PIECE_PRODUCT);
    }

    /**
     * @return признак с этим значением тега 1212, или defaultValue, если значение не задано или неизвестно
     */
    public static GoodsAttribute ofTag(Integer tag, GoodsAttribute defaultValue) {
        if (tag == null) {
            return defaultValue;
        }
        return Stream.of(values()).filter(a -> a.tagValue == tag).findFirst().orElse(defaultValue);
    }

    /**
     * @return признак с этим описанием, или defaultValue, если такого нет
     */
    public static GoodsAttribute ofDescription(String description, GoodsAttribute defaultValue) {
        return Stream.of(values()).filter(a -> StringUtils.equals(a.description, description)).findFirst().orElse(defaultValue);
    }

    /**
     * Признаки, допустимые в указанной версии ФФД
     */
    public static List<GoodsAttribute> getForFfd(FFDVersion version) {
        return Stream.of(values()).filter(a -> version == null || version.isSupported(a.ffdVersion)).collect(Collectors.toList());
    }

    /**
     * Допустимые значения тега 1212 через запятую, для сообщения об ошибке
     */
    public static String getDiapason() {
        return Stream.of(values()).map(a -> String.valueOf(a.tagValue)).collect(Collectors.joining(", "));
    }
}
