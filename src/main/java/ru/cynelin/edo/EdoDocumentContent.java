package ru.cynelin.edo;

import org.apache.commons.lang3.StringUtils;

/**
 * Содержимое неформализованного документа ЭДО: байты файла и его расширение
 */
public class EdoDocumentContent {

    private final byte[] data;
    private final String extension;

    public EdoDocumentContent(byte[] data, String extension) {
        this.data = data;
        this.extension = StringUtils.lowerCase(StringUtils.removeStart(StringUtils.trimToEmpty(extension), "."));
    }

    public byte[] getData() {
        return data;
    }

    /** Расширение файла без точки, в нижнем регистре */
    public String getExtension() {
        return extension;
    }

    public boolean isPDF() {
        return "pdf".equals(extension);
    }

    public boolean isHTML() {
        return "html".equals(extension) || "htm".equals(extension);
    }

    public boolean isImage() {
        return StringUtils.equalsAny(extension, "png", "jpg", "jpeg", "gif", "bmp", "tif", "tiff");
    }
}
