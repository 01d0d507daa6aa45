package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Сущность суммы внесения
 *  
 * 
 */
@Entity
@Table(name = "CH_Introduction")
public class IntroductionEntity extends DocumentEntity implements Serializable, MoneyEntity {
    private static final long serialVersionUID = -18608433282723649L;

    @Column(name = "value")
    private Long value;

    /**
     * Stored as a Long, not a boolean. Neither constructor sets it, so it stays null until
     * setWasBefore.
     */
    @Column(name = "was_before")
    private Long wasBefore;

    /**
     * The same amount in the base currency. Nothing here converts between currencies, so callers
     * must set both amounts consistently.
     */
    @Column(name = "valueBaseCurrency")
    private Long valueBaseCurrency;

    /**
     * The column limits currency codes to three characters.
     */
    @Column(name = "id_Currency", length = 3)
    private String currency;

    @Column(name = "id_BaseCurrency", length = 3)
    private String baseCurrency;

    /**
     * JPA needs the no-argument constructor to load rows.
     */
    public IntroductionEntity() {

    }

    /**
     * Note the argument order: currency before value, and base currency before its value.
     */
    public IntroductionEntity(String currency, Long value, String baseCurrency, Long valueBaseCurrency) {
        this.value = value;
        this.valueBaseCurrency = valueBaseCurrency;
        this.currency = currency;
        this.baseCurrency = baseCurrency;
    }

    /**
     * Получить сумму внесения 
     * @return сумма внесения
     */
    public Long getValue() {
        return value;
    }

    /**
     * Установить сумму внесения
     * @param value
     */
    public void setValue(Long value) {
        this.value = value;
    }

    /**
     * Сумма добавлена до смены наличных или нет
     * @return признак внесения до смены
     */
    public Long getWasBefore() {
        return wasBefore;
    }

    /**
     * Установить сумма внесения до смены
     * @param wasBefore признак внесения до смены
     */
    public void setWasBefore(Long wasBefore) {
        this.wasBefore = wasBefore;
    }

    /**
     * Получить валюту
     * @return код валюты
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Установить код валюты
     * @param currency код валюты
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Установить сумму во вылюте базового приложения
     * @param valueBaseCurrency сумма
     */
    public void setValueBaseCurrency(Long valueBaseCurrency) {
        this.valueBaseCurrency = valueBaseCurrency;
    }

    /**
     * Получить сумму во валоте базового приложения
     * @return сумма
     */
    public Long getValueBaseCurrency() {
        return valueBaseCurrency;
    }

    /**
     * Получить код валюты базового приложения
     * @return код валюты базового приложения
     */
    public String getBaseCurrency() {
        return baseCurrency;
    }

    /**
     * Установить код валюты базового приложения
     * @param baseCurrency базовая валюта приложения
     */
    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    /** Печатать документ при проведении операции */
    @Transient
    private boolean printDocument = true;

    public boolean isPrintDocument() {
        return printDocument;
    }

    public void setPrintDocument(boolean printDocument) {
        this.printDocument = printDocument;
    }
}
