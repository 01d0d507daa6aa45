package ru.vallera.pos.check;

import java.io.Serializable;
import java.math.BigDecimal;
import ru.vallera.pos.egais.rests.EgaisProducer;

/**
 * Проданная алкогольная позиция в отчёте о продажах алкоголя (для списания остатков в ЕГАИС).
 */
public class SaleAlcoholReportPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /** код алкогольной продукции ЕГАИС */
    private String alcCode;
    /** код вида продукции */
    private String vCode;
    /** акцизная марка; null для продукции без марки */
    private String exciseBarcode;
    /** разливная продукция */
    private boolean keg;
    /** крепость, % */
    private BigDecimal alcoholicContent;
    /** объём тары, л */
    private BigDecimal volume;
    /** проданное количество */
    private BigDecimal amount;
    /** цена, рубли */
    private BigDecimal price;
    private EgaisProducer producer;
    /** регистрационный номер справки Б (форма 2) */
    private String form2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlcCode() {
        return alcCode;
    }

    public void setAlcCode(String alcCode) {
        this.alcCode = alcCode;
    }

    public String getVCode() {
        return vCode;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }

    public String getExciseBarcode() {
        return exciseBarcode;
    }

    public void setExciseBarcode(String exciseBarcode) {
        this.exciseBarcode = exciseBarcode;
    }

    public boolean isKeg() {
        return keg;
    }

    public void setKeg(boolean keg) {
        this.keg = keg;
    }

    public BigDecimal getAlcoholicContent() {
        return alcoholicContent;
    }

    public void setAlcoholicContent(BigDecimal alcoholicContent) {
        this.alcoholicContent = alcoholicContent;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public EgaisProducer getProducer() {
        return producer;
    }

    public void setProducer(EgaisProducer producer) {
        this.producer = producer;
    }

    public String getForm2() {
        return form2;
    }

    public void setForm2(String form2) {
        this.form2 = form2;
    }
}
