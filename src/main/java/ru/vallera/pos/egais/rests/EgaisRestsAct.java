package ru.vallera.pos.egais.rests;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.DocId;
import ru.vallera.pos.egais.EgaisTicket;
import ru.vallera.pos.egais.EgaisWayBillAct;
import ru.vallera.pos.egais.documents.WbChangeOwnershipType;
import ru.vallera.pos.expirable.ExpirableDocument;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

/**
 * Акт по остаткам ЕГАИС (постановка на баланс, списание, перемещение, инвентаризация, фиксация марок, возврат
 * поставщику / накладная от нас).
 * <p>
 * Состояния: не отправлен (нет replyId) - отправлен и ждет квитанций - в архиве (пришел результат или акт убран
 * в архив вручную). Результат неудачен, если среди квитанций есть отказ.
 */
public class EgaisRestsAct implements ExpirableDocument, HubSendingDocument {

    /** Сколько ждать квитанций, прежде чем разрешить убрать акт в архив */
    static final Duration IN_PROCESS_TIMEOUT = Duration.ofDays(1);
    /** С какого числа позиций список показывается постранично */
    static final int PAGINATOR_THRESHOLD = 100;

    private Long id;
    private int version;
    private WbChangeOwnershipType changeOwnerShip;
    private String number;
    private LocalDateTime date;
    private String note;
    private String replyId;
    private EgaisActType actType;
    private String reason;
    private String writeOffRegId;
    private boolean forceInArchive;
    private boolean returnCompleted;
    private boolean excisesProcessed;
    private boolean hubSent;
    private boolean erpSent;
    private ExcisesRestRequestStatus excisesRestRequestStatus = ExcisesRestRequestStatus.NONE;
    private EgaisProducer consignee;
    private String formBRegId;
    private DocId formBUrl;
    private EgaisWayBillAct wayBillAct;
    /** Позиции по идентификатору (порядок добавления сохраняется) */
    private final Map<String, EgaisRestsActPosition> positions = new LinkedHashMap<>();
    private final List<EgaisTicket> tickets = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public EgaisRestsAct setId(Long id) {
        this.id = id;
        return this;
    }

    /** Ключ акта в списках документов */
    public String getStringId() {
        return "rests_" + id;
    }

    /** Ключ акта для Кабинета: вид и номер акта в базе */
    public String getUniqueId() {
        return (actType != null ? actType.name() : "") + "_" + id;
    }

    public int getVersion() {
        return version;
    }

    public EgaisRestsAct setVersion(int version) {
        this.version = version;
        return this;
    }

    public WbChangeOwnershipType getChangeOwnerShip() {
        return changeOwnerShip;
    }

    public EgaisRestsAct setChangeOwnerShip(WbChangeOwnershipType changeOwnerShip) {
        this.changeOwnerShip = changeOwnerShip;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public EgaisRestsAct setNumber(String number) {
        this.number = number;
        return this;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public EgaisRestsAct setDate(LocalDateTime date) {
        this.date = date;
        return this;
    }

    public String getNote() {
        return note;
    }

    public EgaisRestsAct setNote(String note) {
        this.note = note;
        return this;
    }

    /** Идентификатор, который УТМ вернул при отправке акта; null, пока акт не отправлен */
    public String getReplyId() {
        return replyId;
    }

    public EgaisRestsAct setReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public EgaisActType getActType() {
        return actType;
    }

    public EgaisRestsAct setActType(EgaisActType actType) {
        this.actType = actType;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public EgaisRestsAct setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /** Регистрационный номер акта списания, на который ссылается акт постановки на баланс */
    public String getWriteOffRegId() {
        return writeOffRegId;
    }

    public EgaisRestsAct setWriteOffRegId(String writeOffRegId) {
        this.writeOffRegId = writeOffRegId;
        return this;
    }

    public boolean isForceInArchive() {
        return forceInArchive;
    }

    public EgaisRestsAct setForceInArchive(boolean forceInArchive) {
        this.forceInArchive = forceInArchive;
        return this;
    }

    /** Отправлено ли подтверждение на акт расхождений по накладной */
    public boolean isReturnCompleted() {
        return returnCompleted;
    }

    public EgaisRestsAct setReturnCompleted(boolean returnCompleted) {
        this.returnCompleted = returnCompleted;
        return this;
    }

    /** Учтены ли марки акта в остатках марок */
    public boolean isExcisesProcessed() {
        return excisesProcessed;
    }

    public EgaisRestsAct setExcisesProcessed(boolean excisesProcessed) {
        this.excisesProcessed = excisesProcessed;
        return this;
    }

    @Override
    public boolean isHubSent() {
        return hubSent;
    }

    @Override
    public EgaisRestsAct setHubSent(boolean hubSent) {
        this.hubSent = hubSent;
        return this;
    }

    public boolean isErpSent() {
        return erpSent;
    }

    public EgaisRestsAct setErpSent(boolean erpSent) {
        this.erpSent = erpSent;
        return this;
    }

    public ExcisesRestRequestStatus getExcisesRestRequestStatus() {
        return excisesRestRequestStatus;
    }

    public EgaisRestsAct setExcisesRestRequestStatus(ExcisesRestRequestStatus excisesRestRequestStatus) {
        this.excisesRestRequestStatus = excisesRestRequestStatus == null ? ExcisesRestRequestStatus.NONE : excisesRestRequestStatus;
        return this;
    }

    public EgaisProducer getConsignee() {
        return consignee;
    }

    public EgaisRestsAct setConsignee(EgaisProducer consignee) {
        this.consignee = consignee;
        return this;
    }

    /** Наименование получателя или пустая строка */
    public String getConsigneeName() {
        return consignee == null ? StringUtils.EMPTY : StringUtils.defaultString(consignee.getFullName());
    }

    /** Регистрационный номер накладной (справки Б) в ЕГАИС */
    public String getFormBRegId() {
        return formBRegId;
    }

    public EgaisRestsAct setFormBRegId(String formBRegId) {
        this.formBRegId = formBRegId;
        return this;
    }

    /** То же, что {@link #getFormBRegId()}: по нему акт находит свою справку */
    public String getRegId() {
        return formBRegId;
    }

    public DocId getFormBUrl() {
        return formBUrl;
    }

    public EgaisRestsAct setFormBUrl(DocId formBUrl) {
        this.formBUrl = formBUrl;
        return this;
    }

    public EgaisWayBillAct getWayBillAct() {
        return wayBillAct;
    }

    public EgaisRestsAct setWayBillAct(EgaisWayBillAct wayBillAct) {
        this.wayBillAct = wayBillAct;
        return this;
    }

    public boolean hasWayBillAct() {
        return wayBillAct != null;
    }

    /** Получатель ответил на накладную актом расхождений */
    public boolean hasWayBillActWithDifferences() {
        return wayBillAct != null && wayBillAct.getConclusion() != null
                && "Differences".equalsIgnoreCase(wayBillAct.getConclusion().getValue());
    }

    public String getWayBillActNote() {
        return wayBillAct == null ? null : wayBillAct.getNote();
    }

    public Map<String, EgaisRestsActPosition> getPositions() {
        return positions;
    }

    public List<EgaisTicket> getTickets() {
        return tickets;
    }

    public boolean hasTickets() {
        return !tickets.isEmpty();
    }

    /** Адрес УТМ для отправки накладной (возврат поставщику / накладная от нас) нужной версии */
    public String getPostWayBillURL() {
        return "/opt/in/WayBill_v" + version;
    }

    public boolean isChargeOn() {
        return actType != null && actType.isChargeOn();
    }

    /** Откуда списывается продукция (для накладных - от нас) */
    public String getSource() {
        return actType == null ? StringUtils.EMPTY : actType.getSource();
    }

    /** Куда уходит продукция: для накладных - получатель, если он уже выбран */
    public String getDest() {
        if (actType == null) {
            return StringUtils.EMPTY;
        }
        return actType.isInvoice() && consignee != null ? getConsigneeName() : actType.getDest();
    }

    // ------------------------------------------------------------------ состояние

    /** Акт еще не отправлен в ЕГАИС */
    public boolean isNotProcessed() {
        return replyId == null;
    }

    public boolean isSent() {
        return replyId != null;
    }

    /** Среди квитанций есть отказ */
    public boolean hasFailedResult() {
        return tickets.stream().anyMatch(EgaisTicket::isRejected);
    }

    /** ЕГАИС принял акт: квитанции пришли и отказа среди них нет */
    public boolean isAccepted() {
        return isSent() && hasTickets() && !hasFailedResult();
    }

    /** Акт обработан (пришел результат) или убран в архив вручную */
    public boolean isInArchive() {
        return forceInArchive || isSent() && hasTickets();
    }

    /** Отправлен и ждет результата */
    public boolean isInProcess() {
        return isSent() && !isInArchive();
    }

    /** Результата нет дольше {@link #IN_PROCESS_TIMEOUT} */
    public boolean isInProcessExpired() {
        return isInProcess() && (date == null || date.plus(IN_PROCESS_TIMEOUT).isBefore(Now.localDateTime()));
    }

    /** Можно запросить остатки марок: акт не отправлен и в нем есть позиции */
    public boolean isSyncEnabled() {
        return isNotProcessed() && !isEmpty() && excisesRestRequestStatus != ExcisesRestRequestStatus.REQUESTED;
    }

    /** Принятый акт, марки которого еще не учтены в остатках */
    public boolean needProcessExcises() {
        return isAccepted() && !excisesProcessed
                && positions.values().stream().anyMatch(p -> !p.getExciseBarcodes().isEmpty());
    }

    /** На накладную пришел акт расхождений, а подтверждение еще не отправлено */
    public boolean needToSendConfirmTicket() {
        return actType != null && actType.isInvoice() && hasWayBillActWithDifferences() && !returnCompleted;
    }

    /** Комментарии квитанций по порядку их получения */
    public String getTicketsInfo() {
        return tickets.stream()
                .sorted(Comparator.comparing(EgaisTicket::getDate, Comparator.nullsFirst(Comparator.naturalOrder())))
                .map(EgaisTicket::getComments)
                .filter(StringUtils::isNotBlank)
                .distinct()
                .collect(Collectors.joining("\n"));
    }

    /**
     * Когда акт обработан: дата последней квитанции, а для убранного в архив без квитанций - дата акта.
     * null, пока акт не в архиве.
     */
    @Override
    public LocalDateTime getProcessDate() {
        if (!isInArchive()) {
            return null;
        }
        return tickets.stream().map(EgaisTicket::getDate).filter(Objects::nonNull).max(Comparator.naturalOrder()).orElse(date);
    }

    @Override
    public boolean needHubSend() {
        return !hubSent && isAccepted();
    }

    @Override
    public boolean isEmpty() {
        return positions.isEmpty();
    }

    @Override
    public LocalDateTime getSortDate() {
        return date;
    }

    // ------------------------------------------------------------------ идентификаторы позиций

    /** Наибольший идентификатор позиции (0, если позиций нет или идентификаторы не числовые) */
    public Double getLastIdentity() {
        return positions.keySet().stream().mapToDouble(EgaisRestsAct::parseIdentity).max().orElse(0);
    }

    /**
     * Свободный идентификатор сразу после позиции from: середина между from и следующим по величине
     * идентификатором, а если from - последний, то from + 1.
     */
    public String getNextIdentity(double from) {
        double next = positions.keySet().stream().mapToDouble(EgaisRestsAct::parseIdentity).filter(i -> i > from).min().orElse(from + 2);
        BigDecimal result = BigDecimal.valueOf(from).add(BigDecimal.valueOf(next)).divide(BigDecimal.valueOf(2));
        return result.stripTrailingZeros().toPlainString();
    }

    static double parseIdentity(String identity) {
        try {
            return Double.parseDouble(StringUtils.trimToEmpty(identity));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ текст

    /** Вид, номер и дата акта; с withNote - еще и примечание */
    public String getTitle(boolean withNote) {
        StringBuilder sb = new StringBuilder(actType != null ? actType.getDescription() : "Акт");
        if (StringUtils.isNotBlank(number)) {
            sb.append(" №\u00a0").append(number);
        }
        if (date != null) {
            sb.append(" от\u00a0").append(date.format(Pattern.DDMMYYYY_dots.formatter()));
        }
        if (withNote && StringUtils.isNotBlank(note)) {
            sb.append(". ").append(note);
        }
        return sb.toString();
    }

    /** Заголовок экрана акта */
    public String getHeaderTitle() {
        return actType != null ? actType.getDescription() : "Акт";
    }

    /** Вопрос перед удалением акта */
    public String getDeleteActionText() {
        return "Удалить " + StringUtils.uncapitalize(getTitle(false)) + "?";
    }

    /** Подсказка для акта без позиций */
    public String getEmptyHint() {
        return isNotProcessed() ? "Добавьте позиции в акт" : "В акте нет позиций";
    }

    /** Длинный список позиций показывается постранично */
    public boolean isUsePaginator() {
        return positions.size() > PAGINATOR_THRESHOLD;
    }

    /** Значок состояния запроса остатков марок; пустая строка, если запроса не было */
    public String getIcon() {
        switch (excisesRestRequestStatus) {
            case REQUESTED:
                return ExtendedIconType.SWAP_VERTICAL_CIRCLE_OUTLINE.getChar();
            case COMPLETED:
                return ExtendedIconType.CHECKBOX_MARKED_CIRCLE_OUTLINE.getChar();
            case ERROR:
                return ExtendedIconType.REFRESH.getChar();
            default:
                return StringUtils.EMPTY;
        }
    }

    public String getHeader() {
        return getTitle(false);
    }

    @Override
    public String toLogString() {
        return getTitle(false) + " (" + getStringId() + ")";
    }

    @Override
    public String toString() {
        return "EgaisRestsAct{id=" + id + ", actType=" + actType + ", number='" + number + "', date=" + date + ", replyId='" + replyId
                + "', positions=" + positions.size() + ", tickets=" + tickets.size() + '}';
    }
}
