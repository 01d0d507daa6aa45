package ru.vallera.pos.fiscalprinter.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.templates.parser.Aligns;

/**
 * Разбивка и выравнивание текста по ширине ленты (в символах).
 */
public final class StringAlignFormatter {

    private StringAlignFormatter() {
    }

    /**
     * Разбивает текст на строки не длиннее width символов (по словам; слово длиннее строки режется) и выравнивает
     * каждую. Переводы строк в тексте сохраняются.
     */
    public static List<Text> splitStringToRowList(String text, int width, Aligns align) {
        List<Text> result = new ArrayList<>();
        for (String row : splitToRows(StringUtils.defaultString(text), width)) {
            result.add(new Text(align(row, width, align)));
        }
        return result;
    }

    static List<String> splitToRows(String text, int width) {
        List<String> rows = new ArrayList<>();
        for (String paragraph : text.split("\r?\n", -1)) {
            StringBuilder row = new StringBuilder();
            for (String word : StringUtils.split(paragraph, ' ')) {
                while (word.length() > width) {
                    if (row.length() > 0) {
                        rows.add(row.toString());
                        row.setLength(0);
                    }
                    rows.add(word.substring(0, width));
                    word = word.substring(width);
                }
                if (row.length() > 0 && row.length() + 1 + word.length() > width) {
                    rows.add(row.toString());
                    row.setLength(0);
                }
                if (row.length() > 0) {
                    row.append(' ');
                }
                row.append(word);
            }
            rows.add(row.toString());
        }
        return rows;
    }

    static String align(String row, int width, Aligns align) {
        switch (align) {
            case CENTER:
                return StringUtils.center(row, width);
            case RIGHT:
                return StringUtils.leftPad(row, width);
            default:
                return row;
        }
    }

    /** Дополняет текст справа символами filler до ширины width (длинный текст не обрезается) */
    public static String alignLeft(String text, String filler, int width) {
        return StringUtils.rightPad(StringUtils.defaultString(text), width, filler);
    }
}
