package ru.cynelin.utils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.function.Consumer;

/**
 * Показ документов PDF картинкой.
 */
public final class PDFUtils {

    private PDFUtils() {
    }

    /**
     * Рисует страницы PDF одной картинкой шириной width. В сборке нет библиотеки отрисовки PDF, поэтому метод
     * всегда сообщает, что показать документ нельзя.
     *
     * @throws IOException всегда
     */
    public static BufferedImage pdfToPng(byte[] pdf, float width, Consumer<Integer> percent) throws IOException {
        throw new IOException("Просмотр PDF недоступен");
    }
}
