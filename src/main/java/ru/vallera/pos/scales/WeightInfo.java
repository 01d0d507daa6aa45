package ru.vallera.pos.scales;

/**
 * Показание весов: вес в граммах и признаки состояния.
 */
public class WeightInfo {

    private final int weight;
    private final boolean stable;
    private final boolean hasError;
    private final boolean zero;
    private final boolean tare;
    private final int errorCode;

    /** Пустое показание: нулевой вес, весы не успокоились */
    public WeightInfo() {
        this(0, false, false, true, false, 0);
    }

    /** Показание без ошибки и без тары */
    public WeightInfo(int weight, boolean stable, boolean zero) {
        this(weight, stable, false, zero, false, 0);
    }

    /**
     * @param weight    вес, граммы
     * @param stable    вес успокоился
     * @param hasError  весы сообщили об ошибке (код - errorCode)
     * @param zero      платформа пуста (с учетом тары)
     * @param tare      установлена тара
     * @param errorCode код ошибки весов, 0 - нет ошибки
     */
    public WeightInfo(int weight, boolean stable, boolean hasError, boolean zero, boolean tare, int errorCode) {
        this.weight = weight;
        this.stable = stable;
        this.hasError = hasError;
        this.zero = zero;
        this.tare = tare;
        this.errorCode = errorCode;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isStable() {
        return stable;
    }

    public boolean isHasError() {
        return hasError;
    }

    public boolean isZero() {
        return zero;
    }

    public boolean isTare() {
        return tare;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "WeightInfo{weight=" + weight + ", stable=" + stable + ", hasError=" + hasError + ", zero=" + zero + ", tare=" + tare
                + ", errorCode=" + errorCode + '}';
    }
}
