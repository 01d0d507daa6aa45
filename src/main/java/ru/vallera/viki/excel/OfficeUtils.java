package ru.vallera.viki.excel;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;

/**
 * Построение документов Word (.docx) для отчетов
 */
public final class OfficeUtils {

    private static final String DEFAULT_FONT = "Roboto";
    private static final int DEFAULT_FONT_SIZE = 12;

    private OfficeUtils() {
    }

    public static XWPFDocument createWordDocument() {
        return new XWPFDocument();
    }

    /**
     * Абзац текста шрифтом по умолчанию
     */
    public static XWPFParagraph createLine(XWPFDocument document, boolean bold, String text) {
        return createLine(document, DEFAULT_FONT, DEFAULT_FONT_SIZE, bold, false, UnderlinePatterns.NONE, text);
    }

    public static XWPFParagraph createLine(XWPFDocument document, String font, int size, boolean bold,
                                           UnderlinePatterns underline, String text) {
        return createLine(document, font, size, bold, false, underline, text);
    }

    /**
     * Абзац текста; переводы строк в тексте становятся переводами строк в абзаце
     */
    public static XWPFParagraph createLine(XWPFDocument document, String font, int size, boolean bold, boolean italic,
                                           UnderlinePatterns underline, String text) {
        XWPFParagraph paragraph = document.createParagraph();
        XWPFRun run = paragraph.createRun();
        run.setFontFamily(font);
        run.setFontSize(size);
        run.setBold(bold);
        run.setItalic(italic);
        run.setUnderline(underline);
        String[] lines = (text == null ? "" : text).split("\r?\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                run.addBreak();
            }
            run.setText(lines[i], i);
        }
        return paragraph;
    }

    /**
     * Текст в конце абзаца
     */
    public static XWPFRun createString(XWPFParagraph paragraph, String font, int size, boolean bold,
                                       UnderlinePatterns underline, String text) {
        XWPFRun run = paragraph.createRun();
        run.setFontFamily(font);
        run.setFontSize(size);
        run.setBold(bold);
        run.setUnderline(underline);
        run.setText(text == null ? "" : text);
        return run;
    }

    /**
     * Заголовок и пункты списка; пункты нумеруются "1.", "2.", ... для DECIMAL, иначе отмечаются "•"
     */
    public static void createNumberingList(XWPFDocument document, String caption, STNumberFormat.Enum format, String[] items) {
        if (caption != null) {
            createLine(document, false, caption);
        }
        for (int i = 0; i < items.length; i++) {
            String marker = format == STNumberFormat.DECIMAL ? (i + 1) + ". " : "\u2022 ";
            XWPFParagraph paragraph = createLine(document, false, marker + items[i]);
            paragraph.setIndentationLeft(360);
        }
    }

    /**
     * Таблица из двух столбцов: название - значение
     */
    @SuppressWarnings("unchecked")
    public static XWPFTable addTable(XWPFDocument document, Pair... rows) {
        return addTable(document, null, false, (List<Pair<String, String>>) (List<?>) Arrays.asList(rows));
    }

    /**
     * Заголовок и таблица из двух столбцов
     */
    @SuppressWarnings("unchecked")
    public static XWPFTable addTable(XWPFDocument document, String title, Pair... rows) {
        return addTable(document, title, false, (List<Pair<String, String>>) (List<?>) Arrays.asList(rows));
    }

    /**
     * Заголовок и таблица из двух столбцов
     * @param pageBreak true - начать с новой страницы
     */
    public static XWPFTable addTable(XWPFDocument document, String title, boolean pageBreak, List<Pair<String, String>> rows) {
        if (title != null || pageBreak) {
            XWPFParagraph paragraph = createLine(document, true, title == null ? "" : title);
            if (pageBreak) {
                paragraph.setPageBreak(true);
            }
        }
        XWPFTable table = document.createTable(Math.max(1, rows.size()), 2);
        for (int i = 0; i < rows.size(); i++) {
            XWPFTableRow row = table.getRow(i);
            row.getCell(0).setText(rows.get(i).getLeft() == null ? "" : rows.get(i).getLeft());
            row.getCell(1).setText(rows.get(i).getRight() == null ? "" : rows.get(i).getRight());
        }
        document.createParagraph().createRun().addBreak(BreakType.TEXT_WRAPPING);
        return table;
    }

    /**
     * Интервалы абзаца; null - значение не меняется
     * @param before отступ перед абзацем (в twip)
     * @param after отступ после абзаца (в twip)
     * @param between межстрочный интервал (в строках)
     * @param rule правило межстрочного интервала
     */
    public static void setInterval(XWPFParagraph paragraph, BigInteger before, BigInteger after, BigInteger between,
                                   LineSpacingRule rule) {
        if (before != null) {
            paragraph.setSpacingBefore(before.intValue());
        }
        if (after != null) {
            paragraph.setSpacingAfter(after.intValue());
        }
        if (between != null) {
            paragraph.setSpacingBetween(between.doubleValue(), rule != null ? rule : LineSpacingRule.AUTO);
        }
    }

    /**
     * Ссылка в абзаце
     */
    public static XWPFHyperlinkRun createHyperlink(XWPFParagraph paragraph, String text, String url) {
        XWPFHyperlinkRun run = paragraph.createHyperlinkRun(url);
        run.setText(text);
        run.setColor("0563C1");
        run.setUnderline(UnderlinePatterns.SINGLE);
        return run;
    }

    public static void saveToFile(Path path, XWPFDocument document) throws IOException {
        if (path.toAbsolutePath().getParent() != null) {
            Files.createDirectories(path.toAbsolutePath().getParent());
        }
        try (OutputStream out = Files.newOutputStream(path)) {
            document.write(out);
        }
    }
}
