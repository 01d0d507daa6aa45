package ru.vallera.viki.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * Итог загрузки из файлов Excel: сколько строк загружено, сколько пропущено и почему
 */
public class ExcelImportResult {

    private int importedCount;
    private final List<String> errors = new ArrayList<>();

    public int getImportedCount() {
        return importedCount;
    }

    public void addImported() {
        importedCount++;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void addError(String error) {
        errors.add(error);
    }

    @Override
    public String toString() {
        return "ExcelImportResult{imported=" + importedCount + ", skipped=" + errors.size()
                + (errors.isEmpty() ? "" : ", errors=" + errors) + "}";
    }
}
