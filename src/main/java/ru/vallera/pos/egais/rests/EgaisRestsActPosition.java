package ru.vallera.pos.egais.rests;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;

/**
 * Позиция акта по остаткам ЕГАИС. Количество указывается в единицах {@link #getWriteOffMeasureType()}; остаток
 * (restQuantity) - сколько продукции числится в регистре, из которого она списывается.
 */
public class EgaisRestsActPosition {

    private EgaisRestsAct act;
    private Long id;
    private String identity;
    private EgaisUnitType unitType;
    private WriteOffMeasureType writeOffMeasureType;
    private String productType;
    private String alcCode;
    private String fullName;
    private String shortName;
    private BigDecimal alcVolume;
    private BigDecimal capacity;
    private String productVCode;
    private String informF1RegId;
    private String informF2RegId;
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal restQuantity = BigDecimal.ZERO;
    private LocalDate bottlingDate;
    private BigDecimal TTNQuantity;
    private String TTNNumber;
    private LocalDate TTNDate;
    private LocalDate EGAISFixDate;
    private String EGAISFixNumber;
    private BigDecimal price;
    /** Сумма продажи, передаваемая в акте списания */
    private BigDecimal sumSale;
    private String barcode;
    private boolean excisesRestsComplete;
    private String excisesRestsError;
    private String excisesRestsReplyId;
    private LocalDateTime excisesRestsTime;
    private EgaisProducer producer;
    private String item;
    private String remoteId;
    private String erpId;

    public Long getId() {
        return id;
    }

    public EgaisRestsActPosition setId(Long id) {
        this.id = id;
        return this;
    }

    public String getIdentity() {
        return identity;
    }

    public EgaisRestsActPosition setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public EgaisUnitType getUnitType() {
        return unitType;
    }

    public EgaisRestsActPosition setUnitType(EgaisUnitType unitType) {
        this.unitType = unitType;
        return this;
    }

    public WriteOffMeasureType getWriteOffMeasureType() {
        return writeOffMeasureType;
    }

    public EgaisRestsActPosition setWriteOffMeasureType(WriteOffMeasureType writeOffMeasureType) {
        this.writeOffMeasureType = writeOffMeasureType;
        return this;
    }

    public String getProductType() {
        return productType;
    }

    public EgaisRestsActPosition setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public String getAlcCode() {
        return alcCode;
    }

    public EgaisRestsActPosition setAlcCode(String alcCode) {
        this.alcCode = alcCode;
        return this;
    }

    public String getFullName() {
        return fullName;
    }

    public EgaisRestsActPosition setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public EgaisRestsActPosition setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public BigDecimal getAlcVolume() {
        return alcVolume;
    }

    public EgaisRestsActPosition setAlcVolume(BigDecimal alcVolume) {
        this.alcVolume = alcVolume;
        return this;
    }

    public BigDecimal getCapacity() {
        return capacity;
    }

    public EgaisRestsActPosition setCapacity(BigDecimal capacity) {
        this.capacity = capacity;
        return this;
    }

    public String getProductVCode() {
        return productVCode;
    }

    public EgaisRestsActPosition setProductVCode(String productVCode) {
        this.productVCode = productVCode;
        return this;
    }

    public String getInformF1RegId() {
        return informF1RegId;
    }

    public EgaisRestsActPosition setInformF1RegId(String informF1RegId) {
        this.informF1RegId = informF1RegId;
        return this;
    }

    public String getInformF2RegId() {
        return informF2RegId;
    }

    public EgaisRestsActPosition setInformF2RegId(String informF2RegId) {
        this.informF2RegId = informF2RegId;
        return this;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public EgaisRestsActPosition setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }

    public BigDecimal getRestQuantity() {
        return restQuantity;
    }

    public EgaisRestsActPosition setRestQuantity(BigDecimal restQuantity) {
        this.restQuantity = restQuantity;
        return this;
    }

    public LocalDate getBottlingDate() {
        return bottlingDate;
    }

    public EgaisRestsActPosition setBottlingDate(LocalDate bottlingDate) {
        this.bottlingDate = bottlingDate;
        return this;
    }

    public BigDecimal getTTNQuantity() {
        return TTNQuantity;
    }

    public EgaisRestsActPosition setTTNQuantity(BigDecimal TTNQuantity) {
        this.TTNQuantity = TTNQuantity;
        return this;
    }

    public String getTTNNumber() {
        return TTNNumber;
    }

    public EgaisRestsActPosition setTTNNumber(String TTNNumber) {
        this.TTNNumber = TTNNumber;
        return this;
    }

    public LocalDate getTTNDate() {
        return TTNDate;
    }

    public EgaisRestsActPosition setTTNDate(LocalDate TTNDate) {
        this.TTNDate = TTNDate;
        return this;
    }

    public LocalDate getEGAISFixDate() {
        return EGAISFixDate;
    }

    public EgaisRestsActPosition setEGAISFixDate(LocalDate EGAISFixDate) {
        this.EGAISFixDate = EGAISFixDate;
        return this;
    }

    public String getEGAISFixNumber() {
        return EGAISFixNumber;
    }

    public EgaisRestsActPosition setEGAISFixNumber(String EGAISFixNumber) {
        this.EGAISFixNumber = EGAISFixNumber;
        return this;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public EgaisRestsActPosition setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }

    public BigDecimal getSumSale() {
        return sumSale;
    }

    public EgaisRestsActPosition setSumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public String getBarcode() {
        return barcode;
    }

    public EgaisRestsActPosition setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public boolean isExcisesRestsComplete() {
        return excisesRestsComplete;
    }

    public EgaisRestsActPosition setExcisesRestsComplete(boolean excisesRestsComplete) {
        this.excisesRestsComplete = excisesRestsComplete;
        return this;
    }

    public String getExcisesRestsError() {
        return excisesRestsError;
    }

    public EgaisRestsActPosition setExcisesRestsError(String excisesRestsError) {
        this.excisesRestsError = excisesRestsError;
        return this;
    }

    public String getExcisesRestsReplyId() {
        return excisesRestsReplyId;
    }

    public EgaisRestsActPosition setExcisesRestsReplyId(String excisesRestsReplyId) {
        this.excisesRestsReplyId = excisesRestsReplyId;
        return this;
    }

    public LocalDateTime getExcisesRestsTime() {
        return excisesRestsTime;
    }

    public EgaisRestsActPosition setExcisesRestsTime(LocalDateTime excisesRestsTime) {
        this.excisesRestsTime = excisesRestsTime;
        return this;
    }

    public EgaisProducer getProducer() {
        return producer;
    }

    public EgaisRestsActPosition setProducer(EgaisProducer producer) {
        this.producer = producer;
        return this;
    }

    public String getItem() {
        return item;
    }

    public EgaisRestsActPosition setItem(String item) {
        this.item = item;
        return this;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public EgaisRestsActPosition setRemoteId(String remoteId) {
        this.remoteId = remoteId;
        return this;
    }

    public String getErpId() {
        return erpId;
    }

    public EgaisRestsActPosition setErpId(String erpId) {
        this.erpId = erpId;
        return this;
    }

    private List<String> exciseBarcodes = new ArrayList<>();
    private List<String> restExciseBarcodes = new ArrayList<>();

    public EgaisRestsActPosition() {
        writeOffMeasureType = WriteOffMeasureType.UNITS;
        unitType = EgaisUnitType.PACKED;
    }

    public EgaisRestsActPosition(EgaisRestsAct act) {
        this();
        this.act = act;
    }

    /** Позиция с остатком склада по справке Б */
    public EgaisRestsActPosition(WarehouseEntity rest) {
        this();
        setAlcCode(rest.getAlcCode()).setInformF1RegId(rest.getInformF1RegId()).setInformF2RegId(rest.getInformF2RegId())
                .setRestQuantity(rest.getQuantity()).setProductType(rest.getProductType())
                .setFullName(rest.getFullName()).setShortName(rest.getShortName())
                .setAlcVolume(rest.getAlcVolume()).setCapacity(rest.getCapacity()).setProductVCode(rest.getProductVCode())
                .setProducer(EgaisProducer.of(rest.getProducer()));
        setUnitTypeByRest(rest.getUnitType() == null ? null : rest.getUnitType().name());
    }

    /** Позиция с остатком торгового зала */
    public EgaisRestsActPosition(SaleroomEntity rest) {
        this();
        setAlcCode(rest.getAlcCode()).setRestQuantity(rest.getQuantity()).setProductType(rest.getProductType())
                .setFullName(rest.getFullName()).setShortName(rest.getShortName())
                .setAlcVolume(rest.getAlcVolume()).setCapacity(rest.getCapacity()).setProductVCode(rest.getProductVCode())
                .setProducer(EgaisProducer.of(rest.getProducer()));
        setUnitTypeByRest(rest.getUnitType() == null ? null : rest.getUnitType().name());
    }

    // нефасованная продукция в остатках числится в декалитрах
    private void setUnitTypeByRest(String unitTypeName) {
        unitType = EgaisUnitType.UNPACKED.name().equals(unitTypeName) ? EgaisUnitType.UNPACKED : EgaisUnitType.PACKED;
        writeOffMeasureType = unitType == EgaisUnitType.UNPACKED ? WriteOffMeasureType.DECILITRES : WriteOffMeasureType.UNITS;
    }

    public EgaisRestsAct getAct() {
        return act;
    }

    public EgaisRestsActPosition setAct(EgaisRestsAct act) {
        this.act = act;
        return this;
    }

    public List<String> getExciseBarcodes() {
        return exciseBarcodes;
    }

    public EgaisRestsActPosition setExciseBarcodes(Collection<String> exciseBarcodes) {
        this.exciseBarcodes = exciseBarcodes == null ? new ArrayList<>() : new ArrayList<>(exciseBarcodes);
        return this;
    }

    /** Марки этой продукции, числящиеся в остатках */
    public List<String> getRestExciseBarcodes() {
        return restExciseBarcodes;
    }

    public EgaisRestsActPosition setRestExciseBarcodes(List<String> restExciseBarcodes) {
        this.restExciseBarcodes = restExciseBarcodes == null ? new ArrayList<>() : new ArrayList<>(restExciseBarcodes);
        return this;
    }

    /** Идентификатор позиции числом (0, если он не числовой) */
    public double getIdentityAsDouble() {
        return EgaisRestsAct.parseIdentity(identity);
    }

    /** Продукция с акцизными марками (по коду вида продукции) */
    public boolean isExcise() {
        return EgaisUtils.isExciseVCode(productVCode);
    }

    /** Нефасованная (разливная) продукция */
    public boolean isKeg() {
        return unitType == EgaisUnitType.UNPACKED;
    }

    /** Единица измерения товара в справочнике: литры для нефасованной продукции, иначе штуки */
    public String getMeasureCode() {
        return isKeg() ? WriteOffMeasureType.LITERS.getMeasure() : WriteOffMeasureType.UNITS.getMeasure();
    }

    /** Цену ЕГАИС требует в актах постановки на баланс и в накладных */
    public boolean isPriceRequired() {
        return act != null && act.getActType() != null && (act.getActType().isChargeOn() || act.getActType().isInvoice());
    }

    public String getName() {
        return StringUtils.defaultIfBlank(fullName, shortName);
    }

    /** Сколько марок отсканировано из числящихся в остатках, например "3 из 5" */
    public String getExcisesLabel() {
        return exciseBarcodes.size() + " из " + restExciseBarcodes.size();
    }

    /** Подсказка к позиции: ошибка запроса остатков марок или алкокод */
    public String getHint() {
        return excisesRestsError != null ? excisesRestsError : StringUtils.defaultString(alcCode);
    }

    /** Значок состояния запроса остатков марок по позиции; пустая строка, если запроса не было */
    public String getIcon() {
        if (excisesRestsReplyId != null) {
            return ExtendedIconType.SWAP_VERTICAL_CIRCLE_OUTLINE.getChar();
        }
        if (excisesRestsComplete) {
            return excisesRestsError == null ? ExtendedIconType.CHECKBOX_MARKED_CIRCLE_OUTLINE.getChar() : ExtendedIconType.REFRESH.getChar();
        }
        return StringUtils.EMPTY;
    }

    @Override
    public String toString() {
        return "EgaisRestsActPosition{identity='" + identity + "', alcCode='" + alcCode + "', informF2RegId='" + informF2RegId
                + "', quantity=" + quantity + ", restQuantity=" + restQuantity + '}';
    }
}
