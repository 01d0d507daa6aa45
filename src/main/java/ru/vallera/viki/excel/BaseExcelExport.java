package ru.vallera.viki.excel;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFCell;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Основа выгрузок в Excel (.xlsx): листы, заголовки столбцов, строки данных.
 * Строки добавляются в текущий лист; числа и даты получают заданные форматы.
 */
public abstract class BaseExcelExport {

    private static final int DEFAULT_SHEET_INDEX = 0;

    protected final SXSSFWorkbook workbook = new SXSSFWorkbook();
    protected final Path defaultPath;
    /** Число столбцов в самой широкой строке текущего листа */
    protected int columnCount;

    private SXSSFSheet currentSheet;
    private int currentRow;
    private int recordCount;
    private final CellStyle headerStyle;
    private CellStyle doubleStyle;
    private CellStyle dateStyle;
    private CellStyle textStyle;
    private boolean borders;

    /**
     * @param creator программа, создавшая документ (свойство документа)
     * @param defaultPath каталог для сохранения по умолчанию
     */
    protected BaseExcelExport(String creator, Path defaultPath) {
        this.defaultPath = defaultPath;
        workbook.getXSSFWorkbook().getProperties().getCoreProperties().setCreator(creator);
        Font bold = workbook.createFont();
        bold.setBold(true);
        headerStyle = workbook.createCellStyle();
        headerStyle.setFont(bold);
        headerStyle.setWrapText(true);
        headerStyle.setAlignment(HorizontalAlignment.CENTER);
        textStyle = workbook.createCellStyle();
        doubleStyle = workbook.createCellStyle();
        dateStyle = workbook.createCellStyle();
        createAndSetCurrentSheet("Лист1");
    }

    /**
     * Удаляет все листы
     */
    public void clearSheets() {
        while (workbook.getNumberOfSheets() > 0) {
            workbook.removeSheetAt(0);
        }
        currentSheet = null;
        currentRow = 0;
        columnCount = 0;
    }

    public void createSheet(String sheetName) {
        createAndSetCurrentSheet(sheetName);
    }

    protected SXSSFSheet createAndSetCurrentSheet(String sheetName) {
        currentSheet = workbook.createSheet(safeSheetName(sheetName));
        currentRow = 0;
        columnCount = 0;
        return currentSheet;
    }

    public void setSheetName(int index, String name) {
        workbook.setSheetName(index < 0 ? DEFAULT_SHEET_INDEX : index, safeSheetName(name));
    }

    /**
     * Имя листа Excel: не длиннее 31 символа и без []:*?/\
     */
    private static String safeSheetName(String name) {
        String result = name == null ? "" : name.replaceAll("[\\[\\]:*?/\\\\]", "_");
        return result.length() > 31 ? result.substring(0, 31) : result;
    }

    public void setDoubleFormat(String format) {
        doubleStyle = workbook.createCellStyle();
        doubleStyle.setDataFormat(workbook.createDataFormat().getFormat(format));
        applyBorders(doubleStyle);
    }

    public void setDateFormat(String format) {
        dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(workbook.createDataFormat().getFormat(format));
        applyBorders(dateStyle);
    }

    /**
     * Тонкие рамки у всех ячеек
     */
    public void setAllDefaultBorders() {
        borders = true;
        applyBorders(headerStyle);
        applyBorders(doubleStyle);
        applyBorders(dateStyle);
        applyBorders(textStyle);
    }

    private void applyBorders(CellStyle style) {
        if (borders) {
            style.setBorderTop(BorderStyle.THIN);
            style.setBorderBottom(BorderStyle.THIN);
            style.setBorderLeft(BorderStyle.THIN);
            style.setBorderRight(BorderStyle.THIN);
        }
    }

    public void setColumnWidth(int column, int widthInChars) {
        currentSheet.setColumnWidth(column, Math.min(255, widthInChars) * 256);
    }

    /**
     * Строка заголовков листа; у заголовка с описанием появляется примечание
     */
    protected void createHeader(SXSSFSheet sheet, List<HeaderData> headers) {
        SXSSFRow row = sheet.createRow(currentRow++);
        Drawing<?> drawing = headers.stream().anyMatch(h -> h.getDescription() != null) ? sheet.createDrawingPatriarch() : null;
        for (int i = 0; i < headers.size(); i++) {
            HeaderData header = headers.get(i);
            SXSSFCell cell = row.createCell(i);
            cell.setCellValue(header.getName());
            cell.setCellStyle(headerStyle);
            if (header.getWidth() > 0) {
                sheet.setColumnWidth(i, Math.min(255, header.getWidth()) * 256);
            }
            if (drawing != null && header.getDescription() != null) {
                ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
                anchor.setCol1(i);
                anchor.setRow1(row.getRowNum());
                anchor.setCol2(i + 3);
                anchor.setRow2(row.getRowNum() + 3);
                Comment comment = drawing.createCellComment(anchor);
                comment.setString(workbook.getCreationHelper().createRichTextString(header.getDescription()));
                cell.setCellComment(comment);
            }
        }
        columnCount = Math.max(columnCount, headers.size());
    }

    /**
     * Строка заголовков в текущем листе
     */
    protected void addHeader(List<String> names) {
        SXSSFRow row = currentSheet.createRow(currentRow++);
        for (int i = 0; i < names.size(); i++) {
            SXSSFCell cell = row.createCell(i);
            cell.setCellValue(names.get(i));
            cell.setCellStyle(headerStyle);
        }
        columnCount = Math.max(columnCount, names.size());
    }

    /**
     * Двухуровневый заголовок: верхняя ячейка объединяется над своими подзаголовками
     */
    protected void addCompositeHeader(List<Pair<String, List<String>>> headers) {
        SXSSFRow top = currentSheet.createRow(currentRow++);
        SXSSFRow bottom = currentSheet.createRow(currentRow++);
        int column = 0;
        for (Pair<String, List<String>> header : headers) {
            int width = Math.max(1, header.getRight().size());
            SXSSFCell topCell = top.createCell(column);
            topCell.setCellValue(header.getLeft());
            topCell.setCellStyle(headerStyle);
            for (int i = 0; i < width; i++) {
                if (i > 0) {
                    top.createCell(column + i).setCellStyle(headerStyle);
                }
                SXSSFCell cell = bottom.createCell(column + i);
                cell.setCellValue(i < header.getRight().size() ? header.getRight().get(i) : "");
                cell.setCellStyle(headerStyle);
            }
            if (width > 1) {
                currentSheet.addMergedRegion(new CellRangeAddress(top.getRowNum(), top.getRowNum(), column, column + width - 1));
            }
            column += width;
        }
        columnCount = Math.max(columnCount, column);
    }

    /**
     * Строка данных в текущем листе; без значений - пустая строка-разделитель
     */
    protected void addRow(Object... values) {
        SXSSFRow row = currentSheet.createRow(currentRow++);
        if (values == null || values.length == 0) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            setValue(row.createCell(i), values[i]);
        }
        columnCount = Math.max(columnCount, values.length);
        recordCount++;
    }

    private void setValue(SXSSFCell cell, Object value) {
        if (value == null) {
            cell.setBlank();
            cell.setCellStyle(textStyle);
        } else if (value instanceof Number) {
            cell.setCellValue(value instanceof BigDecimal ? ((BigDecimal) value).doubleValue() : ((Number) value).doubleValue());
            cell.setCellStyle(doubleStyle);
        } else if (value instanceof LocalDate) {
            cell.setCellValue(Date.from(((LocalDate) value).atStartOfDay(ZoneId.systemDefault()).toInstant()));
            cell.setCellStyle(dateStyle);
        } else if (value instanceof LocalDateTime) {
            cell.setCellValue(Date.from(((LocalDateTime) value).atZone(ZoneId.systemDefault()).toInstant()));
            cell.setCellStyle(dateStyle);
        } else if (value instanceof Boolean) {
            cell.setCellValue((Boolean) value);
            cell.setCellStyle(textStyle);
        } else {
            cell.setCellValue(value.toString());
            cell.setCellStyle(textStyle);
        }
    }

    /**
     * @return число строк данных во всех листах
     */
    public int getRecordCount() {
        return recordCount;
    }

    /**
     * Записывает документ в каталог
     * @return путь записанного файла
     */
    public Path store(Path directory, String fileName) throws FileSystemException {
        Path dir = directory != null ? directory : defaultPath;
        Path file = dir.resolve(fileName);
        try {
            Files.createDirectories(dir);
            try (OutputStream out = Files.newOutputStream(file)) {
                workbook.write(out);
            }
            return file;
        } catch (IOException e) {
            FileSystemException exception = new FileSystemException(file.toString(), null, e.getMessage());
            exception.initCause(e);
            throw exception;
        } finally {
            workbook.dispose();
        }
    }
}
