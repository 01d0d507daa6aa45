package ru.vallera.pos.egais.rests;

import java.math.BigDecimal;

/**
 * Единица, в которой вводится количество позиции акта: штуки, литры или декалитры (нефасованная продукция
 * учитывается в ЕГАИС в декалитрах).
 */
public enum WriteOffMeasureType {

    UNITS("шт", BigDecimal.ONE),
    LITERS("л", BigDecimal.ONE),
    DECILITRES("дал", BigDecimal.TEN);

    private final String measure;
    /** Сколько литров в одной единице (для штук - одна штука) */
    private final BigDecimal liters;

    WriteOffMeasureType(String measure, BigDecimal liters) {
        this.measure = measure;
        this.liters = liters;
    }

    public String getMeasure() {
        return measure;
    }

    public BigDecimal getLiters() {
        return liters;
    }
}
