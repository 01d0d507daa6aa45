package ru.vallera.pos.settings.packaging;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.lang.V;

/**
 * Формат этикетки фасовки, которую печатает принтер этикеток (PrintableLabel).
 * Этикетка 57 x 59 мм: наименование, доп. информация, цена, количество, стоимость и штрих-код,
 * те же строки, что печатаются на чековой ленте.
 */
public enum LabelFormat {

    LABEL_57X59("Settings.Packaging.LabelFormat.57x59", LabelFormat::paintSimpleLabel);

    /**
     * Рисует этикетку товара на странице принтера
     */
    public interface LabelPattern {
        void paintLabel(Graphics2D graphics, PageFormat pageFormat, String productName, String additionalInfo,
                        String amount, String price, String total, String measure, String amountName, BufferedImage barcode);
    }

    private static final String FONT_FAMILY = "Roboto";

    private final String descriptionKey;
    private final LabelPattern labelPattern;

    LabelFormat(String descriptionKey, LabelPattern labelPattern) {
        this.descriptionKey = descriptionKey;
        this.labelPattern = labelPattern;
    }

    public String getDescription() {
        return V.L(descriptionKey);
    }

    public LabelPattern getLabelPattern() {
        return labelPattern;
    }

    private static void paintSimpleLabel(Graphics2D g, PageFormat pageFormat, String productName, String additionalInfo,
                                         String amount, String price, String total, String measure, String amountName, BufferedImage barcode) {
        int x = (int) pageFormat.getImageableX();
        int width = (int) pageFormat.getImageableWidth();
        int y = (int) pageFormat.getImageableY();

        g.setFont(new Font(FONT_FAMILY, Font.BOLD, 12));
        y = drawLines(g, productName, x, y, width, true);
        if (StringUtils.isNotBlank(additionalInfo)) {
            g.setFont(new Font(FONT_FAMILY, Font.PLAIN, 8));
            y = drawLines(g, additionalInfo, x, y, width, true);
        }
        g.setFont(new Font(FONT_FAMILY, Font.PLAIN, 9));
        y = drawLines(g, String.format("Цена: %s руб./%s", price, measure), x, y, width, false);
        y = drawLines(g, String.format("%s: %s %s", amountName, amount, measure), x, y, width, false);
        y = drawLines(g, String.format("Стоимость: %s руб.", total), x, y, width, false);
        if (barcode != null) {
            int imageWidth = Math.min(width, barcode.getWidth());
            int imageHeight = barcode.getHeight() * imageWidth / Math.max(1, barcode.getWidth());
            g.drawImage(barcode, x + (width - imageWidth) / 2, y + 2, imageWidth, imageHeight, null);
        }
    }

    /**
     * Пишет текст строками по ширине этикетки
     * @return координата под последней строкой
     */
    private static int drawLines(Graphics2D g, String text, int x, int y, int width, boolean center) {
        FontMetrics metrics = g.getFontMetrics();
        for (String line : splitToWidth(StringUtils.defaultString(text), metrics, width)) {
            y += metrics.getHeight();
            int offset = center ? Math.max(0, (width - metrics.stringWidth(line)) / 2) : 0;
            g.drawString(line, x + offset, y - metrics.getDescent());
        }
        return y;
    }

    private static List<String> splitToWidth(String text, FontMetrics metrics, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : StringUtils.split(text, ' ')) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && metrics.stringWidth(candidate) > width) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines;
    }
}
