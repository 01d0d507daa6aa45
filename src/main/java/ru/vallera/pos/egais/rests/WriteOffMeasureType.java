package ru.vallera.pos.egais.rests;

import java.math.BigDecimal;

/**
 * Единица, в которой вводится количество позиции акта: штуки, литры или декалитры (нефасованная продукция
 * учитывается в ЕГАИС в декалитрах).
 */
public enum WriteOffMeasureType {

    UNITS("шт", "Штуки", BigDecimal.ONE),
    LITERS("л", "Литры", BigDecimal.ONE),
    DECILITRES("дал", "Декалитры", BigDecimal.TEN);

    private final String measure;
    private final String description;
    /** Сколько литров в одной единице (для штук - одна штука) */
    private final BigDecimal liters;

    WriteOffMeasureType(String measure, String description, BigDecimal liters) {
        this.measure = measure;
        this.description = description;
        this.liters = liters;
    }

    public String getMeasure() {
        return measure;
    }

    /** Название единицы для выбора в списке */
    public String getDescription() {
        return description;
    }

    public BigDecimal getLiters() {
        return liters;
    }
}
