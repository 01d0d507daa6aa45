package ru.vallera.pos.egais;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.documents.WbChangeOwnershipType2;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.utils.BigDecimalConverter;

/**
 * Входящая накладная ЕГАИС (или накладная-запрос, построенная по акту QueryResendDoc / QueryNATTN, версия 1):
 * заголовок, позиции, справка Б (WBRegId), акт приема и квитанции.
 */
public class EgaisWayBill extends Document implements HubSendingDocument {

    /** Адрес УТМ для запроса распроведения накладной */
    private static final String REPEAL_URL = "/opt/in/RequestRepealWB";

    private final int version;
    private final FullEgaisHead fullEgaisHead;
    private String wbRegId;
    private WbChangeOwnershipType2 wayBillChangeOwnership = WbChangeOwnershipType2.NOT_CHANGE;
    private EgaisProducer shipper;
    private EgaisProducer consignee;
    private String number;
    private LocalDateTime date;
    private EgaisWayBillAct wayBillAct;
    private EgaisReplyNATTN replyNATTN;
    private String brokenReason;
    private boolean excisesProcessed;
    private boolean hubSent;
    private boolean erpSent;
    private final Map<String, EgaisWayBillPosition> positions = new LinkedHashMap<>();
    private final List<EgaisTicket> tickets = new ArrayList<>();

    /**
     * @param version       версия формата накладной; 1 - накладная-запрос без документа накладной
     * @param url           документ в УТМ
     * @param fullEgaisHead заголовок с идентификатором накладной
     */
    public EgaisWayBill(int version, DocId url, FullEgaisHead fullEgaisHead) {
        super(url);
        this.version = version;
        this.fullEgaisHead = fullEgaisHead;
    }

    public static String toStringAll(Collection<EgaisWayBill> wayBills) {
        return wayBills.stream().map(EgaisWayBill::toString).collect(Collectors.joining("\n"));
    }

    public int getVersion() {
        return version;
    }

    public FullEgaisHead getFullEgaisHead() {
        return fullEgaisHead;
    }

    public EgaisHead getHead() {
        return fullEgaisHead != null ? fullEgaisHead.getHead() : null;
    }

    /** Номер справки Б (регистрационный номер накладной в ЕГАИС) */
    public String getWBRegId() {
        return wbRegId;
    }

    public EgaisWayBill setWBRegId(String wbRegId) {
        this.wbRegId = wbRegId;
        return this;
    }

    public String getUniqueId() {
        return wbRegId;
    }

    public WbChangeOwnershipType2 getWayBillChangeOwnership() {
        return wayBillChangeOwnership;
    }

    public EgaisWayBill setWayBillChangeOwnership(WbChangeOwnershipType2 wayBillChangeOwnership) {
        this.wayBillChangeOwnership = wayBillChangeOwnership;
        return this;
    }

    public EgaisProducer getShipper() {
        return shipper;
    }

    public EgaisWayBill setShipper(EgaisProducer shipper) {
        this.shipper = shipper;
        return this;
    }

    public EgaisProducer getConsignee() {
        return consignee;
    }

    public EgaisWayBill setConsignee(EgaisProducer consignee) {
        this.consignee = consignee;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public EgaisWayBill setNumber(String number) {
        this.number = number;
        return this;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public EgaisWayBill setDate(LocalDateTime date) {
        this.date = date;
        return this;
    }

    /** Номер и дата: «№ 15 от 01.02.2024» */
    public String getTitle() {
        StringBuilder result = new StringBuilder("№ ").append(StringUtils.defaultString(number));
        if (date != null) {
            result.append(" от ").append(date.format(ru.cynelin.utils.formatters.Pattern.DDMMYYYY_dots.formatter()));
        }
        return result.toString();
    }

    public Map<String, EgaisWayBillPosition> getPositions() {
        return positions;
    }

    /**
     * Проставляет позиции справку Б из формы Б (позиции ищутся по identity; неизвестная пропускается)
     */
    public void setPositionInformBregId(String identity, String informBRegId) {
        EgaisWayBillPosition position = positions.get(identity);
        if (position != null) {
            position.setInformBRegId(informBRegId);
        }
    }

    public EgaisWayBillAct getWayBillAct() {
        return wayBillAct;
    }

    public EgaisWayBill setWayBillAct(EgaisWayBillAct wayBillAct) {
        this.wayBillAct = wayBillAct;
        return this;
    }

    public boolean hasAct() {
        return wayBillAct != null;
    }

    /** На накладную отправлен отказ */
    public boolean hasRejectedAct() {
        return wayBillAct != null && wayBillAct.getConclusion() == Conclusion.REJECTED;
    }

    public EgaisReplyNATTN getReplyNATTN() {
        return replyNATTN;
    }

    public EgaisWayBill setReplyNATTN(EgaisReplyNATTN replyNATTN) {
        this.replyNATTN = replyNATTN;
        return this;
    }

    /** Квитанции на акт, запросы и распроведение этой накладной */
    public List<EgaisTicket> getTickets() {
        return tickets;
    }

    public Stream<EgaisTicket> getActTickets(Predicate<EgaisTicket> filter) {
        return tickets.stream().filter(EgaisTicket::isActTicket).filter(filter);
    }

    public Stream<EgaisTicket> getRepealTickets(Predicate<EgaisTicket> filter) {
        return tickets.stream().filter(EgaisTicket::isRepealTicket).filter(filter);
    }

    public Stream<EgaisTicket> getResendTickets(Predicate<EgaisTicket> filter) {
        return tickets.stream().filter(EgaisTicket::isResendTicket).filter(filter);
    }

    public String getBrokenReason() {
        return brokenReason;
    }

    /** Почему накладная не может быть обработана (например, дубликаты) */
    public EgaisWayBill setBrokenReason(String brokenReason) {
        this.brokenReason = brokenReason;
        return this;
    }

    public boolean isExcisesProcessed() {
        return excisesProcessed;
    }

    public EgaisWayBill setExcisesProcessed(boolean excisesProcessed) {
        this.excisesProcessed = excisesProcessed;
        if (wayBillAct != null) {
            wayBillAct.setExcisesProcessed(excisesProcessed);
        }
        return this;
    }

    public boolean isErpSent() {
        return erpSent;
    }

    public EgaisWayBill setErpSent(boolean erpSent) {
        this.erpSent = erpSent;
        return this;
    }

    /** Накладная-запрос (версия 1), построенная по акту QueryResendDoc или QueryNATTN */
    public boolean isRequestWayBill() {
        return version == 1;
    }

    /** Настоящая накладная со справкой Б */
    public boolean isWaybill() {
        return !isRequestWayBill() && wbRegId != null;
    }

    public String getRepealUrl() {
        return REPEAL_URL;
    }

    /** Накладная принята, а марки из акта еще не учтены в остатках */
    public boolean needProcessExcises() {
        return isWaybill() && wayBillAct != null && wayBillAct.getConclusion() != null
                && wayBillAct.getConclusion() != Conclusion.REJECTED && !excisesProcessed
                && wayBillAct.getPositions().values().stream().anyMatch(p -> !p.getExciseBarcodes().isEmpty());
    }

    /** Принятое количество хотя бы одной позиции отличается от количества по накладной */
    public boolean hasChangedPositions() {
        return positions.values().stream().anyMatch(EgaisWayBillPosition::hasDifferences);
    }

    /** Есть позиции без штрихкода */
    public boolean hasEmptyBarcodes() {
        return positions.values().stream().anyMatch(p -> StringUtils.isBlank(p.getBarcode()));
    }

    public String getTotalAmount() {
        return sum(EgaisWayBillPosition::getQuantity);
    }

    public String getRealTotalAmount() {
        return sum(EgaisWayBillPosition::getRealQuantity);
    }

    private String sum(Function<EgaisWayBillPosition, BigDecimal> quantity) {
        return BigDecimalConverter.toString(positions.values().stream()
                .map(quantity)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** Дата акта по накладной; null, пока акта нет */
    @Override
    public LocalDateTime getProcessDate() {
        return wayBillAct != null ? wayBillAct.getDate() : null;
    }

    @Override
    public boolean isHubSent() {
        return hubSent;
    }

    @Override
    public EgaisWayBill setHubSent(boolean hubSent) {
        this.hubSent = hubSent;
        if (wayBillAct != null) {
            wayBillAct.setHubSent(hubSent);
        }
        return this;
    }

    @Override
    public boolean needHubSend() {
        return isWaybill() && hasAct() && !hubSent;
    }

    @Override
    public boolean isEmpty() {
        return positions.isEmpty();
    }

    @Override
    public LocalDateTime getSortDate() {
        return date;
    }

    @Override
    public String toLogString() {
        return String.format("Накладная ЕГАИС №%s от %s (%s)", number, date, wbRegId);
    }

    @Override
    public String toString() {
        return String.format("WayBill v%d %s №%s от %s, позиций %d, акт: %s", version, wbRegId, number, date, positions.size(), wayBillAct);
    }
}
