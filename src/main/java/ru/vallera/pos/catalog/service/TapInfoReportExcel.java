package ru.vallera.pos.catalog.service;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

import ru.cynelin.utils.formatters.Pattern;

/**
 * Отчет о кранах разливного пива в Excel: по каждому товару строка-заголовок, шапка и строки кранов
 * (номер, остаток, объем тары, код идентификации, срок годности).
 */
public class TapInfoReportExcel {

    static final String[] HEADER = {"Кран", "Остаток, л", "Объем тары, л", "Код идентификации", "Годен до"};

    private final SXSSFWorkbook workbook = new SXSSFWorkbook();
    private final SXSSFSheet sheet = workbook.createSheet("Краны");
    private int rowIndex;

    /** Строка значений (числа, даты и текст) */
    public SXSSFRow addRow(Object... values) {
        SXSSFRow row = sheet.createRow(rowIndex++);
        for (int i = 0; i < values.length; i++) {
            Cell cell = row.createCell(i);
            Object value = values[i];
            if (value instanceof Number) {
                cell.setCellValue(new BigDecimal(value.toString()).doubleValue());
            } else if (value instanceof LocalDate) {
                cell.setCellValue(((LocalDate) value).format(Pattern.DDMMYYYY_dots.formatter()));
            } else if (value instanceof LocalDateTime) {
                cell.setCellValue(((LocalDateTime) value).format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()));
            } else if (value != null) {
                cell.setCellValue(value.toString());
            }
        }
        return row;
    }

    /** Шапка таблицы кранов */
    public SXSSFRow addHeader() {
        SXSSFRow row = addRow((Object[]) HEADER);
        CellStyle style = getStyle(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, true, 11);
        row.cellIterator().forEachRemaining(cell -> cell.setCellStyle(style));
        setBorder(row, BorderStyle.THIN);
        return row;
    }

    public CellStyle getStyle(HorizontalAlignment horizontal, VerticalAlignment vertical, boolean bold, int fontSize) {
        CellStyle style = workbook.createCellStyle();
        style.setAlignment(horizontal);
        style.setVerticalAlignment(vertical);
        Font font = workbook.createFont();
        font.setBold(bold);
        font.setFontHeightInPoints((short) fontSize);
        style.setFont(font);
        return style;
    }

    public void merge(int firstRow, int lastRow, int firstColumn, int lastColumn) {
        sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstColumn, lastColumn));
    }

    /** Рамка вокруг всех ячеек строки */
    public void setBorder(SXSSFRow row, BorderStyle border) {
        row.cellIterator().forEachRemaining(cell -> {
            CellStyle style = workbook.createCellStyle();
            style.cloneStyleFrom(cell.getCellStyle());
            style.setBorderTop(border);
            style.setBorderBottom(border);
            style.setBorderLeft(border);
            style.setBorderRight(border);
            cell.setCellStyle(style);
        });
    }

    /** Записывает отчет в folder/fileName и возвращает путь к файлу */
    public Path store(Path folder, String fileName) throws IOException {
        Files.createDirectories(folder);
        Path file = folder.resolve(fileName);
        try (OutputStream out = Files.newOutputStream(file)) {
            workbook.write(out);
        } finally {
            workbook.dispose();
            workbook.close();
        }
        return file;
    }
}
