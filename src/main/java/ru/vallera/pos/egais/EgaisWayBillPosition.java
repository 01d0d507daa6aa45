package ru.vallera.pos.egais;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.documents.WbUnitType3;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.utils.EgaisUtils;

/**
 * Позиция накладной ЕГАИС: продукция, количество по накладной и принятое, справки А и Б, марки (из коробок
 * накладной и отсканированные при приемке) и товар каталога, найденный по алкокоду.
 */
public class EgaisWayBillPosition {

    private String identity;
    private BigDecimal quantity;
    private BigDecimal realQuantity;
    private BigDecimal price;
    private String productFullName;
    private String productShortName;
    private BigDecimal capacity;
    private BigDecimal alcVolume;
    private String productVCode;
    private String productAlcCode;
    private EgaisUnitType unitType;
    private String informARegId;
    private String informBRegId;
    private EgaisProducer producer;
    private List<EgaisWayBillPositionBox> boxes = new ArrayList<>();
    private List<String> scannedExciseBarcodes = new ArrayList<>();
    private String barcode;
    private String item;
    private String remoteId;
    private String erpId;

    public String getIdentity() {
        return identity;
    }

    public EgaisWayBillPosition setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    /** Количество по накладной */
    public BigDecimal getQuantity() {
        return quantity;
    }

    public EgaisWayBillPosition setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }

    /** Принятое количество; пока его не указали - количество по накладной */
    public BigDecimal getRealQuantity() {
        return realQuantity != null ? realQuantity : quantity;
    }

    public EgaisWayBillPosition setRealQuantity(BigDecimal realQuantity) {
        this.realQuantity = realQuantity;
        return this;
    }

    /** Принятое количество отличается от количества по накладной */
    public boolean hasDifferences() {
        return quantity != null && getRealQuantity() != null && quantity.compareTo(getRealQuantity()) != 0;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public EgaisWayBillPosition setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }

    public String getProductFullName() {
        return productFullName;
    }

    public EgaisWayBillPosition setProductFullName(String productFullName) {
        this.productFullName = productFullName;
        return this;
    }

    public String getProductShortName() {
        return productShortName;
    }

    public EgaisWayBillPosition setProductShortName(String productShortName) {
        this.productShortName = productShortName;
        return this;
    }

    /** Наименование: полное, а без него - краткое */
    public String getName() {
        return StringUtils.defaultIfBlank(productFullName, productShortName);
    }

    public BigDecimal getCapacity() {
        return capacity;
    }

    public EgaisWayBillPosition setCapacity(BigDecimal capacity) {
        this.capacity = capacity;
        return this;
    }

    public BigDecimal getAlcVolume() {
        return alcVolume;
    }

    public EgaisWayBillPosition setAlcVolume(BigDecimal alcVolume) {
        this.alcVolume = alcVolume;
        return this;
    }

    /** Код вида продукции */
    public String getProductVCode() {
        return productVCode;
    }

    public EgaisWayBillPosition setProductVCode(String productVCode) {
        this.productVCode = productVCode;
        return this;
    }

    /** Алкокод */
    public String getProductAlcCode() {
        return productAlcCode;
    }

    public EgaisWayBillPosition setProductAlcCode(String productAlcCode) {
        this.productAlcCode = productAlcCode;
        return this;
    }

    public EgaisUnitType getUnitType() {
        return unitType;
    }

    public EgaisWayBillPosition setUnitType(EgaisUnitType unitType) {
        this.unitType = unitType;
        return this;
    }

    /**
     * Вид продукции из XML накладной (Packed / Unpacked)
     */
    public EgaisWayBillPosition setUnitType(WbUnitType3 unitType) {
        this.unitType = unitType == null ? null : EgaisUnitType.valueOf(unitType.name());
        return this;
    }

    /** Нефасованная продукция (разливная, в декалитрах) */
    public boolean isUnpacked() {
        return unitType == EgaisUnitType.UNPACKED;
    }

    /** Единица количества: «дал» для нефасованной, «шт» для фасованной */
    public String getMeasureCode() {
        return (unitType != null ? unitType : EgaisUnitType.PACKED).getUnit();
    }

    /** Справка А */
    public String getInformARegId() {
        return informARegId;
    }

    public EgaisWayBillPosition setInformARegId(String informARegId) {
        this.informARegId = informARegId;
        return this;
    }

    /** Справка Б */
    public String getInformBRegId() {
        return informBRegId;
    }

    public EgaisWayBillPosition setInformBRegId(String informBRegId) {
        this.informBRegId = informBRegId;
        return this;
    }

    public EgaisProducer getProducer() {
        return producer;
    }

    public EgaisWayBillPosition setProducer(EgaisProducer producer) {
        this.producer = producer;
        return this;
    }

    /** Коробки с марками из накладной */
    public List<EgaisWayBillPositionBox> getBoxes() {
        return boxes;
    }

    public EgaisWayBillPosition setBoxes(List<EgaisWayBillPositionBox> boxes) {
        this.boxes = boxes != null ? boxes : new ArrayList<>();
        return this;
    }

    /** Марки из накладной (все коробки) */
    public List<String> getExciseBarcodes() {
        return boxes.stream()
                .flatMap(box -> box.getExciseBarcodes().stream())
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
    }

    /** В накладной есть марки нового образца (150 знаков) */
    public boolean hasNewExcises() {
        return getExciseBarcodes().stream().anyMatch(EgaisUtils::isNewExcise);
    }

    /** Марки, отсканированные при приемке (без повторов, в порядке сканирования) */
    public List<String> getScannedExciseBarcodes() {
        return scannedExciseBarcodes;
    }

    public EgaisWayBillPosition setScannedExciseBarcodes(Collection<String> scannedExciseBarcodes) {
        this.scannedExciseBarcodes = scannedExciseBarcodes != null ? new ArrayList<>(new LinkedHashSet<>(scannedExciseBarcodes)) : new ArrayList<>();
        return this;
    }

    /**
     * Счетчик марок: отсканировано / ожидается (марки из накладной, а без них - целое принятое количество)
     */
    public String getExcisesLabel() {
        int expected = !getExciseBarcodes().isEmpty() ? getExciseBarcodes().size()
                : getRealQuantity() != null ? getRealQuantity().intValue() : 0;
        return scannedExciseBarcodes.size() + " / " + expected;
    }

    /** Подсказка к позиции: алкокод и код вида продукции */
    public String getHint() {
        return StringUtils.isBlank(productAlcCode) ? null : "Алкокод " + productAlcCode + (productVCode != null ? ", вид " + productVCode : "");
    }

    /** Продукция маркируется акцизными марками */
    public boolean isExcise() {
        return EgaisUtils.isExciseVCode(productVCode);
    }

    public boolean isNonExcise() {
        return !isExcise();
    }

    public String getBarcode() {
        return barcode;
    }

    public EgaisWayBillPosition setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    /** Код товара каталога */
    public String getItem() {
        return item;
    }

    public EgaisWayBillPosition setItem(String item) {
        this.item = item;
        return this;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public EgaisWayBillPosition setRemoteId(String remoteId) {
        this.remoteId = remoteId;
        return this;
    }

    public String getErpId() {
        return erpId;
    }

    public EgaisWayBillPosition setErpId(String erpId) {
        this.erpId = erpId;
        return this;
    }
}
