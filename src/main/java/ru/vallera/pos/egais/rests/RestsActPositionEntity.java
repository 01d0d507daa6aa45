package ru.vallera.pos.egais.rests;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.utils.time.DateConverters;

/**
 * Позиция акта по остаткам в базе (vs_egais_rests_act_positions). Марки хранятся одной строкой через запятую.
 */
@Entity
@Table(name = "vs_egais_rests_act_positions")
public class RestsActPositionEntity {

    private static final String EXCISES_DELIMITER = ",";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;
    @ManyToOne
    @JoinColumn(name = "id_act")
    private RestsActEntity act;
    @Column(name = "identity")
    private String identity;
    @Column(name = "unittype")
    private EgaisUnitType unitType;
    @Column(name = "writeoffmeasuretype")
    private WriteOffMeasureType writeOffMeasureType;
    @Column(name = "producttype")
    private String productType;
    @Column(name = "alccode")
    private String alcCode;
    @Column(name = "fullname")
    private String fullName;
    @Column(name = "shortname")
    private String shortName;
    @Column(name = "alcvolume")
    private BigDecimal alcVolume;
    @Column(name = "capacity")
    private BigDecimal capacity;
    @Column(name = "productvcode")
    private String productVCode;
    @Column(name = "informf1regid")
    private String informF1RegId;
    @Column(name = "informf2regid")
    private String informF2RegId;
    @Column(name = "quantity")
    private BigDecimal quantity;
    @Transient
    private BigDecimal restQuantity;
    @Column(name = "bottlingdate")
    private Date bottlingDate;
    @Column(name = "ttnquantity")
    private BigDecimal TTNQuantity;
    @Column(name = "ttnnumber")
    private String TTNNumber;
    @Column(name = "ttndate")
    private Date TTNDate;
    @Column(name = "egaisfixdate")
    private Date EGAISFixDate;
    @Column(name = "egaisfixnumber")
    private String EGAISFixNumber;
    @Column(name = "price")
    private BigDecimal price;
    @Column(name = "barcode")
    private String barcode;
    @Column(name = "excisebarcodes")
    private String exciseBarcodes;
    @Column(name = "excisesrestscomplete")
    private boolean excisesRestsComplete;
    @Column(name = "excisesrestserror")
    private String excisesRestsError;
    @Column(name = "excisesrestsreplyid")
    private String excisesRestsReplyId;
    @Column(name = "excisesreststime")
    private Date excisesRestsTime;
    @ManyToOne
    @JoinColumn(name = "producer")
    private ProducerEntity producer;

    public RestsActEntity getAct() {
        return act;
    }

    public RestsActPositionEntity setAct(RestsActEntity act) {
        this.act = act;
        return this;
    }

    public String getIdentity() {
        return identity;
    }

    public RestsActPositionEntity setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public EgaisUnitType getUnitType() {
        return unitType;
    }

    public RestsActPositionEntity setUnitType(EgaisUnitType unitType) {
        this.unitType = unitType;
        return this;
    }

    public WriteOffMeasureType getWriteOffMeasureType() {
        return writeOffMeasureType;
    }

    public RestsActPositionEntity setWriteOffMeasureType(WriteOffMeasureType writeOffMeasureType) {
        this.writeOffMeasureType = writeOffMeasureType;
        return this;
    }

    public String getProductType() {
        return productType;
    }

    public RestsActPositionEntity setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public String getAlcCode() {
        return alcCode;
    }

    public RestsActPositionEntity setAlcCode(String alcCode) {
        this.alcCode = alcCode;
        return this;
    }

    public String getFullName() {
        return fullName;
    }

    public RestsActPositionEntity setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public RestsActPositionEntity setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public BigDecimal getAlcVolume() {
        return alcVolume;
    }

    public RestsActPositionEntity setAlcVolume(BigDecimal alcVolume) {
        this.alcVolume = alcVolume;
        return this;
    }

    public BigDecimal getCapacity() {
        return capacity;
    }

    public RestsActPositionEntity setCapacity(BigDecimal capacity) {
        this.capacity = capacity;
        return this;
    }

    public String getProductVCode() {
        return productVCode;
    }

    public RestsActPositionEntity setProductVCode(String productVCode) {
        this.productVCode = productVCode;
        return this;
    }

    public String getInformF1RegId() {
        return informF1RegId;
    }

    public RestsActPositionEntity setInformF1RegId(String informF1RegId) {
        this.informF1RegId = informF1RegId;
        return this;
    }

    public String getInformF2RegId() {
        return informF2RegId;
    }

    public RestsActPositionEntity setInformF2RegId(String informF2RegId) {
        this.informF2RegId = informF2RegId;
        return this;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public RestsActPositionEntity setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }

    public BigDecimal getRestQuantity() {
        return restQuantity;
    }

    public RestsActPositionEntity setRestQuantity(BigDecimal restQuantity) {
        this.restQuantity = restQuantity;
        return this;
    }

    public Date getBottlingDate() {
        return bottlingDate;
    }

    public RestsActPositionEntity setBottlingDate(Date bottlingDate) {
        this.bottlingDate = bottlingDate;
        return this;
    }

    public BigDecimal getTTNQuantity() {
        return TTNQuantity;
    }

    public RestsActPositionEntity setTTNQuantity(BigDecimal TTNQuantity) {
        this.TTNQuantity = TTNQuantity;
        return this;
    }

    public String getTTNNumber() {
        return TTNNumber;
    }

    public RestsActPositionEntity setTTNNumber(String TTNNumber) {
        this.TTNNumber = TTNNumber;
        return this;
    }

    public Date getTTNDate() {
        return TTNDate;
    }

    public RestsActPositionEntity setTTNDate(Date TTNDate) {
        this.TTNDate = TTNDate;
        return this;
    }

    public Date getEGAISFixDate() {
        return EGAISFixDate;
    }

    public RestsActPositionEntity setEGAISFixDate(Date EGAISFixDate) {
        this.EGAISFixDate = EGAISFixDate;
        return this;
    }

    public String getEGAISFixNumber() {
        return EGAISFixNumber;
    }

    public RestsActPositionEntity setEGAISFixNumber(String EGAISFixNumber) {
        this.EGAISFixNumber = EGAISFixNumber;
        return this;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public RestsActPositionEntity setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }

    public String getBarcode() {
        return barcode;
    }

    public RestsActPositionEntity setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public String getExciseBarcodes() {
        return exciseBarcodes;
    }

    public RestsActPositionEntity setExciseBarcodes(String exciseBarcodes) {
        this.exciseBarcodes = exciseBarcodes;
        return this;
    }

    public boolean isExcisesRestsComplete() {
        return excisesRestsComplete;
    }

    public RestsActPositionEntity setExcisesRestsComplete(boolean excisesRestsComplete) {
        this.excisesRestsComplete = excisesRestsComplete;
        return this;
    }

    public String getExcisesRestsError() {
        return excisesRestsError;
    }

    public RestsActPositionEntity setExcisesRestsError(String excisesRestsError) {
        this.excisesRestsError = excisesRestsError;
        return this;
    }

    public String getExcisesRestsReplyId() {
        return excisesRestsReplyId;
    }

    public RestsActPositionEntity setExcisesRestsReplyId(String excisesRestsReplyId) {
        this.excisesRestsReplyId = excisesRestsReplyId;
        return this;
    }

    public Date getExcisesRestsTime() {
        return excisesRestsTime;
    }

    public RestsActPositionEntity setExcisesRestsTime(Date excisesRestsTime) {
        this.excisesRestsTime = excisesRestsTime;
        return this;
    }

    public ProducerEntity getProducer() {
        return producer;
    }

    public RestsActPositionEntity setProducer(ProducerEntity producer) {
        this.producer = producer;
        return this;
    }

    @Transient
    private List<String> restExciseBarcodes = new ArrayList<>();

    public RestsActPositionEntity() {
    }

    /** Запись позиции акта; акт берется из позиции (нужен его id) */
    public RestsActPositionEntity(EgaisRestsActPosition position) {
        this(position, position.getAct() == null ? null : new RestsActEntity().setId(position.getAct().getId()));
    }

    public RestsActPositionEntity(EgaisRestsActPosition position, RestsActEntity act) {
        this.act = act;
        id = position.getId();
        identity = position.getIdentity();
        unitType = position.getUnitType();
        writeOffMeasureType = position.getWriteOffMeasureType();
        productType = position.getProductType();
        alcCode = position.getAlcCode();
        fullName = position.getFullName();
        shortName = position.getShortName();
        alcVolume = position.getAlcVolume();
        capacity = position.getCapacity();
        productVCode = position.getProductVCode();
        informF1RegId = position.getInformF1RegId();
        informF2RegId = position.getInformF2RegId();
        quantity = position.getQuantity();
        restQuantity = position.getRestQuantity();
        bottlingDate = DateConverters.toDate(position.getBottlingDate());
        TTNQuantity = position.getTTNQuantity();
        TTNNumber = position.getTTNNumber();
        TTNDate = DateConverters.toDate(position.getTTNDate());
        EGAISFixDate = DateConverters.toDate(position.getEGAISFixDate());
        EGAISFixNumber = position.getEGAISFixNumber();
        price = position.getPrice();
        barcode = position.getBarcode();
        setExciseBarcodesList(position.getExciseBarcodes());
        excisesRestsComplete = position.isExcisesRestsComplete();
        excisesRestsError = position.getExcisesRestsError();
        excisesRestsReplyId = position.getExcisesRestsReplyId();
        excisesRestsTime = DateConverters.toDate(position.getExcisesRestsTime());
        producer = toEntity(position.getProducer());
        restExciseBarcodes = new ArrayList<>(position.getRestExciseBarcodes());
    }

    static ProducerEntity toEntity(EgaisProducer producer) {
        return producer == null ? null : new ProducerEntity()
                .setClientRegId(producer.getClientRegId())
                .setType(producer.getType() == null ? null : producer.getType().name())
                .setInn(producer.getInn())
                .setKpp(producer.getKpp())
                .setFullName(producer.getFullName())
                .setShortName(producer.getShortName())
                .setCountry(producer.getCountry())
                .setRegionCode(producer.getRegionCode())
                .setAddress(producer.getAddress());
    }

    /** Марки позиции списком */
    public List<String> getExciseBarcodesList() {
        return StringUtils.isBlank(exciseBarcodes) ? new ArrayList<>()
                : Arrays.stream(exciseBarcodes.split(EXCISES_DELIMITER)).map(String::trim).filter(StringUtils::isNotEmpty)
                .collect(Collectors.toList());
    }

    public RestsActPositionEntity setExciseBarcodesList(List<String> excises) {
        exciseBarcodes = excises == null || excises.isEmpty() ? null : String.join(EXCISES_DELIMITER, excises);
        return this;
    }

    /** Марки этой продукции, числящиеся в остатках (не хранятся) */
    public List<String> getRestExciseBarcodes() {
        return restExciseBarcodes;
    }

    public RestsActPositionEntity setRestExciseBarcodes(List<String> restExciseBarcodes) {
        this.restExciseBarcodes = restExciseBarcodes == null ? new ArrayList<>() : restExciseBarcodes;
        return this;
    }

    public Long getId() {
        return id;
    }

    public RestsActPositionEntity setId(Long id) {
        this.id = id;
        return this;
    }
}
