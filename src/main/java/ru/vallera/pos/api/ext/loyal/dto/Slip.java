package ru.vallera.pos.api.ext.loyal.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Документ (слип) для печати на чековой ленте: строки текста.
 */
public class Slip {

    private List<String> rows = new ArrayList<>();

    public List<String> getRows() {
        return rows;
    }

    @Override
    public String toString() {
        return "Slip{rows=" + rows + '}';
    }
}
