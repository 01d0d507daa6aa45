package ru.vallera.pos.egais.rests;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Objects;

import ru.vallera.pos.egais.RestsType;

/**
 * Найденная продукция: остаток склада или торгового зала, либо (без вида остатков) товар из справочника.
 */
public class SearchProductResultItem {

    private RestsType restsType;
    private String alcCode;
    private String form1;
    private String form2;
    private BigDecimal quantity;
    private EgaisUnitType unitType;
    private String productType;
    private String fullName;
    private String shortName;
    private BigDecimal alcVolume;
    private BigDecimal capacity;
    private String vCode;
    private EgaisProducer producer;
    private BigDecimal price;
    private String barcode;

    public RestsType getRestsType() {
        return restsType;
    }

    public SearchProductResultItem setRestsType(RestsType restsType) {
        this.restsType = restsType;
        return this;
    }

    public String getAlcCode() {
        return alcCode;
    }

    public SearchProductResultItem setAlcCode(String alcCode) {
        this.alcCode = alcCode;
        return this;
    }

    public String getForm1() {
        return form1;
    }

    public SearchProductResultItem setForm1(String form1) {
        this.form1 = form1;
        return this;
    }

    public String getForm2() {
        return form2;
    }

    public SearchProductResultItem setForm2(String form2) {
        this.form2 = form2;
        return this;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public SearchProductResultItem setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }

    public EgaisUnitType getUnitType() {
        return unitType;
    }

    public SearchProductResultItem setUnitType(EgaisUnitType unitType) {
        this.unitType = unitType;
        return this;
    }

    public String getProductType() {
        return productType;
    }

    public SearchProductResultItem setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public String getFullName() {
        return fullName;
    }

    public SearchProductResultItem setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public SearchProductResultItem setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public BigDecimal getAlcVolume() {
        return alcVolume;
    }

    public SearchProductResultItem setAlcVolume(BigDecimal alcVolume) {
        this.alcVolume = alcVolume;
        return this;
    }

    public BigDecimal getCapacity() {
        return capacity;
    }

    public SearchProductResultItem setCapacity(BigDecimal capacity) {
        this.capacity = capacity;
        return this;
    }

    public String getVCode() {
        return vCode;
    }

    public SearchProductResultItem setVCode(String vCode) {
        this.vCode = vCode;
        return this;
    }

    public EgaisProducer getProducer() {
        return producer;
    }

    public SearchProductResultItem setProducer(EgaisProducer producer) {
        this.producer = producer;
        return this;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public SearchProductResultItem setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }

    public String getBarcode() {
        return barcode;
    }

    public SearchProductResultItem setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public SearchProductResultItem() {
    }

    public SearchProductResultItem(RestsType restsType, WarehouseEntity rest) {
        this.restsType = restsType;
        alcCode = rest.getAlcCode();
        form1 = rest.getInformF1RegId();
        form2 = rest.getInformF2RegId();
        fill(rest.getQuantity(), rest.getUnitType() == null ? null : rest.getUnitType().name(), rest.getProductType(), rest.getFullName(),
                rest.getShortName(), rest.getAlcVolume(), rest.getCapacity(), rest.getProductVCode(), rest.getProducer());
    }

    public SearchProductResultItem(RestsType restsType, SaleroomEntity rest) {
        this.restsType = restsType;
        alcCode = rest.getAlcCode();
        fill(rest.getQuantity(), rest.getUnitType() == null ? null : rest.getUnitType().name(), rest.getProductType(), rest.getFullName(),
                rest.getShortName(), rest.getAlcVolume(), rest.getCapacity(), rest.getProductVCode(), rest.getProducer());
    }

    private void fill(BigDecimal quantity, String unitTypeName, String productType, String fullName, String shortName,
                      BigDecimal alcVolume, BigDecimal capacity, String vCode, ProducerEntity producer) {
        this.quantity = quantity;
        this.unitType = EgaisUnitType.UNPACKED.name().equals(unitTypeName) ? EgaisUnitType.UNPACKED : EgaisUnitType.PACKED;
        this.productType = productType;
        this.fullName = fullName;
        this.shortName = shortName;
        this.alcVolume = alcVolume;
        this.capacity = capacity;
        this.vCode = vCode;
        this.producer = EgaisProducer.of(producer);
    }

    public String getName() {
        return fullName;
    }

    /**
     * Порядок выбора среди найденного: сначала остатки нужного вида, затем остатки другого вида, затем товар
     * справочника (без вида остатков); при равенстве - где остаток больше.
     */
    public static int compareByRestsType(RestsType prefer, SearchProductResultItem item1, SearchProductResultItem item2) {
        return Comparator.<SearchProductResultItem>comparingInt(item -> item.getRestsType() == null ? 2 : item.getRestsType() == prefer ? 0 : 1)
                .thenComparing(SearchProductResultItem::getQuantity, Comparator.nullsLast(Comparator.reverseOrder()))
                .compare(item1, item2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchProductResultItem that = (SearchProductResultItem) o;
        return restsType == that.restsType && Objects.equals(alcCode, that.alcCode) && Objects.equals(form2, that.form2);
    }

    @Override
    public int hashCode() {
        return Objects.hash(restsType, alcCode, form2);
    }
}
