package ru.vallera.viki.excel;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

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
