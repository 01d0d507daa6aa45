package ru.cynelin.utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Показ документов PDF картинкой.
 */
public final class PDFUtils {

    private PDFUtils() {
    }

    /**
     * Рисует страницы PDF (PDFBox) одной картинкой шириной width: страницы одна под другой.
     *
     * @param percent получает процент нарисованных страниц
     */
    public static BufferedImage pdfToPng(byte[] pdf, float width, Consumer<Integer> percent) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            int count = document.getNumberOfPages();
            if (count == 0) {
                throw new IOException("В документе PDF нет страниц");
            }
            PDFRenderer renderer = new PDFRenderer(document);
            List<BufferedImage> pages = new ArrayList<>();
            int height = 0;
            for (int i = 0; i < count; i++) {
                // масштаб: ширина страницы в точках - в ширину картинки
                BufferedImage page = renderer.renderImage(i, width / document.getPage(i).getMediaBox().getWidth(), ImageType.RGB);
                pages.add(page);
                height += page.getHeight();
                percent.accept((i + 1) * 100 / count);
            }
            BufferedImage result = new BufferedImage(Math.round(width), height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = result.createGraphics();
            int y = 0;
            for (BufferedImage page : pages) {
                graphics.drawImage(page, 0, y, null);
                y += page.getHeight();
            }
            graphics.dispose();
            return result;
        }
    }
}
