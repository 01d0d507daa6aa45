/*
 * Builds table cell DTOs whose text wraps search matches in mark tags for highlighting. Prices are
 * split into a grouped integer part and a two-digit fraction, and each part is highlighted on its
 * own. getMarkedString chooses between marking the whole phrase (select) and marking each
 * space-separated word (multiSelect). multiSelect merges overlapping or touching word matches into
 * one marked span. Only the text is lowercased before matching, so search strings are expected to
 * be lowercase already.
 */
package ru.vallera.viki.touch.scenarios.utils;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.dto.TableFieldLiteralIcon;
import ru.vallera.viki.gwt.core.client.dto.TableFieldMarked;
import ru.vallera.viki.gwt.core.client.dto.TableFieldMarkedPrice;

public class MarkedFieldsMapper {

    private static final String MARKED_START = "<mark>";
    private static final String MARKED_END = "</mark>";
    /**
     * Used only to presize the builder in multiSelect, one pair of tags per marker.
     */
    private static final int MARKED_LENGTH = MARKED_START.length() + MARKED_END.length();
    private static final Pattern SPLIT_PATTERN = Pattern.compile("\\s+");

    private static final DecimalFormat decimalFormat = new DecimalFormat(",##0");
    private static final DecimalFormat fractionFormat = new DecimalFormat("00");

    public static TableFieldMarkedPrice createFieldMarkedPrice(long value, String subString) {
        // The value is in hundredths, so 123456 gives "1 234" and "56" when the locale groups with
        // commas; a comma separator is turned into a space.
        String decimal = decimalFormat.format(value / 100).replace(',', ' ');
        String fraction = fractionFormat.format(value % 100);

        if (subString != null && !subString.isEmpty()) {
            // A comma in the search is read as the decimal point. For example, "34,5" marks "34"
            // in the integer part and "5" in the fraction.
            String replace = subString.replace(',', '.');
            int pos = replace.indexOf('.');
            if (pos == -1)
                return new TableFieldMarkedPrice(getMarkedString(decimal, replace))
                        .setFraction(fraction);
            else
                return new TableFieldMarkedPrice(getMarkedString(decimal, replace.substring(0, pos)))
                        .setFraction(getMarkedString(fraction, replace.substring(pos + 1)));
        }
        return new TableFieldMarkedPrice(decimal)
                .setFraction(fraction);
    }

    public static TableFieldMarked createFieldMarked(String text, String subString) {
        return new TableFieldMarked(getMarkedString(text, subString));
    }

    /**
     * Элемент таблицы с иконками в начале
     *
     * @param value Текст в ячейке
     * @return Готовый TableFieldLiteralIcon
     */
    public static TableFieldLiteralIcon createFieldIcon(String value) {
        return new TableFieldLiteralIcon(value);
    }

    public static TableFieldLiteralIcon createFieldLiteralIcon(String name) {
        return new TableFieldLiteralIcon(createLiteralIcon(name));
    }

    /**
     * Возвращает строку из первых 2 символов имени или два пробела, если имя короче
     */
    private static String createLiteralIcon(String string) {
        // StringUtils.length returns 0 for null, so a null or one-character name gives two spaces.
        return StringUtils.length(string) > 1
                ? string.substring(0, 2)
                : "  ";
    }

    private static String getMarkedString(String text, String substring) {
        // Null or empty input comes back unchanged, which may be null.
        if (text == null || text.isEmpty() || substring == null || substring.isEmpty())
            return text;

        String lowerText = text.toLowerCase();

        // A whole-phrase match wins and marks only the first occurrence; per-word marking is tried
        // only when the phrase is absent and contains a space.
        if (lowerText.contains(substring)) {
            return select(text, lowerText, substring);
        } else if (substring.indexOf(' ') > -1) {
            return multiSelect(text, lowerText, substring);
        }
        return text;
    }

    /**
     * Вернуть выделение строки одной фразы
     *
     * @param originalText  Исходный текст
     * @param lowerText     Исходный текст с опуск регистра
     * @param lowerSubstring Выделяемая подстрока с опуск региста
     * @return Строку с выделением
     */
    private static String select(String originalText, String lowerText, String lowerSubstring) {
        // Positions found in the lowercased text are used to slice the original text.
        int subStart = lowerText.indexOf(lowerSubstring);
        int subEnd = subStart + lowerSubstring.length();

        return new StringBuilder(originalText.length())
                .append(originalText, 0, subStart)
                .append(MARKED_START)
                .append(originalText, subStart, subEnd)
                .append(MARKED_END)
                .append(originalText, subEnd, originalText.length())
                .toString();
    }

    /**
     * Вернуть выделение строки с несколькими фразами в исходном тексте через пробел
     *
     * @param originalText  Исходный текст
     * @param lowerText     Исходный текст с опуск регистра
     * @param lowerSubstring Выделяемая подстрока с опуск региста
     * @return Строку с выделением
     */
     static String multiSelect(String originalText, String lowerText, String lowerSubstring) {
        // The TreeMap is keyed by match start and holds the exclusive end, so the sweep below sees
        // matches in text order; for a shared start the longer end is kept.
        Map<Integer, Integer> markers = new TreeMap<>();
        int start, end, prevEnd;

        for (String s : SPLIT_PATTERN.split(lowerSubstring)) {
            if (StringUtils.isEmpty(s))
                continue;
            prevEnd = 0;
            // The search resumes after each match, so the same word is not matched overlapping
            // itself: "aa" in "aaa" is found only at 0.
            while ((start = lowerText.indexOf(s, prevEnd)) >= 0) {
                Integer integer = markers.get(start);
                prevEnd = start + s.length();
                if (integer == null || integer < prevEnd)
                    markers.put(start, prevEnd);
            }
        }
        // None of the words occur, so the text is returned without tags.
        if (markers.isEmpty())
            return originalText;

        Iterator<Map.Entry<Integer, Integer>> itr = markers.entrySet().iterator();
        Map.Entry<Integer, Integer> cur = itr.next();
        Map.Entry<Integer, Integer> next;
        int index = 0;

        StringBuilder sb = new StringBuilder(originalText.length() + markers.size() * MARKED_LENGTH);
        // A span is emitted only when it ends strictly before the next one starts; otherwise it is
        // extended. For "abc" with "bc ab", the spans (0,2) and (1,3) become one span, giving
        // "<mark>abc</mark>".
        while (itr.hasNext()) {
            next = itr.next();
            if (cur.getValue() < next.getKey()) {
                sb.append(originalText, index, cur.getKey())
                        .append(MARKED_START)
                        .append(originalText, cur.getKey(), cur.getValue())
                        .append(MARKED_END);
                index = cur.getValue();
                cur = next;
            } else if (cur.getValue() < next.getValue()) {//объединить подстроки
                cur.setValue(next.getValue());
            }
        }
        // The last span is still pending after the loop, so it is written here, followed by any
        // text left after it.
        sb.append(originalText, index, cur.getKey())
                .append(MARKED_START)
                .append(originalText, cur.getKey(), cur.getValue())
                .append(MARKED_END);
        if (cur.getValue() < originalText.length()) {
            sb.append(originalText, cur.getValue(), originalText.length());
        }
        return sb.toString();
    }

}
