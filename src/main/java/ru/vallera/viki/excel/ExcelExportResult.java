package ru.vallera.viki.excel;

import java.nio.file.Path;

/**
 * Итог выгрузки в Excel: файл и число записанных строк данных
 */
public class ExcelExportResult {

    private Path pathToFile;
    private int recordCount;

    public Path getPathToFile() {
        return pathToFile;
    }

    public void setPathToFile(Path pathToFile) {
        this.pathToFile = pathToFile;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
