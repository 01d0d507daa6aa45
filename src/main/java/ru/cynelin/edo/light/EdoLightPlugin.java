package ru.cynelin.edo.light;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoTypeFilter;
import ru.cynelin.edo.AbstractEdoPlugin;
import ru.cynelin.edo.CertificateInfo;
import ru.cynelin.edo.EdoContact;
import ru.cynelin.edo.EdoContactStatus;
import ru.cynelin.edo.EdoContainer;
import ru.cynelin.edo.EdoDocumentContent;
import ru.cynelin.edo.EdoMapper;
import ru.cynelin.edo.EdoPlugin;
import ru.cynelin.edo.EdoReglament;
import ru.cynelin.edo.EdoTransaction;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.RawEdoDoc;
import ru.cynelin.edo.db.DocumentEntity;
import ru.cynelin.edo.db.EdoDAO;
import ru.cynelin.edo.db.EdoDAOImpl;
import ru.cynelin.edo.db.SimpleDocument;
import ru.cynelin.edo.documents.contacts.contacts.Contacts;
import ru.cynelin.edo.documents.service.revise.sender.u424u430u439u43b;
import ru.cynelin.edo.exceptions.EdoCancellationException;
import ru.cynelin.edo.exceptions.EdoException;
import ru.cynelin.edo.light.response.AuthKey;
import ru.cynelin.edo.light.response.ObjectWithId;
import ru.cynelin.edo.light.response.Token;
import ru.cynelin.edo.light.response.documents.DocFlow;
import ru.cynelin.edo.light.response.documents.DocumentStatus;
import ru.cynelin.edo.light.response.documents.DocumentType;
import ru.cynelin.edo.light.response.documents.DocumentsContainer;
import ru.cynelin.edo.light.response.documents.Sender;
import ru.cynelin.edo.light.response.signing.Acceptance;
import ru.cynelin.edo.light.response.signing.Employee;
import ru.cynelin.edo.light.response.signing.SignContent;
import ru.cynelin.edo.light.response.signing.SignEvent;
import ru.cynelin.edo.light.response.signing.Signer;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.start.server.hub.domain.edo.EdoUnsuccessfulResponseException;
import ru.cynelin.utils.time.Now;

/**
 * Плагин ЭДО Лайт (EdoProvider.EDO_LIGHT): входящие документы с сервера ЭДО Лайт (адрес - url в edo.properties)
 * хранятся в edo_raw_documents, ответы (подпись, уточнение, аннулирование) уходят событиями документа, подписанными
 * Рутокеном. Запросы идут с токеном входа: данные сервера, подписанные Рутокеном, меняются на токен.
 */
public class EdoLightPlugin extends AbstractEdoPlugin {

    private static final Logger log = LoggerFactory.getLogger(EdoLightPlugin.class);

    private static final EdoProvider PROVIDER = EdoProvider.EDO_LIGHT;

    /** Документов на странице списка и в одном запросе к серверу */
    private static final int PAGE_SIZE = 20;

    private static final JAXBContext UPD_CONTEXT;
    private static final JAXBContext REVISE_CONTEXT;
    private static final JAXBContext CONTACTS_CONTEXT;

    static {
        try {
            UPD_CONTEXT = JAXBContext.newInstance(ru.cynelin.edo.documents.u424u430u439u43b.class);
            REVISE_CONTEXT = JAXBContext.newInstance(u424u430u439u43b.class);
            CONTACTS_CONTEXT = JAXBContext.newInstance(Contacts.class);
        } catch (JAXBException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final EdoLightServer server = new EdoLightServer();
    private final EdoDAO edoDAO;

    /** Документообороты последнего чтения из БД (после фильтров): docFlowId - транзакции */
    private Map<String, Map<String, RawEdoDoc>> documents;
    /** Токен входа; null - вход еще не выполнен */
    private String token;

    public EdoLightPlugin(EdoDAO edoDAO) {
        this.edoDAO = edoDAO;
    }

    @Override
    public String getName() {
        return PROVIDER.getName();
    }

    @Override
    public String getReadableName() {
        return PROVIDER.getReadableName();
    }

    @Override
    public Map<String, EdoWayBill> getAllDocuments(boolean reload, boolean refresh, int pageNumber,
                                                   Consumer<Integer> pageCount,
                                                   Consumer<String> textConsumer,
                                                   Consumer<Double> percentConsumer,
                                                   Predicate<EdoPlugin> needInterrupt) {
        if (reload) {
            download(percentConsumer, needInterrupt);
        }
        if (reload || refresh || documents == null) {
            documents = edoDAO.getAllDocuments(PROVIDER, this, percentConsumer, needInterrupt);
        }

        List<Map.Entry<String, Map<String, RawEdoDoc>>> sorted = documents.entrySet().stream()
                .sorted(sortOrder())
                .collect(Collectors.toList());
        int pages = Math.max(1, (sorted.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        pageCount.accept(pages);
        int page = Math.min(Math.max(pageNumber, 1), pages);

        Map<String, EdoWayBill> result = new LinkedHashMap<>();
        sorted.stream()
                .skip((long) (page - 1) * PAGE_SIZE)
                .limit(PAGE_SIZE)
                .forEach(entry -> result.put(entry.getKey(),
                        ((SimpleDocument) entry.getValue().get("VALUES")).getWayBill()));
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Map.Entry<String, Map<String, RawEdoDoc>>> sortOrder() {
        Comparator<Comparable> direction = EdoDAOImpl.getSortDirection();
        return Comparator.comparing((Map.Entry<String, Map<String, RawEdoDoc>> e) -> (Comparable) EdoDAOImpl.getSortField(e), direction)
                .thenComparing(e -> (Comparable) EdoDAOImpl.getSecondSortField(e), Collections.reverseOrder());
    }

    /**
     * Читает список входящих документов страницами и сохраняет документообороты в БД. Сохраненный раньше
     * получает новое состояние; новый загружается, только пока ждет ответа (не подписан и не уточнен), чтобы
     * удаленные из архива документы не возвращались.
     */
    private void download(Consumer<Double> percentConsumer, Predicate<EdoPlugin> needInterrupt) {
        percentConsumer.accept(-1.0);
        int offset = 0;
        boolean nextPage;
        do {
            int from = offset;
            DocumentsContainer page = read(withToken(t -> server.getAllIncomingDocuments(t,
                    ImmutablePair.of(GetDocumentsParams.LIMIT, PAGE_SIZE),
                    ImmutablePair.of(GetDocumentsParams.OFFSET, from))), DocumentsContainer.class);
            List<DocFlow> items = page.getItems() != null ? page.getItems() : Collections.emptyList();
            for (DocFlow flow : items) {
                saveDocFlow(flow);
                if (needInterrupt.test(this)) {
                    throw new EdoCancellationException();
                }
            }
            offset += items.size();
            nextPage = page.isHasNextPage() && !items.isEmpty();
        } while (nextPage);
    }

    private void saveDocFlow(DocFlow flow) {
        EdoReglament reglament = reglamentOf(flow);
        if (reglament == null) {
            // служебные документы (квитанции, уведомления) самостоятельными документами не показываются
            return;
        }
        String transaction = EdoTransaction.MainDocument.getCode();
        boolean stored = edoDAO.rawDocumentExists(PROVIDER, flow.getId(), flow.getId(), reglament.name(), transaction);
        DocumentStatus status = flow.getStatus();
        if (!stored && status != null && (status.isAccepted() || status.isCorrected())) {
            return;
        }
        byte[] body;
        if (stored) {
            body = edoDAO.getBody(flow.getId(), flow.getId(), reglament.name(), transaction);
        } else if (reglament != EdoReglament.Invoice) {
            // у неформализованного документа и акта сверки номер, дата и отправитель - в описании документооборота
            body = withToken(t -> server.getDocFlowJson(flow.getId(), t)).getBytes(StandardCharsets.UTF_8);
        } else {
            body = withToken(t -> server.getDocumentXml(flow.getId(), t));
        }
        // состояние аннулирования хранится вместо системного имени документооборота
        RawEdoDoc raw = new RawEdoDoc(flow.getId(), flow.getId(), reglament.name(), transaction, body)
                .setPackageStateSystemName(status != null ? status.name() : null)
                .setPackageFlowSystemName(flow.getAnnulment());
        edoDAO.saveRawDocument(PROVIDER, raw, Now.localDateTime());
    }

    /** УПД и УПД(и) - Invoice, неформализованный - Nonformalized, акт сверки - Formalized, служебные - null */
    private static EdoReglament reglamentOf(DocFlow flow) {
        if (flow.getType() == null) {
            return null;
        }
        if (flow.isNonformalized()) {
            return EdoReglament.Nonformalized;
        }
        if (flow.getType() == DocumentType.REVISE_ACT) {
            return EdoReglament.Formalized;
        }
        return flow.getType().name().startsWith("UPD") ? EdoReglament.Invoice : null;
    }

    @Override
    public EdoWayBill mapWayBill(Map<String, RawEdoDoc> transactions) throws Exception {
        RawEdoDoc main = transactions.get(EdoTransaction.MainDocument.getCode());
        if (main == null) {
            throw new EdoException("Нет основного документа");
        }
        EdoWayBill wayBill;
        EdoReglament reglament = EdoReglament.ofCode(main.getReglamentCode());
        if (reglament != EdoReglament.Invoice) {
            wayBill = mapNonformalized(read(new String(main.getBody(), StandardCharsets.UTF_8), DocFlow.class))
                    .setEdoReglament(reglament);
        } else {
            wayBill = EdoMapper.mapEdoWayBill((ru.cynelin.edo.documents.u424u430u439u43b)
                    UPD_CONTEXT.createUnmarshaller().unmarshal(new ByteArrayInputStream(main.getBody())));
            if (wayBill == null) {
                throw new EdoException("Документ без позиций");
            }
        }
        wayBill.setDocFlowId(main.getDocFlowId()).setDocId(main.getDocId());

        DocumentEntity saved = edoDAO.getDocument(main.getDocFlowId(), main.getDocId());
        if (saved != null) {
            saved.applyTo(wayBill);
        }
        applyStatus(wayBill, statusOf(main));
        applyAnnulment(wayBill, main.getPackageFlowSystemName());
        return wayBill;
    }

    /** Состояние аннулирования у оператора (DocFlow.getAnnulment) */
    private static void applyAnnulment(EdoWayBill wayBill, String annulment) {
        if ("OFFER_RECEIVED".equals(annulment)) {
            wayBill.setCancellationReceived(true);
        } else if ("OFFER_SENT".equals(annulment)) {
            wayBill.setCancellationSent(true);
        } else if ("ANNULLED".equals(annulment)) {
            wayBill.setCancellationResigned(true);
        } else if ("REJECTED".equals(annulment)) {
            wayBill.setCancellationRejected(true);
        }
    }

    private static EdoWayBill mapNonformalized(DocFlow flow) {
        EdoWayBill result = new EdoWayBill()
                .setEdoReglament(EdoReglament.Nonformalized)
                .setNumber(flow.getNumber())
                .setDate(toDateTime(flow.getDate()))
                .setReceiveDate(toDateTime(flow.getCreatedAt()));
        Sender sender = flow.getSender();
        if (sender != null) {
            result.setShipperName(sender.getName()).setShipperInn(sender.getInn()).setShipperKpp(sender.getKpp());
        }
        return result;
    }

    /** Секунды от начала эпохи по UTC, как Document.getDateAsDateTime */
    private static LocalDateTime toDateTime(Long epochSecond) {
        return epochSecond == null ? null : LocalDateTime.ofEpochSecond(epochSecond, 0, ZoneOffset.UTC);
    }

    private static DocumentStatus statusOf(RawEdoDoc raw) {
        try {
            return raw.getPackageStateSystemName() == null ? null : DocumentStatus.valueOf(raw.getPackageStateSystemName());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Состояние у оператора: подписанный или уточненный документ сервер уже получил (ответ подтвержден)
     */
    private static void applyStatus(EdoWayBill wayBill, DocumentStatus status) {
        if (status == null) {
            return;
        }
        wayBill.setStatus(status.getText()).setNeedResign(status.needResign());
        if (status.isAccepted()) {
            wayBill.setAccepted(true).setAcceptedNotice(true);
        } else if (status.isCorrected()) {
            wayBill.setCorrected(true).setCorrectedNotice(true);
        } else if (status == DocumentStatus.SIGN_ERROR || status == DocumentStatus.DELIVERY_ERROR) {
            wayBill.setErrorMessage(status.getText());
        }
    }

    @Override
    public void acceptEdo(EdoWayBill wayBill) {
        CertificateInfo certificate = certificate();
        sendEvent(wayBill, new SignEvent().setContent(new SignContent()
                .setAcceptance(new Acceptance().setDate(Now.localDateTime()).setEmployee(employee(certificate)))
                .setSigner(signer(certificate))));
        wayBill.setAccepted(true).setProcessDate(Now.localDateTime());
    }

    /** Уточнение: событие со статусом «Ожидается уточнение» */
    @Override
    public void correctEdo(EdoWayBill wayBill) {
        sendEvent(wayBill, new SignEvent().setStatus(DocumentStatus.NEED_REFINE.getStatus()).setContent(new SignContent()
                .setComment("Требуется уточнение")
                .setSigner(signer(certificate()))));
        wayBill.setCorrected(true).setProcessDate(Now.localDateTime());
    }

    /**
     * Создает событие документа, получает его XML у сервера, подписывает отсоединенной подписью Рутокена и
     * отправляет подпись.
     */
    private void sendEvent(EdoWayBill wayBill, SignEvent event) {
        signEvent(wayBill.getDocFlowId(), withToken(t -> server.getEventIdJson(wayBill.getDocFlowId(), t, event)));
    }

    /** Подписывает событие из ответа сервера (JSON с id) и отправляет подпись */
    private void signEvent(String docFlowId, String eventJson) {
        String eventId = read(eventJson, ObjectWithId.class).getId();
        if (StringUtils.isBlank(eventId)) {
            throw new EdoException("Сервер ЭДО Лайт не вернул событие документа");
        }
        byte[] content = withToken(t -> server.getDocumentEventContentXml(docFlowId, eventId, t));
        String sign = Base64.getEncoder().encodeToString(Rutoken.INSTANCE.sign(content, true, true, true));
        int status = withToken(t -> server.signDocumentEvent(docFlowId, eventId, t, sign));
        if (status < 200 || status >= 300) {
            throw new EdoException("Сервер ЭДО Лайт не принял подпись [" + status + "]");
        }
    }

    /**
     * Запрос с токеном входа; без токена или на 401 вход выполняется заново, запрос повторяется один раз.
     */
    private synchronized <T> T withToken(Function<String, T> request) {
        if (token == null) {
            signIn();
        }
        try {
            return request.apply(token);
        } catch (EdoUnsuccessfulResponseException e) {
            if (e.getErrorCode() != 401) {
                throw e;
            }
            signIn();
            return request.apply(token);
        }
    }

    /** Вход: данные сервера, подписанные Рутокеном (присоединенная подпись), меняются на токен */
    private void signIn() {
        AuthKey key = read(server.getAuthKeyJson(), AuthKey.class);
        String sign = Base64.getEncoder().encodeToString(
                Rutoken.INSTANCE.sign(StringUtils.defaultString(key.getData()).getBytes(StandardCharsets.UTF_8), false, true, true));
        String value = read(server.signIn(key.getUuid(), sign), Token.class).getToken();
        if (StringUtils.isBlank(value)) {
            throw new EdoException("Сервер ЭДО Лайт не выдал токен");
        }
        token = value;
    }

    /** Подписант - владелец выбранного сертификата */
    private static Signer signer(CertificateInfo info) {
        return info == null ? null : new Signer()
                .setInn(info.getOwnINN())
                .setSurname(info.getLastName())
                .setName(info.getFirstName())
                .setPatronymic(info.getSecondName());
    }

    private static Employee employee(CertificateInfo info) {
        return info == null ? null : new Employee()
                .setSurname(info.getLastName())
                .setName(info.getFirstName())
                .setPatronymic(info.getSecondName());
    }

    /** Выбранный сертификат; без него null (подпись Рутокеном тогда не состоится, кроме режима автотестов) */
    private static CertificateInfo certificate() {
        return Rutoken.INSTANCE.isCertificateSelected() ? Rutoken.INSTANCE.getCertificate().getInfo() : null;
    }

    /** Предложение об аннулировании с причиной; ответ продавца приходит с состоянием документа */
    @Override
    public void sendCancellationOffer(EdoWayBill wayBill, String cancellationOffer) {
        signEvent(wayBill.getDocFlowId(), withToken(t -> server.offerAnnulment(wayBill.getDocFlowId(), t, cancellationOffer)));
        wayBill.setCancellationSent(true);
    }

    /** Согласие с предложением продавца об аннулировании */
    @Override
    public void sendCancellationResign(EdoWayBill wayBill) {
        signEvent(wayBill.getDocFlowId(), withToken(t -> server.acceptAnnulment(wayBill.getDocFlowId(), t)));
        wayBill.setCancellationResigned(true);
    }

    /** Отказ от предложения продавца об аннулировании */
    @Override
    public void sendCancellationReject(EdoWayBill wayBill) {
        signEvent(wayBill.getDocFlowId(), withToken(t -> server.rejectAnnulment(wayBill.getDocFlowId(), t)));
        wayBill.setCancellationRejected(true);
    }

    /** Удаляет документ из кассы; у оператора он остается */
    @Override
    public void deleteEdo(EdoWayBill wayBill) {
        edoDAO.deleteDocument(wayBill.getDocId());
        if (documents != null) {
            documents.remove(wayBill.getDocFlowId());
        }
    }

    /** Ответ, который оператор так и не подтвердил, снимается: документ снова ждет обработки */
    @Override
    public void rollback(EdoWayBill wayBill) {
        wayBill.setAccepted(false).setAcceptedNotice(false).setCorrected(false).setCorrectedNotice(false).setProcessDate(null);
        save(wayBill);
    }

    /** Новая запись состояния; EdoDAO.getDocument оставляет последнюю */
    @Override
    public void save(EdoWayBill wayBill) {
        edoDAO.saveDocument(new DocumentEntity(wayBill));
    }

    /** Свой идентификатор - id карточки абонента у оператора */
    @Override
    public String getOwnId() {
        return read(withToken(server::getProfileJson), ObjectWithId.class).getId();
    }

    @Override
    public boolean requiredOwnId() {
        return false;
    }

    /** Контакты оператора (XML Contacts): id - контакт */
    @Override
    public Map<String, EdoContact> getContacts() throws Exception {
        Contacts contacts = (Contacts) CONTACTS_CONTEXT.createUnmarshaller()
                .unmarshal(new StringReader(withToken(server::getContactsXml)));
        Map<String, EdoContact> result = new LinkedHashMap<>();
        for (Contacts.Contact contact : contacts.getContact()) {
            EdoContact edoContact = EdoMapper.mapToEdoContact(contact);
            result.put(edoContact.getId(), edoContact);
        }
        return result;
    }

    @Override
    public void acceptContact(EdoContact edoContact) {
        withToken(t -> server.acceptContact(edoContact.getId(), t));
        edoContact.setStatus(EdoContactStatus.ACCEPTED);
    }

    @Override
    public void rejectContact(EdoContact edoContact) {
        withToken(t -> server.rejectContact(edoContact.getId(), t));
        edoContact.setStatus(EdoContactStatus.REJECTED);
    }

    @Override
    public boolean rejectContactAvailable() {
        return true;
    }

    @Override
    public boolean acceptContactAvailable() {
        return true;
    }

    @Override
    public boolean isCompatibleFilter(EdoTypeFilter typeFilter) {
        return true;
    }

    @Override
    public void resetErpSentDocuments() {
        edoDAO.resetErpSentDocuments();
    }

    /**
     * Файл документа с сервера; запоминается в документе. Имени файла сервер не дает, поэтому вид
     * неформализованного документа определяется по первым байтам.
     */
    @Override
    public EdoDocumentContent getDocumentContent(EdoWayBill wayBill) {
        if (wayBill.getData() == null) {
            wayBill.setData(withToken(t -> server.getDocumentXml(wayBill.getDocId(), t)));
        }
        return new EdoDocumentContent(wayBill.getData(), wayBill.isNonFormalized() ? extensionOf(wayBill.getData()) : "xml");
    }

    private static String extensionOf(byte[] data) {
        String head = new String(data, 0, Math.min(data.length, 512), StandardCharsets.ISO_8859_1);
        if (head.startsWith("%PDF")) {
            return "pdf";
        }
        if (head.startsWith("\u0089PNG")) {
            return "png";
        }
        if (head.startsWith("\u00ff\u00d8")) {
            return "jpg";
        }
        return StringUtils.containsIgnoreCase(head, "<html") ? "html" : "";
    }

    /** Титул отправителя акта сверки - файл документа */
    @Override
    public EdoContainer<u424u430u439u43b> getReviseTitle(EdoWayBill wayBill) {
        byte[] data = getDocumentContent(wayBill).getData();
        try {
            return new EdoContainer<>((u424u430u439u43b) REVISE_CONTEXT.createUnmarshaller().unmarshal(new ByteArrayInputStream(data)), data);
        } catch (JAXBException e) {
            throw new EdoException("Некорректный акт сверки", e);
        }
    }

    @Override
    public boolean supportAnnulation() {
        return true;
    }

    @Override
    public boolean supportContacts() {
        return true;
    }

    private static <T> T read(String json, Class<T> type) {
        try {
            return EdoLightHelper.mapper.readValue(json, type);
        } catch (Exception e) {
            log.warn("Unable to read {} from '{}'", type.getSimpleName(), json);
            throw new EdoException("Некорректный ответ сервера ЭДО Лайт", e);
        }
    }
}
