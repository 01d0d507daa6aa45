package ru.cynelin.edo;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.catalog.GoodsType;
import ru.vallera.pos.start.CRPTProductGroup;

/**
 * Разобранный код маркировки.
 * <ul>
 * <li>Data Matrix «Честного знака»: 01 + GTIN (14 цифр) + 21 + серийный номер, дальше группы
 * 91 (ключ проверки, 4 знака), 92 (код проверки, до конца), 93 (короткий код проверки, 4 знака),
 * 8005 (МРЦ блока сигарет в копейках, 6 цифр), 3103 (масса в граммах, 6 цифр), 17 (годен до, 6 цифр).
 * Группы разделяются символом GS; если сканер его потерял, серийный номер ищется известной длины.</li>
 * <li>Код пачки сигарет: GTIN (14 цифр) + серийный номер (7) + МРЦ (4) + код проверки (4), 29 знаков.</li>
 * <li>Код меховых изделий (КиЗ): XX-999999-XXX9999999.</li>
 * <li>GTIN (14 цифр) - код товара без серийного номера.</li>
 * <li>SSCC: 00 + 18 цифр - код транспортной упаковки (коробки).</li>
 * </ul>
 */
public class ParsedExciseBarcode {

    public static final char GS = '\u001d';

    private static final Pattern FURS_PATTERN = Pattern.compile("^[A-Z]{2}-\\d{6}-[A-Z]{3}\\d{7}$");
    private static final Pattern TOBACCO_PACK_PATTERN = Pattern.compile("^(\\d{14})([\\x21-\\x7A]{7})([\\x21-\\x7A]{4})([\\x21-\\x7A]{4})$");
    private static final Pattern SSCC_PATTERN = Pattern.compile("^00(\\d{18})$");
    private static final Pattern GTIN_PATTERN = Pattern.compile("^\\d{14}$");
    private static final Pattern EGAIS_PATTERN = Pattern.compile("^[0-9A-Z]{68}$|^[0-9A-Z]{150}$");
    /** Длины серийного номера, известные для кодов без разделителя GS: обувь и товары легпрома, табак, молоко/вода/пиво */
    private static final List<Integer> SERIAL_LENGTHS = Arrays.asList(13, 7, 6, 8, 20);
    /** Группы после серийного номера и длина значения (0 - до конца кода или до GS) */
    private static final Map<String, Integer> IDENTIFIERS = new LinkedHashMap<>();
    /** GS1-префикс Беларуси */
    private static final String BELARUS_PREFIX = "481";
    private static final int SHOES_SERIAL_LENGTH = 13;
    private static final int TOBACCO_SERIAL_LENGTH = 7;

    static {
        IDENTIFIERS.put("91", 4);
        IDENTIFIERS.put("92", 0);
        IDENTIFIERS.put("93", 4);
        IDENTIFIERS.put("8005", 6);
        IDENTIFIERS.put("3103", 6);
        IDENTIFIERS.put("17", 6);
    }

    private final String originalBarcode;
    private MarkCodeType markCodeType = MarkCodeType.UNKNOWN;
    private GoodsType goodsType = GoodsType.PIECE;
    private String productCode;
    private String serial;
    private final Map<String, String> groups = new LinkedHashMap<>();
    private boolean valid;
    private boolean box;

    private ParsedExciseBarcode(String originalBarcode) {
        this.originalBarcode = originalBarcode;
    }

    /**
     * @return разобранный код; null только для null
     */
    public static ParsedExciseBarcode of(String barcode) {
        if (barcode == null) {
            return null;
        }
        ParsedExciseBarcode result = new ParsedExciseBarcode(barcode);
        result.parse(normalize(barcode));
        return result;
    }

    /**
     * Код товара в формате тега 1162 (ФФД 1.05), записанный шестнадцатеричной строкой: два байта типа кода
     * (MarkCodeType), для Data Matrix и EAN - шесть байт GTIN числом, затем серийный номер в ASCII.
     *
     * @return разобранный код; null для null или строки, которая не является шестнадцатеричной
     */
    public static ParsedExciseBarcode ofHexFormat(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Hex.decodeHex(StringUtils.deleteWhitespace(hex));
        } catch (DecoderException e) {
            return null;
        }
        if (bytes.length < 2) {
            return of(hex);
        }
        MarkCodeType type = MarkCodeType.ofCode(((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
        switch (type) {
            case DataMatrix:
            case EAN8:
            case EAN13:
            case ITF14: {
                if (bytes.length < 8) {
                    return of(hex);
                }
                long gtin = 0;
                for (int i = 2; i < 8; i++) {
                    gtin = (gtin << 8) | (bytes[i] & 0xFF);
                }
                String gtin14 = StringUtils.leftPad(String.valueOf(gtin), 14, '0');
                String rest = new String(bytes, 8, bytes.length - 8, StandardCharsets.US_ASCII);
                if (type == MarkCodeType.DataMatrix) {
                    return of("01" + gtin14 + "21" + rest);
                }
                return of(gtin14);
            }
            case UNKNOWN:
                return of(hex);
            default:
                return of(new String(bytes, 2, bytes.length - 2, StandardCharsets.US_ASCII));
        }
    }

    /**
     * @return true, если строка - GTIN из 14 цифр с верной контрольной цифрой (товар, маркированный кодом без серийного номера)
     */
    public static boolean isMarkedEanBarcode(String barcode) {
        return barcode != null && GTIN_PATTERN.matcher(barcode).matches() && isValidGtin(barcode);
    }

    /**
     * Убирает префикс символики сканера (]d2, ]C1, ]Q3) и ведущие символы FNC1
     */
    private static String normalize(String barcode) {
        String result = barcode.trim();
        if (result.startsWith("]d2") || result.startsWith("]C1") || result.startsWith("]Q3")) {
            result = result.substring(3);
        }
        return StringUtils.stripStart(result, GS + "\u00e8");
    }

    private void parse(String code) {
        if (FURS_PATTERN.matcher(code).matches()) {
            markCodeType = MarkCodeType.FURS;
            goodsType = GoodsType.FURS;
            serial = code;
            valid = true;
            return;
        }
        if (EGAIS_PATTERN.matcher(code).matches()) {
            markCodeType = code.length() == 68 ? MarkCodeType.EGAIS20 : MarkCodeType.EGAIS30;
            return;
        }
        Matcher sscc = SSCC_PATTERN.matcher(code);
        if (sscc.matches()) {
            box = true;
            serial = sscc.group(1);
            valid = true;
            return;
        }
        if (GTIN_PATTERN.matcher(code).matches()) {
            markCodeType = MarkCodeType.ITF14;
            productCode = code;
            valid = isValidGtin(code);
            return;
        }
        Matcher pack = TOBACCO_PACK_PATTERN.matcher(code);
        if (pack.matches() && isValidGtin(pack.group(1))) {
            markCodeType = MarkCodeType.DataMatrix;
            goodsType = GoodsType.TOBACCO;
            productCode = pack.group(1);
            serial = pack.group(2);
            groups.put("93", pack.group(4));
            valid = true;
            return;
        }
        if (code.length() > 18 && code.startsWith("01") && StringUtils.isNumeric(code.substring(2, 16)) && code.startsWith("21", 16)) {
            parseDataMatrix(code.substring(2, 16), code.substring(18));
        }
    }

    private void parseDataMatrix(String gtin, String tail) {
        String rest;
        int gs = tail.indexOf(GS);
        if (gs >= 0) {
            serial = tail.substring(0, gs);
            rest = tail.substring(gs + 1);
        } else {
            serial = null;
            for (int length : SERIAL_LENGTHS) {
                if (tail.length() == length || (tail.length() > length && startsWithIdentifier(tail.substring(length)))) {
                    serial = tail.substring(0, length);
                    break;
                }
            }
            if (serial == null) {
                return;
            }
            rest = tail.substring(serial.length());
        }
        if (!parseGroups(rest)) {
            return;
        }
        markCodeType = MarkCodeType.DataMatrix;
        productCode = gtin;
        valid = isValidGtin(gtin) && !serial.isEmpty();
        if (groups.containsKey("8005") || (serial.length() == TOBACCO_SERIAL_LENGTH && groups.containsKey("93"))) {
            goodsType = GoodsType.TOBACCO;
        } else if (serial.length() == SHOES_SERIAL_LENGTH && groups.containsKey("92")) {
            goodsType = GoodsType.SHOES;
        } else {
            goodsType = GoodsType.MARKED;
        }
    }

    /**
     * Разбирает группы после серийного номера
     *
     * @return false, если встретилась неизвестная группа
     */
    private boolean parseGroups(String rest) {
        String left = rest;
        while (!left.isEmpty()) {
            if (left.charAt(0) == GS) {
                left = left.substring(1);
                continue;
            }
            String id = findIdentifier(left);
            if (id == null) {
                return false;
            }
            int length = IDENTIFIERS.get(id);
            String value = left.substring(id.length());
            int gs = value.indexOf(GS);
            if (length > 0 && value.length() >= length && (gs < 0 || gs >= length)) {
                value = value.substring(0, length);
            } else if (gs >= 0) {
                value = value.substring(0, gs);
            }
            groups.put(id, value);
            left = left.substring(id.length() + value.length());
        }
        return true;
    }

    private static boolean startsWithIdentifier(String value) {
        return findIdentifier(value) != null || value.charAt(0) == GS;
    }

    private static String findIdentifier(String value) {
        return IDENTIFIERS.keySet().stream().filter(value::startsWith).findFirst().orElse(null);
    }

    /**
     * Контрольная цифра GTIN/EAN по правилам GS1
     */
    private static boolean isValidGtin(String gtin) {
        if (!StringUtils.isNumeric(gtin) || gtin.length() < 8) {
            return false;
        }
        int sum = 0;
        int length = gtin.length();
        for (int i = 0; i < length - 1; i++) {
            int digit = gtin.charAt(i) - '0';
            // веса 3 и 1 считаются от последней цифры перед контрольной
            sum += ((length - 1 - i) % 2 == 1) ? digit * 3 : digit;
        }
        return (10 - sum % 10) % 10 == gtin.charAt(length - 1) - '0';
    }

    public String getOriginalBarcode() {
        return originalBarcode;
    }

    /**
     * Код идентификации без кода проверки: 01 + GTIN + 21 + серийный номер для Data Matrix;
     * сам код для прочих видов
     */
    public String getBarcode() {
        if (markCodeType == MarkCodeType.DataMatrix && productCode != null && serial != null) {
            return "01" + productCode + "21" + serial;
        }
        return normalize(originalBarcode);
    }

    /**
     * Строка для проверки кода в «Честном знаке»: код идентификации (см. getBarcode)
     */
    public String getCheckString() {
        return getBarcode();
    }

    /**
     * GTIN (14 цифр) или null, если в коде его нет
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * Штрихкод товара из GTIN: без ведущего нуля, если он есть (EAN-13); null, если GTIN в коде нет
     */
    public String getEan() {
        if (productCode == null) {
            return null;
        }
        return productCode.startsWith("0") ? productCode.substring(1) : productCode;
    }

    public String getSerial() {
        return serial;
    }

    public MarkCodeType getMarkCodeType() {
        return markCodeType;
    }

    public GoodsType getGoodsType() {
        return goodsType;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isFurs() {
        return markCodeType == MarkCodeType.FURS;
    }

    public boolean isTobacco() {
        return goodsType == GoodsType.TOBACCO;
    }

    public boolean isShoes() {
        return goodsType == GoodsType.SHOES;
    }

    /**
     * Код обуви без кода проверки: 01 + GTIN + 21 + серийный номер из 13 знаков и ничего больше
     */
    public boolean isShoesSimpleMarkingExcise() {
        return markCodeType == MarkCodeType.DataMatrix && serial != null && serial.length() == SHOES_SERIAL_LENGTH && groups.isEmpty();
    }

    /**
     * Товар произведен в Беларуси (GTIN с префиксом 481)
     */
    public boolean isBelarus() {
        return productCode != null && productCode.startsWith("0" + BELARUS_PREFIX);
    }

    /** Код транспортной упаковки (SSCC) */
    public boolean isBox() {
        return box;
    }

    /** Код блока сигарет (с МРЦ в группе 8005) */
    public boolean isBlock() {
        return groups.containsKey("8005");
    }

    /**
     * Товарная группа, которую можно определить по самому коду: табак, меха; иначе null
     */
    public CRPTProductGroup getCrptGroup() {
        if (isTobacco()) {
            return CRPTProductGroup.tobacco;
        }
        if (isFurs()) {
            return CRPTProductGroup.furs;
        }
        if (getMilkWeight() != null) {
            return CRPTProductGroup.milk;
        }
        return null;
    }

    /**
     * МРЦ из кода блока сигарет (группа 8005, копейки), в рублях; null, если ее нет
     */
    public BigDecimal getMaxRetailPrice() {
        String value = groups.get("8005");
        return StringUtils.isNumeric(value) ? BigDecimal.valueOf(Long.parseLong(value), 2) : null;
    }

    /**
     * Значение группы после серийного номера (91, 92, 93, 8005, 3103, 17); null, если ее нет
     */
    public String getGroup(String id) {
        return groups.get(id);
    }

    /**
     * Масса из группы 3103 (килограммы с тремя знаками, то есть граммы); null, если ее нет
     */
    public Long getMilkWeight() {
        String value = groups.get("3103");
        return StringUtils.isNumeric(value) ? Long.parseLong(value) : null;
    }

    /**
     * Код для передачи в кабинет: для мехов и непонятных кодов - как есть; полный код (с кодом проверки,
     * без разделителей GS), если так требует настройка, иначе код идентификации.
     */
    public String formatExciseForKabinet(GoodsType type, boolean full) {
        if (!valid || type == GoodsType.FURS) {
            return originalBarcode;
        }
        return full ? StringUtils.remove(normalize(originalBarcode), GS) : getBarcode();
    }

    @Override
    public String toString() {
        return originalBarcode;
    }
}
