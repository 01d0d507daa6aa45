/*
 * Builds rests acts from database entities and links each one to the downloaded documents that
 * answer it: tickets by transport id, a form B or form 2 registration, a return waybill act, and
 * excise code replies. All work happens once in the constructor, after which the getters expose
 * the results. Acts are split into expired and current by a cut-off period from settings, and only
 * current ones get catalog data. Tickets that no act claims are sorted into expired and unmapped
 * sets, and excise reply documents are gathered separately.
 */
package ru.vallera.pos.egais;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.egais.documents.AMCforDocType;
import ru.vallera.pos.egais.documents.DocBody;
import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.WayBillInformBRegType;
import ru.vallera.pos.egais.documents.WayBillInformF2RegType;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.pos.egais.rests.RestsActEntity;
import ru.vallera.pos.expirable.ExpireDocumentChecker;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.utils.time.StopTimer;

/**
 * The getters return the internal collections themselves, so a caller that changes them changes
 * the mapper's state.
 */
public class EgaisRestsActsMapper implements EgaisDocumentMapper<EgaisRestsAct, Void> {

    private static final Logger log = LoggerFactory.getLogger(EgaisRestsActsMapper.class);

    private final CatalogService                catalog;
    private final List<RestsActEntity>          allRestsActs;
    private final List<DocWithURL<Documents>>   docs;
    private final EgaisRestsDAO                 restsDAO;

    private final Map<String, EgaisRestsAct>    restsActs = new HashMap<>();
    private final Set<EgaisRestsAct>            expiredActs = new HashSet<>();
    /**
     * Assigned in prepareRestsActs before any act is processed. mapExcisesRests reads this list,
     * so it must be filled first.
     */
    private List<EgaisTicket>                   tickets;
    private List<EgaisWayBillAct>               waybillActs;

    private final Set<DocId>                    unmappedDocuments = new HashSet<>();
    private final Set<DocId>                    expiredUnmappedDocuments = new HashSet<>();
    /**
     * DocIds of the tickets and reply documents touched while resolving excise requests, collected
     * as a side effect of mapExcisesRests.
     */
    private final Set<DocId>                    excisesRestsDocuments = new HashSet<>();

    /**
     * The cut-off period is read from settings when the mapper is created, so later changes to the
     * setting do not affect this instance.
     */
    private final ExpireDocumentChecker         expireChecker = new ExpireDocumentChecker(SettingsManager.getSettings(EgaisSettings.class).getCutOffPeriod());

    /**
     * Runs the whole mapping at construction. A null catalog skips catalog enrichment, and a null
     * DAO skips excise handling.
     */
    EgaisRestsActsMapper(List<RestsActEntity> allRestsActs, List<DocWithURL<Documents>> docs, CatalogService catalog, EgaisRestsDAO restsDAO) {
        this.catalog = catalog;
        this.allRestsActs = allRestsActs;
        this.docs = docs;
        this.restsDAO = restsDAO;

        processDocs();
    }

    @Override
    public Map<String, EgaisRestsAct> getDocuments() {
        return restsActs;
    }

    @Override
    public Set<EgaisRestsAct> getExpiredDocuments() {
        return expiredActs;
    }

    @Override
    public Set<DocId> getUnmappedDocuments() {
        return unmappedDocuments;
    }

    @Override
    public Set<DocId> getExpiredUnmappedDocuments() {
        return expiredUnmappedDocuments;
    }

    @Override
    public Set<DocId> getExcisesRestsDocuments() {
        return excisesRestsDocuments;
    }

    private void processDocs() {
        final StopTimer timer = new StopTimer();

        prepareRestsActs();

        log.debug("Rest acts prepared in {}", timer.getElapsedTimeAsString());

        logStatistics();
    }

    private void logStatistics() {
        if (!expiredActs.isEmpty()) {
            // Each expired act contributes the URLs of all its tickets, so the count shown is a
            // count of acts while the list shows tickets.
            log.info("Expired rest act tickets (will be deleted) ({}):\n{}", expiredActs.size(),
                    expiredActs.stream().flatMap(act -> act.getTickets().stream()).map(t -> t.getUrl().getUrl()).collect(Collectors.joining("\n")));
        }

        if (!unmappedDocuments.isEmpty()) {
            log.info("Not mapped rest act tickets (will be deleted automatically in future releases) ({}):\n{}", unmappedDocuments.size(),
                    unmappedDocuments.stream().map(DocId::getUrl).collect(Collectors.joining("\n")));
        }

        if (!expiredUnmappedDocuments.isEmpty()) {
            log.info("Expired unmapped rest act tickets (will be deleted) ({}):\n{}", expiredUnmappedDocuments.size(),
                    expiredUnmappedDocuments.stream().map(DocId::getUrl).collect(Collectors.joining("\n")));
        }
    }

    private void prepareRestsActs() {
        final StopTimer timer = new StopTimer();

        // Plain tickets are kept only when EgaisTicket.isRestActsTicket accepts their document
        // type, while every crypto ticket is taken. Both kinds go into one list.
        tickets = DocFilters.filterDocs(docs, DocBody::getTicket, t -> EgaisTicket.isRestActsTicket(t.getDocType()),
                DocumentConverters::convertToTicket , DocFilters.TICKETS);

        tickets.addAll(DocFilters.filterDocs(docs, DocBody::getTicket, t -> true, DocumentConverters::convertToTicket, DocFilters.CRYPTO_TICKETS));

        log.debug("Rest act tickets converted in {}", timer.getElapsedTimeAsStringAndRestart());

        // Each waybill act document is passed to the converter with all three version parts, and
        // any document it turns into null is dropped.
        waybillActs = DocFilters.filterDocsAsStream(docs, DocFilters.WAY_BILL_ACTS)
                .map(d -> DocumentConverters.convertToWayBillAct(
                    d.getDoc().getDocument().getWayBillActV2(), d.getDoc().getDocument().getWayBillActV3(), d.getDoc().getDocument().getWayBillActV4(), d.getDocId())
                )
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        log.debug("Return waybills acts converted in {}", timer.getElapsedTimeAsStringAndRestart());

        // Collectors.toMap throws IllegalStateException if two entities give the same string id,
        // which aborts the constructor.
        final Map<String, EgaisRestsAct> allRestActs = allRestsActs.stream()
                .map(DocumentConverters::convertToRestsAct)
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(EgaisRestsAct::getStringId, act -> act));

        log.debug("Converting acts from DB entities to memory objects in {}", timer.getElapsedTimeAsStringAndRestart());

        // Tickets without a transport id are left out because groupingBy rejects null keys.
        final Map<String, List<EgaisTicket>> ticketsByReplyId = groupTickets(t -> t.getTransportId() != null, EgaisTicket::getTransportId);

        log.debug("Grouping tickets in {}", timer.getElapsedTimeAsStringAndRestart());

        final Map<String, List<EgaisWayBillAct>> waybillActsByFormB = groupWaybillActs(a -> a.getWayBillRegId() != null, EgaisWayBillAct::getWayBillRegId);

        log.debug("Grouping tickets in {}", timer.getElapsedTimeAsStringAndRestart());

        // Runs for every act before the expiry split, so expired acts also get tickets, a form B
        // link and excise processing.
        allRestActs.values().forEach(act -> {
            final List<EgaisTicket> actTickets = ticketsByReplyId.get(act.getReplyId());

            if (actTickets != null) {
                act.getTickets().addAll(actTickets);
            }

            // Only the first matching document is used. Both filters guarantee that a form 2 or
            // form B is present, so when form B is null the form 2 header supplies the id.
            docs.stream()
                    .filter(d -> DocFilters.filterByRegId(act, d) || DocFilters.filterByReplyId(act, d))
                    .findFirst()
                    .ifPresent(d -> {
                        final WayBillInformBRegType regB = d.getDoc().getDocument().getTTNInformBReg();
                        final WayBillInformF2RegType reg2 = d.getDoc().getDocument().getTTNInformF2Reg();

                        act.setFormBRegId(regB != null ? regB.getHeader().getWBRegId() : reg2.getHeader().getWBRegId());
                        act.setFormBUrl(d.getDocId());
                    });

            // Several waybill acts can share one form B id, and only the first of that group is
            // attached.
            if (StringUtils.isNotBlank(act.getFormBRegId()) && waybillActsByFormB.containsKey(act.getFormBRegId())) {
                act.setWayBillAct(waybillActsByFormB.get(act.getFormBRegId()).stream().findFirst().orElse(null));
            }

            if (act.getActType() == EgaisActType.WRITE_OFF_WAREHOUSE) {
                mapExcisesRests(act.getPositions().values());
            }

        });

        // заполним тикеты и АРМ для каждого акта (если нужно)
        log.debug("Fill tickets and waybillact for each acts in {}", timer.getElapsedTimeAsStringAndRestart());

        // разделим акты на просроченные и актуальные
        allRestActs.forEach((s, act) -> {
            if (expireChecker.isExpired(act)) {
                expiredActs.add(act);
            } else {
                restsActs.put(s, act);
            }
        });

        // Catalog data is looked up only for current acts.
        restsActs.values().forEach(act -> updatePositions(act.getPositions()));

        // Tickets of expired acts count as mapped too, so they are not reported again among the
        // unmapped tickets.
        final Set<DocId> mappedTickets = allRestActs.values().stream()
                .flatMap(act -> act.getTickets().stream())
                .map(EgaisTicket::getUrl)
                .collect(Collectors.toSet());

        EgaisDocumentMapper.filterExpiredUnmapped(expireChecker.isExpired(), tickets.stream(), mappedTickets, expiredUnmappedDocuments, unmappedDocuments);
    }

    /**
     * Copies item, remote id and ERP id from the catalog product found by getAlcCode. A position
     * that already has a barcode keeps it, and positions with no matching product are left
     * unchanged.
     */
    private void updatePositions(Map<String, EgaisRestsActPosition> positions) {
        if (catalog == null) {
            return;
        }

        for (EgaisRestsActPosition pos : positions.values()) {
            Optional.ofNullable(
                    catalog.getSpiritsProductByAlcCode(pos.getAlcCode())
            ).ifPresent(product -> {
                final String barcode = product.getFirstBarcode();

                pos.setItem(product.getItem());
                pos.setRemoteId(product.getRemoteId());
                pos.setErpId(product.getErpId());

                if (StringUtils.isBlank(pos.getBarcode()) && StringUtils.isNotBlank(barcode)) {
                    pos.setBarcode(barcode);
                }
            });
        }
    }

    /**
     * Resolves pending excise requests, meaning positions that have an excise reply id. Error
     * comments from tickets whose transport id equals that reply id take precedence. Otherwise a
     * ReplyRestBCode document with the same reply id and form 2 registration supplies the codes.
     * If neither is found, the position is not written and stays pending for a later run.
     */
    private void mapExcisesRests(Collection<EgaisRestsActPosition> positions) {
        if (restsDAO == null) {
            return;
        }

        positions.stream().filter(p -> p.getExcisesRestsReplyId() != null).forEach(pos -> {
            // Every matching ticket is recorded in excisesRestsDocuments, even one without
            // comments. Joined comments that are empty or only whitespace become null.
            final String comment = StringUtils.trimToNull(tickets.stream()
                    .filter(t -> pos.getExcisesRestsReplyId().equals(t.getTransportId())).peek(d -> excisesRestsDocuments.add(d.getUrl())).map(EgaisTicket::getComments).filter(Objects::nonNull)
                    .collect(Collectors.joining("\n")));

            if (comment != null) {
                // если нет возможности получить коды акцизных марок, то просто пометим запрос завершенным
                restsDAO.updatePosition(pos.setRestExciseBarcodes(null).setExcisesRestsComplete(true).setExcisesRestsError(comment).setExcisesRestsReplyId(null));
            } else {
                // findFirst stops the stream, so reply documents after the first one whose
                // Inform2RegId matches are not recorded.
                docs.stream()
                        .filter(d -> d.getDoc().getDocument().getReplyRestBCode() != null && StringUtils.equals(d.getReplyId(), pos.getExcisesRestsReplyId()))
                        .peek(d -> excisesRestsDocuments.add(d.getDocId()))
                        .map(d -> d.getDoc().getDocument().getReplyRestBCode())
                        .filter(replyRestBCode -> StringUtils.equals(replyRestBCode.getInform2RegId(), pos.getInformF2RegId()))
                        .findFirst().ifPresent(replyRestBCode -> {

                    final List<AMCforDocType> markInfo = replyRestBCode.getMarkInfo();

                    // An empty mark list still completes the request, and an empty code list is
                    // saved and stored.
                    List<String> excises = Collections.emptyList();
                    if (!markInfo.isEmpty()) {
                        excises = markInfo.stream().flatMap(b -> b.getAmc().stream()).collect(Collectors.toList());
                    }

                    restsDAO.saveExcises(pos.getAlcCode(), pos.getInformF2RegId(), excises);
                    restsDAO.updatePosition(pos.setRestExciseBarcodes(excises).setExcisesRestsComplete(true).setExcisesRestsError(null).setExcisesRestsReplyId(null));
                });
            }
        });
    }

    /**
     * Waybill acts without a form B id are filtered out before grouping, since groupingBy does not
     * accept null keys.
     */
    private Map<String, List<EgaisWayBillAct>> groupWaybillActs(Predicate<EgaisWayBillAct> filter, Function<EgaisWayBillAct, String> groupingBy) {
        return waybillActs.stream().filter(filter).collect(Collectors.groupingBy(groupingBy));
    }

    private Map<String, List<EgaisTicket>> groupTickets(Predicate<EgaisTicket> filter, Function<EgaisTicket, String> groupingBy) {
        return tickets.stream().filter(filter).collect(Collectors.groupingBy(groupingBy));
    }
}
