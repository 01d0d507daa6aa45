package ru.vallera.pos.api.comm.table;

import java.util.ArrayList;
import java.util.List;

/**
 * Таблица для вывода на экран покупателя: строки из ячеек.
 */
public class Table {

    private List<List<String>> rows = new ArrayList<>();

    public List<List<String>> getRows() {
        return rows;
    }

    @Override
    public String toString() {
        return "Table{rows=" + rows + '}';
    }
}
