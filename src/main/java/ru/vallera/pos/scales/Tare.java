package ru.vallera.pos.scales;

import java.math.BigDecimal;

/**
 * Тара: название и вес в граммах.
 */
public class Tare {

    private String name;
    private int weight;

    public Tare() {
    }

    public Tare(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public Tare setName(String name) {
        this.name = name;
        return this;
    }

    /** Вес, граммы */
    public int getWeight() {
        return weight;
    }

    public Tare setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    /** Вес в килограммах для показа, например "0,250 кг" */
    public String getWeightString() {
        return BigDecimal.valueOf(weight, 3).toPlainString().replace('.', ',') + " кг";
    }

    @Override
    public String toString() {
        return name + " (" + getWeightString() + ")";
    }
}
