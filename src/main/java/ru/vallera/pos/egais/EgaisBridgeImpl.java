/*
 * Connects the point of sale to a local UTM service over HTTP. Outgoing JAXB `Documents` are
 * marshalled to XML and posted to `/opt/in` endpoints, and each reply's first URL is kept as a
 * reply id. Incoming documents are found through the `/opt/out` listing, downloaded, stored in the
 * database and mapped into cached waybills and rests acts. A one-permit semaphore serializes the
 * long UTM exchanges (document refresh, rests requests and waiting, form 1 and excise-rest
 * requests) and drives the idle flag. Two periodic workers, registered in `start`, each send at
 * most one queued request per run. Receipt signatures are stored in the purchase's extension data,
 * so a later call reuses them instead of posting again.
 */
package ru.vallera.pos.egais;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.SaleAlcoholReportPosition;
import ru.vallera.pos.datasource.jdbc.TransactionHandler;
import ru.vallera.pos.egais.answer.Answer;
import ru.vallera.pos.egais.answer.AnswerURL;
import ru.vallera.pos.egais.api.UTMHelper;
import ru.vallera.pos.egais.db.EgaisDAO;
import ru.vallera.pos.egais.db.WayBillActDAOImpl;
import ru.vallera.pos.egais.db.rests.EgaisRestsDAOImpl;
import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.FormatType;
import ru.vallera.pos.egais.documents.OperationResultType;
import ru.vallera.pos.egais.documents.ProductType2;
import ru.vallera.pos.egais.documents.ReplyForm1;
import ru.vallera.pos.egais.documents.TicketResultType;
import ru.vallera.pos.egais.documents.TicketType;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.pos.egais.documents.WbChangeOwnershipType;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.exceptions.EgaisParsingException;
import ru.vallera.pos.egais.exceptions.EgaisSendPurchaseException;
import ru.vallera.pos.egais.exceptions.EgaisUTMInProgressException;
import ru.vallera.pos.egais.exceptions.EgaisWrongInnException;
import ru.vallera.pos.egais.form1.Form1RequestEntity;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.ExciseEntity;
import ru.vallera.pos.egais.rests.ExcisesRestRequestStatus;
import ru.vallera.pos.egais.rests.RestsActEntity;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.pos.egais.tools.XMLValidator;
import ru.vallera.pos.egais.waybill.WayBillActDAO;
import ru.vallera.pos.egais.waybill.WayBillActEntity;
import ru.vallera.pos.expirable.ExpirableDocument;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.EgaisDocument;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.utils.FilesUtils;
import ru.vallera.utils.PropertyUtil;
import ru.vallera.utils.XMLUtils;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.semver.Version;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.egais.api.domain.RSAInfoRequest;
import ru.cynelin.start.egais.api.domain.RSAInfoResponse;
import ru.cynelin.start.egais.api.domain.XSDSchema;
import ru.cynelin.start.egais.api.domain.XSDSchemaListRequest;
import ru.cynelin.start.server.KabinetMapper;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.utils.HTTPManager;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.StopTimer;
import ru.cynelin.utils.time.Timer;
import ru.cynelin.utils.validators.InnValidator;

@Service
public class EgaisBridgeImpl implements EgaisBridge {

	private static final Logger log = LoggerFactory.getLogger(EgaisBridgeImpl.class);
	private static final Logger documentLogger = LoggerFactory.getLogger("egaisDocs");
	/**
	 * Listing of documents waiting in UTM; `getDocs`, `checkReplyForm1` and `processRests` all
	 * read it. Like every path here it is appended to `getFullServiceURL`.
	 */
	private static final String urlGetDocuments = "/opt/out?refresh=true";
	private static final String urlDocumentFormat = "/opt/in/InfoVersionTTN";
	private static final String urlPostWriteOffAct = "/opt/in/ActWriteOff_v4";
	private static final String urlPostWriteOffShopAct = "/opt/in/ActWriteOffShop_v2";
	private static final String urlChargeOnShopAct = "/opt/in/ActChargeOnShop_v2";
	private static final String urlChargeOnAct = "/opt/in/ActChargeOn_v2";
	private static final String urlPostMoveToShopAct = "/opt/in/TransferToShop";
	private static final String urlPostMoveFromShopAct = "/opt/in/TransferFromShop";
	private static final String urlPostFixBarcodesAct = "/opt/in/ActFixBarCode";
	private static final String urlPostUnfixBarcodesAct = "/opt/in/ActUnFixBarCode";
	private static final String urlPostWayBillRequest = "/opt/in/QueryResendDoc";
	private static final String urlPostQueryNATTN = "/opt/in/QueryNATTN";
	private static final String urlQueryRestBCode = "/opt/in/QueryRestBCode";
	private static final String urlQueryFormF1 = "/opt/in/QueryFormF1";
	private static final String urlWayBillTicket = "/opt/in/WayBillTicket";
	/**
	 * Receipts are posted here by `innerSendPurchase`; unlike the act endpoints this path is not
	 * under `/opt/in`.
	 */
	private static final String urlPostCheck = "/xml?type=ChequeV4";
	/**
	 * Passed as the timeout to `HTTPManager.checkConnected` by `checkConnectionIfNeed`.
	 */
	private static final int egaisServiceCheckConnectionTimeout = 10_000;
	/**
	 * Both refresh timers are created already expired, so the first `getWayBills` or `getActs`
	 * call reloads from UTM. After that a reload happens only when forced or an hour after the
	 * last successful one.
	 */
	private static final Duration DOCUMENTS_EXPIRED_TIMEOUT = Duration.ofHours(1);
	/**
	 * Matched by prefix against the lowercased path after `/opt/out/` (see `isCompatible`).
	 * `getWayBills` adds these to its filter so they are fetched, and its predicate then deletes
	 * them from UTM instead of storing them.
	 */
	private static final String[] IGNORE_URLS = {"ttnhistoryf2reg"};
	/**
	 * Prefix list for the waybill refresh. Matching is by prefix, so `waybill` also admits every
	 * type name that starts with it.
	 */
	private static final String[] WAYBILL_URLS = {"ticket", "waybill", "waybill_v2", "formbreginfo", "form2reginfo",
			"waybillticket", "cryptoticket", "confirmrepealwb", "replynattn"};
	/**
	 * Prefix list for the rests-act refresh. `ticket`, `cryptoticket`, `formbreginfo` and
	 * `form2reginfo` appear in both lists, so those documents are read by both refreshes.
	 */
	private static final String[] RESTS_ACTS_URLS = {"ticket", "cryptoticket", "formbreginfo", "form2reginfo",
			"waybillact", "waybillact_v2", "replyrestbcode"};
	/**
	 * Used with `END_PATTERN` in `sendDocument(String, Documents)` to turn marshalled
	 * `ce:MarkCode` elements into unprefixed `MarkCode` elements carrying an empty default
	 * namespace.
	 */
	private static final Pattern START_PATTERN = Pattern.compile("<ce:MarkCode>");
	private static final Pattern END_PATTERN = Pattern.compile("</ce:MarkCode>");
	/**
	 * Strips Java exception prefixes from UTM error text in `validateAnswer`. Example:
	 * `a.b.FooException: bad sign` has `a`, a dot, `b.Foo`, `Exception`, the colon and the space
	 * removed, leaving `bad sign`.
	 */
	private static final Pattern EXCEPTION_MESSAGE_PATTERN = Pattern.compile("\\S+?\\..*?Exception[:;]?\\s*");
	/**
	 * Minutes. `excisesRequestWorker` sends nothing while any requested position was sent less
	 * than this long ago. With a last request at 10:00, a run at 10:30 gives 30 < 31 and skips; a
	 * run at 10:31 gives 31 and proceeds.
	 */
	private static final int EXCISE_REQUEST_INTERVAL = 31;

	/**
	 * One JAXB context per class, built lazily by `getJaxbContext`. Marshallers and unmarshallers
	 * are created fresh from it on each call.
	 */
	private final Map<Class<?>, JAXBContext> jaxbContexts = new ConcurrentHashMap<>();
	/**
	 * Shared by `parseResponse` and `unmarshal` to build a new stream reader for each document;
	 * the constructor switches off DTD and external entity support on it.
	 */
	private final XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
	/**
	 * Used for document traffic. The connect, pool and socket timeouts all come from settings.
	 */
	private final RequestConfig httpConfig;
	/**
	 * Used only by `getHTML` for UTM status and certificate pages. Its connect timeout is a fixed
	 * 200 ms, so an unreachable UTM fails fast and `getHTML` returns null.
	 */
	private final RequestConfig webConfig;

	private final FiscalPrinter fp;
	private final UTMHelper apiHelper;
	private final StartCatalogService catalog;
	/**
	 * Waybill cache keyed by registration id. `getDocs` replaces its content on each refresh;
	 * `sendRequest`, `deleteWayBill` and `processDocument` change single entries.
	 */
	private final Map<String, EgaisWayBill> wayBills = new HashMap<>();
	/**
	 * Rests-act cache keyed by `getStringId`. The workers and refreshes read it, and every send,
	 * save or delete of an act writes through to it.
	 */
	private final Map<String, EgaisRestsAct> restsActs = new ConcurrentHashMap<>();
	/**
	 * Single permit: only one long UTM exchange runs at a time. `tryLockSemaphore` waits up to a
	 * minute for it, and `unlockIfLockedSemaphore` releases it only when it was actually obtained.
	 */
	private final Semaphore semaphore = new Semaphore(1);
	private final WayBillActDAO wayBillActDAO;
	private final EgaisDAO egaisDAO;
	/**
	 * MIME types `getFromUTM` passes to `HTTPManager.requestGet` as the accepted response types.
	 */
	private final Set<String> expectedXMLTypes = new HashSet<>();
	private final CashSettings cashSettings;
	private final EgaisSettings egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
	private final CheckService checkService;
	private final EgaisRestsDAO restsDAO;
	/**
	 * Last UTM status. `getDocs`, `innerSendPurchase`, `initUTMClient` and `updateAndGetUtmStatus`
	 * overwrite it; `getUtmStatus` fetches only when it is null. It stays null if the fetch
	 * failed.
	 */
	private UTMStatus utmStatus;
	/**
	 * Ids of documents found in the latest waybill listing. `deleteDoc` sends an HTTP DELETE to
	 * UTM only for ids in this set or in `restDocsInUTM`.
	 */
	private final Set<DocId> wayBillDocsInUTM = new HashSet<>();
	private final Set<DocId> restDocsInUTM = new HashSet<>();
	/**
	 * Restarted only at the end of a successful `getDocs`; after a failed refresh it stays
	 * expired, so the next call tries again.
	 */
	private final Timer lastRefreshActsTimer = Timer.expired(DOCUMENTS_EXPIRED_TIMEOUT);
	private final Timer lastRefreshWayBillsTimer = Timer.expired(DOCUMENTS_EXPIRED_TIMEOUT);
	/**
	 * Set false when the semaphore is acquired and true when it is released. It starts false until
	 * the first release.
	 */
	private volatile boolean idle;
	/**
	 * Last six characters of the license UUID, or six zeros when there is none. It is set in
	 * `start` and passed to every act-number lookup, so acts built before `start` get a null
	 * suffix.
	 */
	private String actNumberSuffix;
	/**
	 * Period of both workers: ten seconds when a debug flag is set, one minute otherwise.
	 */
	private final Duration workerDuration = DebugUtils.hasDebugFlag() ? Duration.ofSeconds(10) : Duration.ofMinutes(1);
	/**
	 * Runs only while acceptance is enabled and UTM is configured.
	 */
	private final TimeWorker excisesRequestWorker = new TimeWorker(workerDuration, this::isUseAcceptance, EgaisBridgeImpl.class,
			this::excisesRequestWorker);
	/**
	 * Runs only while the settings report UTM as OK.
	 */
	private final TimeWorker form1RequestWorker = new TimeWorker(workerDuration, egaisSettings::isUTMOk, EgaisBridgeImpl.class,
			this::form1RequestWorker);
	/**
	 * Set by `interruptWaitRests` and polled by `waitRestsReply`; the `finally` block of
	 * `waitRestsReply` clears it, so each interrupt ends one wait.
	 */
	private final AtomicBoolean waitRestsInterrupted = new AtomicBoolean(false);

	/**
	 * Builds the HTTP configs from settings once. Timeout changes made later in settings do not
	 * reach this instance.
	 */
	public EgaisBridgeImpl(EgaisDAO egaisDAO, StartCatalogService catalog, CheckService checkService, FiscalPrinter fiscalPrinter, DBService dbService) {
		this.egaisDAO = egaisDAO;
		this.catalog = catalog;
		this.checkService = checkService;
		this.fp = fiscalPrinter;
		this.apiHelper = new UTMHelper();
		// Both DAOs are used through an interface proxy built by `TransactionHandler`.
		// `excelExportRest` and `waitRestsReply` catch `InvocationTargetException` from such calls
		// and unwrap its target.
		this.wayBillActDAO = (WayBillActDAO) TransactionHandler.buildTransactionHandler(new WayBillActDAOImpl(dbService), WayBillActDAO.class);
		this.restsDAO = (EgaisRestsDAO) TransactionHandler.buildTransactionHandler(new EgaisRestsDAOImpl(dbService), EgaisRestsDAO.class);
		this.expectedXMLTypes.add(ContentType.TEXT_XML.getMimeType());
		this.expectedXMLTypes.add(ContentType.APPLICATION_XML.getMimeType());
		// UTM responses are parsed without DTDs and external entities
		this.xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		this.xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		this.cashSettings = SettingsManager.getSettings(CashSettings.class);
		// `RequestConfig` takes milliseconds, so the settings values are multiplied by 1000; a
		// setting of 30 becomes 30000.
		this.httpConfig = RequestConfig.custom().setConnectTimeout(egaisSettings.getConnectionTimeout() * 1000)
				.setConnectionRequestTimeout(egaisSettings.getConnectionTimeout() * 1000)
				.setSocketTimeout(egaisSettings.getSocketTimeout() * 1000).build();
		this.webConfig = RequestConfig.custom().setConnectTimeout(200).setConnectionRequestTimeout(egaisSettings.getConnectionTimeout() * 1000)
				.setSocketTimeout(egaisSettings.getSocketTimeout() * 1000).build();
	}

	/**
	 * Sets the act-number suffix first, because act creation depends on it. When acceptance is
	 * used, it starts a background UTM status fetch and a background rests-act load. It registers
	 * both workers whether or not acceptance is used.
	 */
	@Override
	public void start() {
		StopTimer t = new StopTimer();
		UUID uuid = SettingsManager.getSettings(LicenseSettings.class).getUUID();
		// Example: a UUID ending in `...1f2e3d4c5b6a` yields the suffix `4c5b6a`.
		this.actNumberSuffix = uuid != null? StringUtils.right(uuid.toString(), 6) : "000000";
		if (isUseAcceptance()) {
			initUTMClient();
			// Runs alongside `initUTMClient`. `getActs` fetches the status itself, and failures
			// here, including a busy semaphore, are only logged.
			CoreExecutor.runAsync(() -> {
				try {
					getActs(false);
				} catch (Exception e) {
					log.error("Can't get Rests Acts on start of the EgaisBridge.", e);
				}
			}, getClass());
		}
		TimeManager.getBaseManager().addTimeWorker(excisesRequestWorker);
		TimeManager.getBaseManager().addTimeWorker(form1RequestWorker);
		log.info("EGAISBridgeImpl has started in {}", t.getElapsedTimeAsString());
	}

	/**
	 * Order within a run: send at most one new request, collect replies, then prune expired rows.
	 * Any exception ends the run with a warning, and the next tick starts over.
	 */
	private void form1RequestWorker() {
		try {
			requestForm1();
			checkReplyForm1();
			pruneExpireRequests();
		} catch (Exception e) {
			log.warn("Can't execute form1RequestWorker iteration. Exception is {}", e.getMessage());
		}
	}

	/**
	 * Before sending, each request that needs one first looks for another row with the same form 1
	 * number that already has reply data. If found, it copies that data, is saved and leaves the
	 * send list. Nothing is sent while any row is waiting. Otherwise only the first remaining
	 * request without a reply id is posted.
	 */
	private void requestForm1() {
		List<Form1RequestEntity> allRequests = wayBillActDAO.getForm1Requests();
		List<Form1RequestEntity> requests = allRequests.stream().filter(Form1RequestEntity::isNeedToRequest).collect(Collectors.toList());
		for (Iterator<Form1RequestEntity> iterator = requests.iterator(); iterator.hasNext();) {
			Form1RequestEntity request = iterator.next();
			// Example: rows A and B share number N, and B already holds reply data. A takes B's
			// data, is saved, and leaves the send list without a new UTM request.
			allRequests.stream().filter(req -> req.getReplyData() != null && req.getForm1Number().equals(request.getForm1Number())).findFirst()
					.ifPresent(already -> {
						wayBillActDAO.updateForm1Request(request.setReplyData(already.getReplyData()));
						iterator.remove();
					});
		}
		// One outstanding request at a time: while any row reports `isNeedToWait`, no new request
		// goes out.
		if (requests.isEmpty() || allRequests.stream().anyMatch(Form1RequestEntity::isNeedToWait)) {
			return;
		}
		// Waits up to a minute for the shared permit. If it is busy the run ends and the next tick
		// tries again.
		boolean hasLocked = tryLockSemaphore("urlQueryFormF1");
		try {
			if (!hasLocked) {
				return;
			}
			requests.stream().filter(p -> p.getReplyId() == null).findFirst().ifPresent(request -> {
				try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
					String ownRegId = getOwnerId();
					Documents documents = DocumentConverters.generateExciseForm1Request(ownRegId, request.getForm1Number());
					getMarshaller(Documents.class).marshal(documents, stream);
					Answer answer = parseResponse(
							HTTPManager.requestPostToEgais(egaisSettings.getFullServiceURL() + urlQueryFormF1, stream.toString(), httpConfig));
					if (StringUtils.isNotBlank(answer.getError())) {
						log.error("Can't send excises rests request by '{}'. Exception: {}", request.getForm1Number(), answer.getError());
						wayBillActDAO.updateForm1Request(request.setErrorMessage(answer.getError()));
						return;
					}
					// The reply id is what `checkReplyForm1` later matches against the `reply_id`
					// column to find this request.
					String replyId = answer.getFirstUrl();
					request.setReplyId(replyId).setRequestTime(DateConverters.toDate(Now.localDateTime()));
					wayBillActDAO.updateForm1Request(request);
					log.debug("Has sent request at {} by '{}'. Has received replyId : '{}'",
							DateConverters.toLocalDateTime(request.getRequestTime())
									.format(ru.cynelin.utils.formatters.Pattern.DDMMYYYY_HHmmss_dots_colon.formatter()),
							request.getForm1Number(), replyId);
				} catch (JAXBException e) {
					// A marshalling failure is only logged; no error is stored, so the same
					// request is picked again on the next run.
					log.warn("Can't marshal form1 request by '{}'. Exception: {}", request.getForm1Number(), e.getMessage());
				} catch (Exception e) {
					// Any other failure, including a UTM error answer, is stored on the row as its
					// error message.
					log.error("Error on send excises rests request by '{}''. Exception: {}", request.getForm1Number(), e.getMessage());
					wayBillActDAO.updateForm1Request(request.setErrorMessage(e.getMessage()));
				}
			});
		} finally {
			unlockIfLockedSemaphore("urlQueryFormF1", hasLocked);
		}
	}

	/**
	 * Runs without the semaphore and only when some row is in the requested state. It downloads
	 * each listed `ReplyForm1` or `Ticket` document, saving a copy under `logs`, and finds the
	 * request with the same reply id. It stores the reply as JSON, or else an error text, and then
	 * deletes the document from UTM.
	 */
	private void checkReplyForm1() {
		try {
			if (wayBillActDAO.getForm1Requests().stream().noneMatch(Form1RequestEntity::isRequested)) {
				return;
			}
			String xml = HTTPManager.requestGet(egaisSettings.getFullServiceURL() + urlGetDocuments, httpConfig, false);
			parseResponse(xml).getUrl().stream().filter(u -> StringUtils.containsAny(u.getUrl(), "/ReplyForm1/", "/Ticket/"))
					.map(u -> getFromUTM(u.getUrl(), u.getReplyId(), true)).filter(Objects::nonNull).forEach(doc -> {
						// Documents whose reply id matches no request are skipped and left in UTM.
						Form1RequestEntity request = wayBillActDAO.getForm1Request("WHERE reply_id = ?", doc.getReplyId());
						if (request == null) {
							return;
						}
						DocWithURL<Documents> document = unmarshal(doc);
						if (document == null) {
							return;
						}
						Documents documents = document.getDoc();
						ReplyForm1 reply = documents.getDocument().getReplyForm1();
						if (reply != null) {
							try {
								request.setErrorMessage(null).setReplyData(KabinetMapper.INSTANCE.getMapper().writeValueAsString(reply));
							} catch (JsonProcessingException e) {
								log.error("Can't write ReplyForm1 as JSON for Kabinet: {}", e.getMessage());
								request.setErrorMessage(e.getMessage()).setReplyData(null);
							}
						} else {
							TicketType ticket = documents.getDocument().getTicket();
							// A ticket carries the error comment. With neither a reply nor a
							// ticket, a fixed message is stored.
							request.setErrorMessage(ticket != null ? ticket.getResult().getComments() : "Ошибка получения справки 1").setReplyData(null);
						}
						wayBillActDAO.updateForm1Request(request);
						// The delete runs only after the database row is updated, so a failed
						// update leaves the document in UTM for the next run.
						HTTPManager.requestDelete(doc.getUrl(), httpConfig);
					});
		} catch (Exception e) {
			log.error("Error. Exception: {}", e.getMessage());
		}
	}

	private void pruneExpireRequests() {
		wayBillActDAO.pruneExpireForm1Requests();
	}

	/**
	 * Collects positions of warehouse write-off acts whose excise-rest status is REQUESTED.
	 * Nothing is sent while any of them was requested within the last 31 minutes. Otherwise one
	 * position without a reply id and not yet complete is posted, and its reply id and time are
	 * saved.
	 */
	private void excisesRequestWorker() {
		List<EgaisRestsActPosition> positions = restsActs.values().stream().filter(
				act -> act.getActType() == EgaisActType.WRITE_OFF_WAREHOUSE && act.getExcisesRestRequestStatus() == ExcisesRestRequestStatus.REQUESTED)
				.flatMap(act -> act.getPositions().values().stream()).collect(Collectors.toList());
		// Positions never sent have a null time and do not block. One recent request blocks every
		// other position.
		if (positions.isEmpty() || positions.stream().filter(p -> p.getExcisesRestsTime() != null)
				.anyMatch(p -> ChronoUnit.MINUTES.between(p.getExcisesRestsTime(), Now.localDateTime()) < EXCISE_REQUEST_INTERVAL)) {
			return;
		}
		boolean hasLocked = tryLockSemaphore("QueryRestBCode");
		try {
			if (!hasLocked) {
				return;
			}
			// At most one position per run. Together with the 31-minute gap this spaces the
			// requests out.
			positions.stream().filter(p -> p.getExcisesRestsReplyId() == null && !p.isExcisesRestsComplete()).findFirst().ifPresent(position -> {
				try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
					// These resets happen in memory before sending; only a successful send reaches
					// `updatePosition`.
					position.setExcisesRestsComplete(false).setExcisesRestsError(null);
					String ownRegId = getOwnerId();
					Documents request = DocumentConverters.generateExciseRestsRequest(ownRegId, position.getInformF2RegId());
					try {
						getMarshaller(Documents.class).marshal(request, stream);
					} catch (Exception e) {
						log.warn("Can't marshal excises rests request by '{}', alcCode: '{}', form2: '{}'. Exception: {}", position.getFullName(),
								position.getAlcCode(), position.getInformF2RegId(), e.getMessage());
						return;
					}
					Answer answer = parseResponse(
							HTTPManager.requestPostToEgais(egaisSettings.getFullServiceURL() + urlQueryRestBCode, stream.toString(), httpConfig));
					if (StringUtils.isNotBlank(answer.getError())) {
						log.error("Can't send excises rests request by '{}', alcCode: '{}', form2: '{}'. Exception: {}", position.getFullName(),
								position.getAlcCode(), position.getInformF2RegId(), answer.getError());
						return;
					}
					String replyId = answer.getFirstUrl();
					// The time stored here is what blocks the next send for
					// `EXCISE_REQUEST_INTERVAL` minutes.
					position.setExcisesRestsReplyId(replyId).setExcisesRestsTime(Now.localDateTime());
					restsDAO.updatePosition(position);
					log.debug("Has sent request at {} by '{}', alcCode: '{}', form2: '{}'. Has received replyId : '{}'",
							position.getExcisesRestsTime()
									.format(ru.cynelin.utils.formatters.Pattern.DDMMYYYY_HHmmss_dots_colon.formatter()),
							position.getFullName(), position.getAlcCode(), position.getInformF2RegId(), replyId);
				} catch (Exception e) {
					log.error("Error on send excises rests request by '{}', alcCode: '{}', form2: '{}'. Exception: {}", position.getFullName(),
							position.getAlcCode(), position.getInformF2RegId(), e.getMessage());
				}
			});
		} finally {
			unlockIfLockedSemaphore("QueryRestBCode", hasLocked);
		}
	}

	/**
	 * Fetches the UTM status in the background so `start` does not block on the status pages;
	 * failures are only logged.
	 */
	private void initUTMClient() {
		CoreExecutor.runAsync(() -> {
			try {
				utmStatus = getUtmStatusInner();
				log.info("Состояние УТМ: {} (Срок действия сертификата: {})",
						utmStatus != null ? utmStatus.getUTMVersion() : "null",
						egaisSettings.getUtmTokenCertificateExpire());
			} catch (Exception e) {
				log.error("Unable init way bills on start {}", e.getMessage());
			}
		}, EgaisBridgeImpl.class, "initUTMClient");
	}

	/**
	 * Reads the GOST certificate page, saves it to `logs/GOST.txt` and takes the text inside
	 * `Validity: [...]`. If that section is missing it retries `/api/certificate/GOST`. The begin
	 * time is the text after `From: ` up to the first comma, the end time is the text after `To:
	 * `, and both are parsed with an English-locale formatter. Any failure, including a blank
	 * service URL, gives null.
	 */
	@Override
	public GostCertificateData getGostCertificateData() {
		try {
			String url = egaisSettings.getFullServiceURL();
			if (StringUtils.isBlank(url)) {
				return null;
			}
			String gostInfo = StringEscapeUtils.unescapeHtml(getHTML(url + "/info/certificate/GOST"));
			Path logsGOST = Paths.get("logs", "GOST.txt");
			FileUtils.writeStringToFile(logsGOST.toFile(), gostInfo, StandardCharsets.UTF_8);
			String validity = StringUtils.substringBetween(gostInfo, "Validity: [", "]");
			if (validity == null) {
				gostInfo = StringEscapeUtils.unescapeHtml(getHTML(url + "/api/certificate/GOST"));
				FileUtils.writeStringToFile(logsGOST.toFile(), gostInfo, StandardCharsets.UTF_8);
				validity = StringUtils.substringBetween(gostInfo, "Validity: [", "]");
			}
			String from = StringUtils.trimToEmpty(StringUtils.substringBetween(validity, "From: ", ","));
			String to = StringUtils.trimToEmpty(StringUtils.substringAfter(validity, "To: "));
			DateTimeFormatter formatter = ru.cynelin.utils.formatters.Pattern.EEE_MMM_dd_HHmmss_zzz_yyyy.formatter().withLocale(Locale.ENGLISH);
			// The issuer is the `O` property of the comma-separated text between `Issuer:` and
			// `SerialNumber:`. Backslashes are removed, then one leading and one trailing quote,
			// so `\"Name\"` becomes `Name`.
			String issuer = StringUtils.removeStart(StringUtils.removeEnd(StringUtils.replace(PropertyUtil.parseProperties(StringUtils.substringBetween(gostInfo, "Issuer:", "SerialNumber:"), ",")
					.getProperty("O"), "\\", ""), "\""), "\"");
			return new GostCertificateData().setBeginTime(LocalDateTime.parse(from, formatter)).setEndTime(LocalDateTime.parse(to, formatter))
					.setIssuer(issuer);
		} catch (Exception e) {
			log.error("Не смогли получить данные ГОСТ сертификата", e);
			return null;
		}
	}

	/**
	 * Reads the UTM home page (falling back to the root page) and both RSA certificate pages
	 * through `getHTML`, which returns null on failure, and writes copies under `logs`. It builds
	 * the status from them and copies circuit, owner id, version and certificate expiry into
	 * settings. Any exception is logged and gives null.
	 */
	private UTMStatus getUtmStatusInner() {
		String url = egaisSettings.getFullServiceURL();
		if (StringUtils.isBlank(url)) {
			return null;
		}
		UTMStatus result = null;
		StopTimer processTimer = new StopTimer();
		try {
			// A blank home page triggers the root page as a fallback.
			String html = getHTML(url + "/home");
			if (StringUtils.isBlank(html)) {
				html = getHTML(url);
			}
			String rsaInfo = getHTML(url + "/info/certificate/RSA");
			String rsaNew = getHTML(url + "/api/certificate/RSA");
			Path logsUTM = Paths.get("logs", "UTM.html");
			Path logsRSA = Paths.get("logs", "RSA.txt");
			FileUtils.writeStringToFile(logsRSA.toFile(), rsaInfo, StandardCharsets.UTF_8);
			if (html != null) {
				FileUtils.writeStringToFile(logsUTM.toFile(), html, StandardCharsets.UTF_8);
			}
			// When the newer RSA page answered, its text overwrites `logs/RSA.txt` written just
			// before.
			if (rsaNew != null) {
				FileUtils.writeStringToFile(logsRSA.toFile(), rsaNew, StandardCharsets.UTF_8);
			}

			// The INN comes from a separate API call in `getInn` and may be null.
			result = new UTMStatus(html, rsaInfo, rsaNew).setInn(getInn());
			egaisSettings.setTestCircuit(result.isTestCircuit());
			// The owner id in settings is replaced only when the status yields one; a null never
			// clears a stored id.
			if (result.getFsrarId() != null) {
				egaisSettings.setOwnerId(result.getFsrarId()); // обновляем ownerId
			}
			egaisSettings.setLastUsedUTMVersion(result.getFullVersion().toComparableString());
			ZonedDateTime expire = result.getExpire();
			if (expire != null) {
				egaisSettings.setUtmTokenCertificateExpire(expire);
			}
			log.info("Get UTM status: {} in {}", result, processTimer.getElapsedTimeAsString());
		} catch (Exception e) {
			log.error("Unable to get UTM status. {}.message is '{}' in {}", e.getClass().getSimpleName(), e.getMessage(),
					processTimer.getElapsedTimeAsString());
		}
		return result;
	}

	/**
	 * Returns the INN from the RSA info API only when `InnValidator` accepts it. A failed call, a
	 * null response or an invalid INN all give null.
	 */
	private String getInn() {
		try {
			return Optional.ofNullable(apiHelper.getRequestForObject(new RSAInfoRequest())).map(RSAInfoResponse::getInn)
					.filter(InnValidator::validate).orElse(null);
		} catch (Exception ignore) {
			return null;
		}
	}

	/**
	 * Creates the `XSD` folder under the exchange catalog, or deletes its existing `.xsd` files.
	 * It then downloads every schema listed by UTM, reporting each file's name with its percent.
	 * Any failure is rethrown as an `EgaisException` carrying only the message.
	 */
	@Override
	public void saveXSDSchemas(BiConsumer<String, Integer> progress) {
		try {
			Path destFolder = StartConstants.EXCHANGE_CATALOG.resolve("XSD");
			if (Files.notExists(destFolder)) {
				Files.createDirectory(destFolder);
			} else {
				FilesUtils.deleteFiles(destFolder, "*.xsd");
			}
			for (XSDSchema xsdSchema : apiHelper.getRequestForObject(new XSDSchemaListRequest())) {
				HTTPManager.downloadFile(destFolder.resolve(xsdSchema.getName()),
						egaisSettings.getFullServiceURL() + "/api/schema/download/" + xsdSchema.getName(),
						percent -> progress.accept(xsdSchema.getName(), percent));
			}
		} catch (Exception e) {
			throw new EgaisException(e.getMessage());
		}
	}

	/**
	 * Uses `webConfig`, so an unreachable address fails after the 200 ms connect timeout. Failures
	 * are logged and return null, which callers treat as "page missing".
	 */
	private String getHTML(String address) {
		StopTimer t = new StopTimer();
		try {
			log.debug("Try to open {}", address);
			String result = HTTPManager.requestGet(address, webConfig, false);
			log.debug("URL {} has opened in {}", address, t.getElapsedTimeAsString());
			return result;
		} catch (Exception e) {
			log.warn("Can't open URL {} in {}", address, t.getElapsedTimeAsString());
			return null;
		}
	}

	/**
	 * Free heap in whole MiB by integer division; 268435456 free bytes gives ` (free 256)`.
	 */
	private static String logMemory() {
		return " (free " + Runtime.getRuntime().freeMemory() / 1024 / 1024 + ')';
	}

	@Override
	public String getRequestRestsReplyId(RestsType restsType) {
		try {
			return restsDAO.getRequestRestsReplyId(restsType);
		} catch (EgaisException e) {
			log.warn("Can't get rests reply id: {}", e.getMessage());
			return null;
		}
	}

	/**
	 * Exceptions from the proxied DAO arrive wrapped in `InvocationTargetException`, so the real
	 * cause is unwrapped before wrapping it in `EgaisException`.
	 */
	@Override
	public Path excelExportRest(Path path) throws EgaisException {
		try {
			return restsDAO.excelExportRest(path);
		} catch (InvocationTargetException e) {
			throw new EgaisException(e.getTargetException());
		} catch (Exception e) {
			throw new EgaisException(e);
		}
	}

	@Override
	public EgaisRestsDAO getRestsDAO() {
		try {
			return restsDAO;
		} catch (EgaisException e) {
			log.warn("getRestsDAO", e);
			return null;
		}
	}

	@Override
	public WayBillActDAO getWaybillDAO() {
		return wayBillActDAO;
	}

	@Override
	public void resetErpSentDocuments() {
		egaisDAO.resetErpSentDocuments();
	}

	/**
	 * The owner id is read outside the `try`, so a missing id propagates as its own exception.
	 * Every failure inside, including a UTM error answer, is logged and wrapped in a new
	 * `EgaisException`.
	 */
	@Override
	public void setDocumentFormat(FormatType format) throws EgaisException {
		Documents request = DocumentConverters.toInfoVersionTTN(getOwnerId(), format);
		try {
			Answer answer = sendDocument(urlDocumentFormat, request);
			if (StringUtils.isNotBlank(answer.getError())) {
				throw new EgaisException(answer.getError());
			}
		} catch (Exception e) {
			log.error("Error on set document format", e);
			throw new EgaisException(e);
		}
	}

	/**
	 * Marks the act as REQUESTED and resets every position's reply id, error and completion flag
	 * in the database. It then saves and caches the act so `excisesRequestWorker` finds it, and
	 * calls `expireNow` on that worker.
	 */
	@Override
	public void requestExcisesRests(EgaisRestsAct restsAct) {
		restsAct.setExcisesRestRequestStatus(ExcisesRestRequestStatus.REQUESTED);
		restsAct.getPositions().values().forEach(pos -> restsDAO.updatePosition(pos.setExcisesRestsComplete(false).setExcisesRestsError(null).setExcisesRestsReplyId(null)));
		restsDAO.saveAct(new RestsActEntity(restsAct));
		restsActs.put(restsAct.getStringId(), restsAct);
		excisesRequestWorker.expireNow();
	}

	/**
	 * Fails with a retry-later message if the shared permit is not obtained within a minute. The
	 * request format and the endpoint both depend on the cached UTM version. The reply id and
	 * request time are stored for `waitRestsReply`, and every failure reaches the caller as a
	 * `CompletionException`.
	 */
	@Override
	public String sendRequestRests(RestsType restsType) {
		boolean hasLocked = tryLockSemaphore("sendRequestRests");
		try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
			if (!hasLocked) {
				throw new EgaisException("Попробуйте повторить позже");
			}
			String ownRegId = getOwnerId();
			Documents request = DocumentConverters.generateRestsRequest(getUtmStatus().getFullVersion(), ownRegId, restsType);
			getMarshaller(Documents.class).marshal(request, stream);

			Answer answer = parseResponse(HTTPManager
					.requestPostToEgais(egaisSettings.getFullServiceURL() + restsType.getRequestUrl(getUtmStatus().getFullVersion()), stream.toString(), httpConfig));
			if (StringUtils.isNotBlank(answer.getError())) {
				throw new EgaisException(answer.getError());
			}
			// This reply id is stored per rests type; `processRests` later selects the matching
			// UTM replies by it.
			String replyId = answer.getFirstUrl();
			restsDAO.setRequestRestsReplyId(restsType, replyId);
			restsDAO.setRestsLastRequestTime(Now.localDateTime(), restsType);
			log.debug("Has sent request by {}", restsType);
			return replyId;
		} catch (Exception e) {
			log.error("Error on send rests request by {}", restsType, e);
			throw new CompletionException(e);
		} finally {
			unlockIfLockedSemaphore("sendRequestRests", hasLocked);
		}
	}

	/**
	 * Polls until one reply per map entry has arrived. The time budget is one hour minus the age
	 * of the last stored request: a request made 20 minutes ago leaves 40 minutes. Every failure,
	 * interrupt or timeout clears both stored reply ids and is rethrown as a
	 * `CompletionException`.
	 */
	@Override
	public void waitRestsReply(Map<RestsType, String> replyIds) {
		boolean hasLocked = false;
		try {
			CountDownLatch counter = new CountDownLatch(replyIds.size());
			AtomicReference<Exception> exception = new AtomicReference<>();
			Duration wait = Duration.ofHours(1);
			LocalDateTime requestTime = restsDAO.getRestsLastRequestTime();
			if (requestTime != null) {
				wait = wait.minus(Duration.between(requestTime, Now.localDateTime()));
			}
			// An interrupt requested before the wait starts aborts it at once.
			if (waitRestsInterrupted.get()) {
				throw new InterruptedException();
			}
			Timer timer = Timer.of(wait);
			while (counter.getCount() > 0) {
				// The permit is held only for one polling pass. If it is busy, the pass is skipped
				// and the loop still waits before trying again.
				hasLocked = tryLockSemaphore("waitRestsReply");
				if (hasLocked) {
					processRests(replyIds, counter, exception);
				}
				// Released right after the pass and `hasLocked` cleared, so the `finally` block
				// does not release a second time.
				unlockIfLockedSemaphore("waitRestsReply", hasLocked);
				hasLocked = false;
				if (counter.getCount() > 0) {
					if (timer.isExpired()) {
						throw new EgaisException("Превышено время ожидания остатков ЕГАИС");
					}
					// Sleeps for two minutes (one second in develop mode) between polls, checking
					// every 100 ms so an interrupt ends the wait early.
					ThreadUtils.waitWhile(waitRestsInterrupted::get, Duration.ofMillis(100), DebugUtils.isDevelopMode() ? Duration.ofSeconds(1) : Duration.ofMinutes(2));
					if (waitRestsInterrupted.get()) {
						throw new InterruptedException();
					}
				}
			}
			// A UTM error ticket counts down like a reply, so the loop ends normally and the
			// stored error is thrown only afterwards.
			if (exception.get() != null) {
				throw exception.get();
			}
		} catch (InterruptedException e) {
			log.warn("Wait rests reply has interrupted");
			resetRestsReplyId();
			throw new CompletionException(new InterruptedException("ЗАПРОС ОСТАТКОВ ПРЕРВАН"));
		} catch (InvocationTargetException e) {
			log.error("Error on wait rests reply", e.getTargetException());
			resetRestsReplyId();
			throw new CompletionException(e.getTargetException());
		} catch (EgaisConnectionException e) {
			log.error("Error on wait rests reply", e);
			resetRestsReplyId();
			throw new CompletionException(new EgaisConnectionException("НЕТ СВЯЗИ С УТМ"));
		} catch (Exception e) {
			log.error("Error on wait rests reply", e);
			resetRestsReplyId();
			throw new CompletionException(e);
		} finally {
			unlockIfLockedSemaphore("waitRestsReply", hasLocked);
			waitRestsInterrupted.set(false);
		}
	}

	@Override
	public void interruptWaitRests() {
		waitRestsInterrupted.set(true);
	}

	/**
	 * Reads the UTM listing and keeps only entries whose reply id equals the warehouse or
	 * salesroom request id. Each one is downloaded, with a copy saved under `logs`, and
	 * unmarshalled. An error ticket records an exception; otherwise the warehouse or salesroom
	 * rests are synced into the database. In each of these cases the document is deleted from UTM
	 * and the latch counted down.
	 */
	private void processRests(Map<RestsType, String> replyIds, CountDownLatch counter, AtomicReference<Exception> exception)
			throws Exception {
		Version utmVersion = getUtmStatus().getFullVersion();
		String xml = HTTPManager.requestGet(egaisSettings.getFullServiceURL() + urlGetDocuments, httpConfig, false);
		// From UTM version `VERSION_EXPECTED` on, warehouse replies carry the owner id and a dash
		// before the request id. With owner `X1` and request `r9` the match is `X1-r9`; older
		// versions match `r9` alone.
		String replyIdForWarehouse = (utmVersion.ge(EgaisSettings.VERSION_EXPECTED) ? getOwnerId() + '-' : "") + replyIds.get(RestsType.WAREHOUSE);
		String replyIdForSaleRoom = replyIds.get(RestsType.SALESROOM);
		parseResponse(xml).getUrl().stream().filter(url -> StringUtils.equalsAny(url.getReplyId(), replyIdForSaleRoom, replyIdForWarehouse))
				.map(u -> getFromUTM(u.getUrl(), u.getReplyId(), true)).filter(Objects::nonNull).forEach(doc -> {
					log.debug("starting unmarshal {}", doc);
					try {
						DocWithURL<Documents> document = unmarshal(doc);
						log.debug("unmarshal {} complete", doc);
						if (document == null) {
							return;
						}
						Documents documents = document.getDoc();
						TicketType ticket = documents.getDocument().getTicket();
						// Only tickets whose transport id starts with one of the two ids count as
						// a failure for this wait; other tickets are ignored here.
						if (ticket != null && StringUtils.startsWithAny(ticket.getTransportId(), replyIdForWarehouse, replyIdForSaleRoom)) {
							exception.set(
									new EgaisException(Optional.ofNullable(ticket.getResult()).map(TicketResultType::getComments)
											.orElse(Optional.ofNullable(ticket.getOperationResult()).map(OperationResultType::getOperationComment)
													.orElse("Неизвестная ошибка"))));
							HTTPManager.requestDelete(doc.getUrl(), httpConfig);
							counter.countDown();
							return;
						}
						// Drops the last path segment, so a URL ending in `/<Type>/15` is
						// classified by `<Type>`.
						String url = StringUtils.substringBeforeLast(doc.getUrl(), "/");
						// The reply format depends on the version: V2 warehouse replies before
						// `VERSION_EXPECTED`, V3 from it on.
						if (StringUtils.endsWithIgnoreCase(url, RestsType.WAREHOUSE.getReplyName(utmVersion))) {
							if (utmVersion.lt(EgaisSettings.VERSION_EXPECTED)) {
								restsDAO.syncRestsWareHouse(documents.getDocument().getReplyRestsV2().getProducts().getStockPosition());
							} else {
								restsDAO.syncRestsWareHouse(documents.getDocument().getReplyRestsV3().getProducts().getStockPosition());
							}
							HTTPManager.requestDelete(doc.getUrl(), httpConfig);
							counter.countDown();
						} else if (StringUtils.endsWithIgnoreCase(url, RestsType.SALESROOM.getReplyName(utmVersion))) {
							restsDAO.syncRestsSalesRoom(documents.getDocument().getReplyRestsShopV2().getProducts().getShopPosition());
							HTTPManager.requestDelete(doc.getUrl(), httpConfig);
							counter.countDown();
						}
					} catch (EgaisConnectionException e) {
						// A connection error while handling one document is only logged. The latch
						// is not counted down, so that document is retried on the next poll.
						log.error("Cant processed {}", doc.getUrl(), e);
					}
				});
	}

	/**
	 * Clears both stored reply ids. `waitRestsReply` calls this on every failure path, so the
	 * stored ids do not outlive a failed wait.
	 */
	private void resetRestsReplyId() {
		restsDAO.setRequestRestsReplyId(RestsType.WAREHOUSE, null);
		restsDAO.setRequestRestsReplyId(RestsType.SALESROOM, null);
	}

	/**
	 * Refreshes waybills through `getDocs` with a predicate that drops types in `IGNORE_URLS` from
	 * UTM instead of storing them. After loading, each waybill whose excises still need processing
	 * has them saved, is marked processed and has its act updated; failures there are logged per
	 * waybill.
	 */
	@Override
	public Map<String, EgaisWayBill> getWayBills(boolean forceRefresh) throws EgaisException {
		Map<String, EgaisWayBill> docs = getDocs(forceRefresh, "wayBills", wayBills, wayBillDocsInUTM, lastRefreshWayBillsTimer,
				egaisDAO::getAllDocs, Stream.concat(Stream.of(WAYBILL_URLS), Stream.of(IGNORE_URLS)).toArray(String[]::new),
				storedDocs -> new EgaisWayBillsMapper(wayBillActDAO.getAllWayBillActs(), storedDocs, catalog), this::deleteWayBillSilently,
				this::deleteWayBillActSilently, doc -> {
					if (isCompatible(doc.getUrl(), IGNORE_URLS)) {
						try {
							HTTPManager.requestDelete(doc.getUrl(), httpConfig);
						} catch (Exception e) {
							// If the delete fails, the document is fetched again with
							// `saveResponseToFile` on, so its body ends up under `logs`. Either
							// way it is not stored.
							getFromUTM(doc.getUrl(), doc.getReplyId(), false);
							log.warn("Can't delete {}", doc.getUrl());
						}
						return false;
					}
					return true;
				});
		docs.values().stream().filter(EgaisWayBill::needProcessExcises).forEach(waybill -> {
			try {
				restsDAO.saveWayBillActExcises(waybill);
				waybill.setExcisesProcessed(true);
				saveWayBillAct(waybill.getWayBillAct());
			} catch (Exception e) {
				log.error("save wayBill excises error", e);
			}
		});
		return docs;
	}

	/**
	 * Refreshes rests acts through `getDocs`; unmapped acts are not deleted and no document is
	 * filtered out. It then saves pending excises and sends confirm tickets for acts that need
	 * one. Last, it updates the excise-rest status of requested acts and caches every changed act.
	 */
	@Override
	public Map<String, EgaisRestsAct> getActs(boolean forceRefresh) throws EgaisException {
		Map<String, EgaisRestsAct> docs = getDocs(forceRefresh, "restsActs", restsActs, restDocsInUTM, lastRefreshActsTimer,
				egaisDAO::getAllDocs, RESTS_ACTS_URLS,
				storedDocs -> new EgaisRestsActsMapper(restsDAO.getAllRestsActs(), storedDocs, catalog, restsDAO), this::deleteRestActSilently, x -> {}, doc -> true);
		docs.values().stream().filter(EgaisRestsAct::needProcessExcises).forEach(restsAct -> {
			try {
				restsDAO.saveRestsActExcises(restsAct);
				restsAct.setExcisesProcessed(true);
				restsDAO.saveAct(new RestsActEntity(restsAct));
				restsActs.put(restsAct.getStringId(), restsAct);
			} catch (Exception e) {
				log.error("save restsAct excises error", e);
			}
		});
		// The act is marked `returnCompleted` and saved only after `sendDocument` returns; a
		// failed send is logged and retried on the next refresh.
		docs.values().stream().filter(EgaisRestsAct::needToSendConfirmTicket).forEach(act -> {
			try {
				sendDocument(urlWayBillTicket, DocumentConverters.toConfirmTicket(getOwnerId(), act));
				act.setReturnCompleted(true);
				RestsActEntity restsActEntity = new RestsActEntity(act);
				restsDAO.saveAct(restsActEntity);
				act.setId(restsActEntity.getId()).setReplyId(restsActEntity.getReplyId());
				restsActs.put(act.getStringId(), act);
			} catch (Exception e) {
				log.error("send confirmTicket on WayBillAct with differences error", e);
			}
		});
		// Becomes COMPLETED once every position is complete, or ERROR if any of them also holds an
		// error text. Acts still in progress are saved and cached on every refresh as well.
		docs.values().stream().filter(act -> act.getExcisesRestRequestStatus() == ExcisesRestRequestStatus.REQUESTED).forEach(act -> {
			if (act.getPositions().values().stream().allMatch(EgaisRestsActPosition::isExcisesRestsComplete)) {
				act.setExcisesRestRequestStatus(ExcisesRestRequestStatus.COMPLETED);
				if (act.getPositions().values().stream().anyMatch(pos -> pos.getExcisesRestsError() != null)) {
					act.setExcisesRestRequestStatus(ExcisesRestRequestStatus.ERROR);
				}
			}
			restsDAO.saveAct(new RestsActEntity(act));
			restsActs.put(act.getStringId(), act);
		});
		return docs;
	}

	/**
	 * Shared refresh for waybills and rests acts. Without a refresh it returns a shallow copy of
	 * the cache. Otherwise, under the semaphore, it checks the UTM status and INN, downloads and
	 * stores the listed documents, and re-reads everything from the database. It then unmarshals
	 * and maps the documents, replaces the cache, deletes what the mapper marks as expired and
	 * pushes hub documents in date order. Failures come out as `EgaisException`, or as
	 * `EgaisParsingException` for anything else.
	 */
	private <A, T extends ExpirableDocument> Map<String, T> getDocs(boolean forceRefresh, String tag, Map<String, T> docs, Set<DocId> docsInUTM,
			Timer refreshTimer, Supplier<List<RawDocWithURL>> docsSupplier, String[] docUrls,
			Function<List<DocWithURL<Documents>>, EgaisDocumentMapper<T, A>> mapperSupplier, Consumer<T> documentDeleter, Consumer<A> actDeleter,
			Function<RawDocWithURL, Boolean> deleteOtherDocs) throws EgaisException {
		boolean refresh = forceRefresh || refreshTimer.isExpired();
		log.debug("getDocs {} refresh {}", tag, refresh);
		if (!refresh) {
			return new HashMap<>(docs);
		}
		// Throws `EgaisUTMInProgressException` when another exchange holds the permit for more
		// than a minute, instead of returning stale data.
		boolean hasLocked = tryLockSemaphore(tag);
		if (!hasLocked) {
			throw new EgaisUTMInProgressException();
		}
		try {
			log.info("Start getting getDocs {}{}", tag, logMemory());
			log.debug("getDocs {} checkEgaisURL()", tag);
			checkEgaisURL();
			StopTimer processTimer = new StopTimer();

			log.debug("getDocs {} getUTMStatusInner()", tag);
			utmStatus = getUtmStatusInner();
			if (utmStatus == null) {
				throw new EgaisException("УТМ недоступен");
			}
			// Compared only when both the shop INN and the UTM INN are known; a missing value on
			// either side skips the check.
			if (ObjectUtils.allNotNull(cashSettings.getShopINN(), utmStatus.getInn()) &&
					!StringUtils.equals(utmStatus.getInn(), cashSettings.getShopINN())) {
				log.warn("ИНН организации не соответствует ИНН УТМ");
				throw new EgaisWrongInnException();
			}

			log.debug("getDocs {} HTTPManager.requestGet()", tag);
			String getAllDocsUrl = egaisSettings.getFullServiceURL() + urlGetDocuments;
			String xml = HTTPManager.requestGet(getAllDocsUrl, httpConfig, false);
			log.info("List of all {} docs urls get in {}{}", tag, processTimer.getElapsedTimeAsStringAndRestart(), logMemory());
			documentLogger.info("{}\n{}\n===", getAllDocsUrl, xml);
			// Key is the document URL and value the trimmed reply id, with null becoming an empty
			// string. `Collectors.toMap` throws on a repeated URL, which ends the refresh as a
			// parsing error.
			Map<String, String> urls = parseResponse(xml).getUrl().stream().filter(url -> isCompatible(url.getUrl(), docUrls))
					.collect(Collectors.toMap(AnswerURL::getUrl, url -> StringUtils.trimToEmpty(url.getReplyId())));
			log.info("List of all {} docs urls ({} supported found) parsed in {}{}", tag, urls.size(),
					processTimer.getElapsedTimeAsStringAndRestart(), logMemory());
			// Rebuilt from scratch each refresh and holds only documents that downloaded and
			// passed the predicate. `deleteDoc` relies on it to decide whether to call UTM.
			docsInUTM.clear();
			urls.entrySet().stream().map(url -> getFromUTM(url.getKey(), url.getValue(), false)).filter(Objects::nonNull).filter(deleteOtherDocs::apply).forEach(d -> {
				docsInUTM.add(d.getDocId());
				storeToDB(d);
			});
			log.info("All {} docs ({}) get from UTM  and stored in DB in {}{}", tag, docsInUTM.size(), processTimer.getElapsedTimeAsStringAndRestart(),
					logMemory());
			// The database can hold documents from earlier refreshes that UTM no longer lists.
			// Those get a null reply id here, because the lookup is against the current listing.
			List<RawDocWithURL> allDocs = docsSupplier.get();
			allDocs.forEach(d -> d.setReplyId(urls.get(d.getUrl())));
			log.info("All {} docs ({}) read from DB in {}{}", tag, allDocs.size(), processTimer.getElapsedTimeAsStringAndRestart(), logMemory());
			List<DocWithURL<Documents>> storedDocs = new ArrayList<>();
			// A stored document that cannot be unmarshalled, or has no `Document` element, is
			// deleted from the database, and also from UTM when it is in the current listing.
			for (RawDocWithURL doc : allDocs) {
				try {
					DocWithURL<Documents> unmarshalled = unmarshal(doc);
					if (unmarshalled != null) {
						storedDocs.add(unmarshalled.setReplyId(doc.getReplyId()));
					} else {
						deleteDocSilently(doc.getDocId());
					}
				} catch (Exception e) {
					deleteDocSilently(doc.getDocId());
				}
			}
			log.info("Stored {} docs ({}) unmarshalled in {}{}", tag, storedDocs.size(), processTimer.getElapsedTimeAsStringAndRestart(), logMemory());
			EgaisDocumentMapper<T, A> mapper = mapperSupplier.apply(storedDocs);
			// The cache is replaced only after mapping succeeded; an exception before this leaves
			// the previous content in place.
			docs.clear();
			docs.putAll(mapper.getDocuments());
			log.info("Docs {} mapped and converted in {}{}", tag, processTimer.getElapsedTimeAsStringAndRestart(), logMemory());
			deleteExpiredDocuments(mapper.getExpiredDocuments(), documentDeleter, "expired " + tag, processTimer);
			deleteExpiredDocuments(mapper.getExpiredUnmappedActs(), actDeleter, "unmapped " + tag + " acts", processTimer);
			deleteExpiredDocuments(mapper.getExpiredUnmappedDocuments(), this::deleteDocSilently, "expired unmapped " + tag + " documents",
					processTimer);
			// Replies already consumed as excise-rest answers are removed as plain documents.
			deleteExpiredDocuments(mapper.getExcisesRestsDocuments(), this::deleteDocSilently, "replies for excises requests", processTimer);
			mapper.getOrgInfoList().forEach(restsDAO::saveProducer);

			// Only documents reporting `needHubSend` are pushed, oldest sort date first.
			docs.values().stream().filter(t -> t instanceof HubSendingDocument)
					.map(t -> (HubSendingDocument) t)
					.filter(this::needProcess)
					.sorted(Comparator.comparing(HubSendingDocument::getSortDate))
					.forEach(this::processDocument);
			log.info("Обработка закончена!");
			refreshTimer.restart();
			return new HashMap<>(docs);
		} catch (EgaisException e) {
			log.error("Error on get docs {}", tag, e);
			throw e;
		} catch (Exception e) {
			log.error("Error on get docs {}", tag, e);
			throw new EgaisParsingException(e);
		} finally {
			unlockIfLockedSemaphore(tag, hasLocked);
		}
	}

	/**
	 * Filter for hub sending that also logs each document: pending ones at warn level, others at
	 * trace.
	 */
	private boolean needProcess(HubSendingDocument d) {
		boolean needHubSend = d.needHubSend();
		if (needHubSend) {
			log.warn(">>>> {} требует отправки", d.toLogString());
		} else {
			log.trace("---- {} уже отправлен или не требует отправки", d.toLogString());
		}
		return needHubSend;
	}

	/**
	 * Pushes a document's products to the catalog within 20 seconds. The callback saves the
	 * resulting act or waybill act and updates the cache. Waybills without an act, or not flagged
	 * as waybills, are skipped. Failures and timeouts are only logged, so the document is offered
	 * again on the next refresh.
	 */
	private void processDocument(HubSendingDocument doc) {
		try {
			ThreadUtils.execWithTimeout(() -> {
				if (doc instanceof EgaisRestsAct) {
					EgaisRestsAct restsAct = (EgaisRestsAct) doc;
					catalog.saveProducts(restsAct, act -> {
						log.info(">>>> Отправлен документ:\n{}\nОбновляем состояние документа", act);
						restsDAO.saveAct(new RestsActEntity(act));
						restsActs.put(restsAct.getStringId(), act);
						log.info(">>>> Обработка закончена. Документ:\n{}", act);
					});
				} else if (doc instanceof EgaisWayBill) {
					EgaisWayBill wayBill = (EgaisWayBill) doc;
					if (wayBill.isWaybill() && wayBill.hasAct()) {
						catalog.saveProducts(wayBill, wb -> {
							log.info(">>>> Отправлен документ:\n{}\nОбновляем состояние документа", wb);
							wayBillActDAO.updateWayBillAct(new WayBillActEntity(wb.getWayBillAct()));
							wayBills.put(wayBill.getWBRegId(), wb);
							log.info(">>>> Обработка закончена. Документ:\n{}", wb);
						});
					}
				}
				return void.class;
			}, Duration.ofSeconds(20));
		} catch (Exception e) {
			log.error("Error on import product of document or transfer document to Kabinet. Exception is {}", e.getMessage());
		}
	}

	/**
	 * Example: `.../opt/out/WayBill_v4/12` gives `waybill_v4/12`, which starts with `waybill` and
	 * matches. A URL without `/opt/out/` gives an empty string and matches none of the listed
	 * prefixes.
	 */
	private static boolean isCompatible(String url, String[] docUrls) {
		return StringUtils.startsWithAny(StringUtils.lowerCase(StringUtils.substringAfter(url, "/opt/out/")), docUrls);
	}

	/**
	 * Does nothing for an empty set; otherwise applies the deleter to each element and logs the
	 * count and elapsed time.
	 */
	private <T> void deleteExpiredDocuments(Set<T> expired, Consumer<T> deleter, String tag, StopTimer processTimer) {
		if (!expired.isEmpty()) {
			log.debug("Starting to delete {} {}", expired.size(), tag);
			expired.forEach(deleter);
			log.info("Expired docs {} ({}) deleted in {} {}", tag, expired.size(), processTimer.getElapsedTimeAsStringAndRestart(),
					logMemory());
		}
	}

	/**
	 * Waits up to one minute for the single permit. An interrupt while waiting counts as not
	 * acquired.
	 */
	private boolean tryLockSemaphore(String tag) {
		log.debug("Trying to acquire semaphore by {}...", tag);
		boolean result;
		try {
			result = semaphore.tryAcquire(1, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			log.warn("Semaphore not acquired by {} because of {}", tag, e.getMessage());
			return false;
		}
		if (result) {
			idle = false;
		}
		log.debug("Semaphore {} and now is {} by {}", result ? "acquired" : "NOT acquired", idle ? "idle" : "busy", tag);
		return result;
	}

	/**
	 * Callers always pass the flag from their own `tryLockSemaphore` call, so a caller that never
	 * got the permit does not release one.
	 */
	private void unlockIfLockedSemaphore(String tag, boolean hasLocked) {
		log.debug("Try Semaphore released by {}. hasLocked is {}", tag, hasLocked);
		if (hasLocked) {
			semaphore.release();
			idle = true;
			log.debug("Semaphore released by {}", tag);
		}
	}

	@Override
	public boolean isIdle() {
		return idle;
	}

	/**
	 * Downloads one document body, accepting only the XML content types. When asked, it saves a
	 * copy as `logs/<Type>.xml`, named after the second-to-last path segment, so
	 * `/opt/out/ReplyForm1/7` writes `logs/ReplyForm1.xml` and overwrites earlier copies of that
	 * type. Any download failure gives null, and callers drop it.
	 */
	private RawDocWithURL getFromUTM(String url, String replyId, boolean saveResponseToFile) {
		try {
			String docXML = HTTPManager.requestGet(url, httpConfig, false, expectedXMLTypes);
			if (saveResponseToFile) {
				try {
					Path p = Paths.get("logs", StringUtils.substringAfterLast(StringUtils.substringBeforeLast(url, "/"), "/") + ".xml");
					FileUtils.writeStringToFile(p.toFile(), docXML, Charset.defaultCharset());
				} catch (Exception e) {
					log.warn("Can't save {} to file", url, e);
				}
			}
			return new RawDocWithURL(url, docXML).setReplyId(replyId);
		} catch (Exception e) {
			log.error("Unable to parse {}", url, e);
			return null;
		}
	}

	/**
	 * `saveIfNotExist` leaves an already stored document untouched; failures are logged and the
	 * refresh continues.
	 */
	private void storeToDB(RawDocWithURL rawDocWithURL) {
		try {
			egaisDAO.saveIfNotExist(rawDocWithURL);
		} catch (Exception e) {
			log.error("Unable to save {}", rawDocWithURL, e);
		}
	}

	/**
	 * Strips a byte-order mark and rejects empty content. It parses through the shared input
	 * factory and returns null when the `Documents` root has no `Document` element. Every failure
	 * is logged with the content and also gives null.
	 */
	private DocWithURL<Documents> unmarshal(RawDocWithURL doc) {
		try {
			String content = XMLUtils.removeBOM(doc.getDoc());
			if (StringUtils.isEmpty(content)) {
				throw new IllegalArgumentException("Can't unmarshall empty doc");
			}
			XMLStreamReader xmlr = null;
			try (StringReader sr = new StringReader(content)) {
				xmlr = xmlInputFactory.createXMLStreamReader(sr);
				Documents documents = getUnmarshaller(Documents.class).unmarshal(xmlr, Documents.class).getValue();
				return documents.getDocument() == null ? null : new DocWithURL<>(doc.getUrl(), documents, doc.getMd5Hash());
			} finally {
				if (xmlr != null) {
					xmlr.close();
				}
			}
		} catch (Exception e) {
			log.error("Unable to parse {}\ncontent:\n{}", doc, doc.getDoc(), e);
			return null;
		}
	}

	/**
	 * Marshals the act and posts it to the act's own URL. On success it inserts a new act row
	 * holding the reply id and copies the generated id back onto the caller's object. A UTM error
	 * answer is rethrown as is; other failures become `EgaisParsingException`.
	 */
	@Override
	public void sendWayBillAct(EgaisWayBillAct wayBillAct) throws EgaisException {
		checkEgaisURL();
		try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
			Documents act = DocumentConverters.convertToWayBillAct(wayBillAct);
			getMarshaller(Documents.class).marshal(act, stream);
			Answer answer = parseResponse(
					HTTPManager.requestPostToEgais(egaisSettings.getFullServiceURL() + wayBillAct.getPostURL(), stream.toString(), httpConfig));
			if (StringUtils.isNotBlank(answer.getError())) {
				throw new EgaisException(answer.getError());
			}
			WayBillActEntity wayBillActEntity = new WayBillActEntity(wayBillAct);
			wayBillActEntity.setReplyId(answer.getFirstUrl());
			wayBillActDAO.insertWayBillAct(wayBillActEntity);
			wayBillAct.setId(wayBillActEntity.getId());
		} catch (EgaisException e) {
			log.error("Error on sending way bill act", e);
			throw e;
		} catch (Exception e) {
			log.error("Error on sending way bill act", e);
			throw new EgaisParsingException(e);
		}
	}

	/**
	 * Posts a repeal for the waybill and keeps the reply id on its act. If the waybill has no act
	 * yet, an ACCEPTED act is created and inserted only to carry that id; otherwise the existing
	 * act row is updated. Returns the reply id.
	 */
	@Override
	public String repealWayBill(EgaisWayBill wayBill) throws EgaisException {
		checkEgaisURL();
		try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
			Documents act = DocumentConverters.convertToRepealWayBillAct(getOwnerId(), wayBill);
			getMarshaller(Documents.class).marshal(act, stream);
			Answer answer = parseResponse(
					HTTPManager.requestPostToEgais(egaisSettings.getFullServiceURL() + wayBill.getRepealUrl(), stream.toString(), httpConfig));
			if (StringUtils.isNotBlank(answer.getError())) {
				throw new EgaisException(answer.getError());
			}
			if (wayBill.getWayBillAct() == null) {
				EgaisWayBillAct waybillAct = makeWayBillAct(wayBill, Conclusion.ACCEPTED);
				WayBillActEntity wayBillActEntity = new WayBillActEntity(waybillAct);
				wayBillActEntity.setRepealReplyId(answer.getFirstUrl());
				wayBillActDAO.insertWayBillAct(wayBillActEntity);
			} else {
				WayBillActEntity wayBillActEntity = new WayBillActEntity(wayBill.getWayBillAct());
				wayBillActEntity.setRepealReplyId(answer.getFirstUrl());
				wayBillActDAO.updateWayBillAct(wayBillActEntity);
			}
			return answer.getFirstUrl();
		} catch (EgaisException e) {
			log.error("Error on sending way bill act", e);
			throw e;
		} catch (Exception e) {
			log.error("Error on sending way bill act", e);
			throw new EgaisParsingException(e);
		}
	}

	/**
	 * The date is set before conversion, so the posted document and the saved act carry the same
	 * time. The other act senders below follow the same pattern.
	 */
	@Override
	public void sendMoveToShopAct(EgaisRestsAct restsAct) throws EgaisException {
		restsAct.setDate(Now.localDateTime());
		sendDocument(restsAct, urlPostMoveToShopAct,
				DocumentConverters.toMoveToShopAct(getOwnerId(), restsAct));
	}

	@Override
	public void sendMoveFromShopAct(EgaisRestsAct restsAct) throws EgaisException {
		restsAct.setDate(Now.localDateTime());
		sendDocument(restsAct, urlPostMoveFromShopAct,
				DocumentConverters.toMoveFromShopAct(getOwnerId(), restsAct));
	}

	/**
	 * `FIX_BARCODE` goes to the fix endpoint; every other act type goes to the unfix endpoint.
	 */
	@Override
	public void sendFixBarcodesAct(EgaisRestsAct restsAct) throws EgaisException {
		restsAct.setDate(Now.localDateTime());
		if (restsAct.getActType() == EgaisActType.FIX_BARCODE) {
			sendDocument(restsAct, urlPostFixBarcodesAct, DocumentConverters.toFixBarcodesAct(getOwnerId(), restsAct));
		} else {
			sendDocument(restsAct, urlPostUnfixBarcodesAct, DocumentConverters.toUnFixBarcodesAct(getOwnerId(), restsAct));
		}
	}

	/**
	 * The owner id is passed where `sendRequest` expects a registration id, so the placeholder
	 * waybill and act are keyed by the owner id.
	 */
	@Override
	public void sendRequestNotAnswerWayBills() throws EgaisException {
		String ownerId = getOwnerId();
		Documents documents = DocumentConverters.makeNotAnswerWayBillsRequest(ownerId);
		String url = egaisSettings.getFullServiceURL() + urlPostQueryNATTN;
		sendRequest(documents, url, ownerId, "QueryNATTN");
	}

	@Override
	public void sendRequestWayBill(String form2RegId) throws EgaisException {
		String ownerId = getOwnerId();
		Documents documents = DocumentConverters.makeWayBillRequest(ownerId, isTestCircuit(), form2RegId);
		String url = egaisSettings.getFullServiceURL() + urlPostWayBillRequest;
		sendRequest(documents, url, form2RegId, "QueryResendDoc");
	}

	/**
	 * Posts a query document and, on success, replaces any cached waybill under the same key with
	 * a placeholder. That old waybill's documents and act are deleted first. A new act holds the
	 * query type and reply id and is marked excises-processed so the excise step skips it. The
	 * placeholder waybill is cached under the key until a refresh replaces the cache.
	 */
	private void sendRequest(Documents documents, String url, String form2RegId, String actType) throws EgaisException {
		checkEgaisURL();
		try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
			getMarshaller(Documents.class).marshal(documents, stream);
			Answer answer = parseResponse(
					HTTPManager.requestPostToEgais(url, stream.toString(), httpConfig));
			if (StringUtils.isNotBlank(answer.getError())) {
				throw new EgaisException(answer.getError());
			}
			EgaisWayBill cachedWayBill = wayBills.get(form2RegId);
			if (cachedWayBill != null) {
				deleteWayBill(cachedWayBill);
				wayBills.remove(form2RegId);
			}
			EgaisWayBillAct act = new EgaisWayBillAct(1, null);
			act.setActType(actType);
			act.setWayBillRegId(form2RegId);
			act.setReplyId(answer.getFirstUrl());
			act.setDate(Now.localDateTime());
			act.setExcisesProcessed(true);
			act.setOwnerRegId(documents.getOwner().getFSRARID());
			WayBillActEntity wayBillActEntity = new WayBillActEntity(act);
			wayBillActDAO.insertWayBillAct(wayBillActEntity);

			EgaisWayBill egaisWayBill = new EgaisWayBill(1, null, new FullEgaisHead(new EgaisHead(null, null, act.getDate(), null, 0, 1), null))
					.setWBRegId(form2RegId).setDate(act.getDate()).setWayBillAct(act);

			wayBills.put(form2RegId, egaisWayBill);
		} catch (EgaisException e) {
			log.error("Error on sending waybill request", e);
			throw e;
		} catch (Exception e) {
			log.error("Error on sending waybill request", e);
			throw new EgaisParsingException(e);
		}
	}

	@Override
	public void sendChargeOnAct(EgaisRestsAct restsAct) throws EgaisException {
		restsAct.setDate(Now.localDateTime());
		sendDocument(restsAct, urlChargeOnAct,
				DocumentConverters.toChargeOnAct(getOwnerId(), restsAct));
	}

	@Override
	public void sendChargeOnShopAct(EgaisRestsAct restsAct) throws EgaisException {
		restsAct.setDate(Now.localDateTime());
		sendDocument(restsAct, urlChargeOnShopAct,
				DocumentConverters.toChargeOnShopAct(getOwnerId(), restsAct));
	}

	/**
	 * The owner comes from the stored producer with the own registration id. If there is none, it
	 * is built from the shop settings, with the region code taken from the first two INN digits:
	 * an INN of `5012345678` gives `50`.
	 */
	@Override
	public void sendWaybill(EgaisRestsAct restsAct) throws EgaisException {
		String ownerRegId = getOwnerId();
		EgaisProducer owner = Optional.ofNullable(restsDAO.getProducerByRegId(ownerRegId))
				.orElse(new EgaisProducer().setClientRegId(ownerRegId).setFullName(cashSettings.getShopOrganization()).setInn(cashSettings.getShopINN())
						.setKpp(cashSettings.getShopKPP()).setAddress(cashSettings.getShopAddress()).setShortName("").setCountry("643")
						.setRegionCode(StringUtils.substring(cashSettings.getShopINN(), 0, 2)));
		restsAct.setDate(Now.localDateTime());
		sendDocument(restsAct, restsAct.getPostWayBillURL(),
				DocumentConverters.toWaybill(owner, restsAct));
	}

	/**
	 * Posts the document and, on success, saves the act with the reply id. It copies the database
	 * id and reply id back onto the act and caches it.
	 */
	private void sendDocument(EgaisRestsAct restsAct, String url, Documents document)
			throws EgaisException {
		try {
			checkEgaisURL();
			Answer answer = sendDocument(url, document);
			RestsActEntity restsActEntity = new RestsActEntity(restsAct);
			restsActEntity.setReplyId(answer.getFirstUrl());
			restsDAO.saveAct(restsActEntity);
			restsAct.setId(restsActEntity.getId()).setReplyId(restsActEntity.getReplyId());
			restsActs.put(restsAct.getStringId(), restsAct);
		} catch (EgaisException e) {
			log.error("Error on sending {}", StringUtils.substringAfterLast(url, "/"), e);
			throw e;
		} catch (Exception e) {
			log.error("Error on sending {}", StringUtils.substringAfterLast(url, "/"), e);
			throw new EgaisParsingException(e);
		}
	}

	/**
	 * Marshals, rewrites the `MarkCode` elements, and posts to the service URL plus the given
	 * path; a UTM error answer becomes an `EgaisException`. In develop mode the XML is first
	 * validated, and only a valid document is written to `logs/ЕГАИС/<last path segment>.xml`. A
	 * validation failure is logged but the post still happens.
	 */
	private Answer sendDocument(String url, Documents document) throws IOException, JAXBException, XMLStreamException, EgaisException {
		try (ByteArrayOutputStream wba = new ByteArrayOutputStream()) {
			getMarshaller(Documents.class).marshal(document, wba);
			String xml = END_PATTERN.matcher(START_PATTERN.matcher(wba.toString()).replaceAll("<MarkCode xmlns=\"\">")).replaceAll("</MarkCode>");
			if (DebugUtils.isDevelopMode()) {
				Path logPath = Paths.get("logs", "ЕГАИС", StringUtils.substringAfterLast(url, "/") + ".xml");
				try {
					XMLValidator.INSTANCE.validate(xml);
					try {
						FileUtils.writeStringToFile(logPath.toFile(), xml, StandardCharsets.UTF_8);
					} catch (IOException e) {
						log.warn("Can't save {} to logs/ЕГАИС folder. Error: '{}'", logPath, e.getMessage());
					}
				} catch (Exception e) {
					log.warn("Output xml '{}' is invalid.\nError: '{}'", url, e.getMessage());
				}
			}
			Answer answer = parseResponse(
					HTTPManager.requestPostToEgais(egaisSettings.getFullServiceURL() + url, xml, httpConfig));
			if (StringUtils.isNotBlank(answer.getError())) {
				throw new EgaisException(answer.getError());
			}
			return answer;
		}
	}

	/**
	 * Only an act already in the cache is handled, and it is the cached instance, not the
	 * argument, that is saved again.
	 */
	@Override
	public void updateRestAct(EgaisRestsAct restsAct) {
		if (restsActs.containsKey(restsAct.getStringId())) {
			restsAct = restsActs.get(restsAct.getStringId());
			insertRestAct(restsAct);
		}
	}

	/**
	 * Saves the act and copies the generated ids back onto the act and its positions. Each saved
	 * position is matched by identity to the act's position map, so the identities in both must
	 * agree.
	 */
	@Override
	public void insertRestAct(EgaisRestsAct restsAct) {
		RestsActEntity restsActEntity = new RestsActEntity(restsAct);
		restsDAO.saveAct(restsActEntity);
		restsAct.setId(restsActEntity.getId()).setReplyId(restsActEntity.getReplyId());
		restsActEntity.getPositions().forEach(pos -> restsAct.getPositions().get(pos.getIdentity()).setId(pos.getId()));
		restsActs.put(restsAct.getStringId(), restsAct);
	}

	@Override
	public void sendWriteOffShopAct(EgaisRestsAct restsAct) throws EgaisException {
		restsAct.setDate(Now.localDateTime());
		sendDocument(restsAct, urlPostWriteOffShopAct,
				DocumentConverters.toWriteOffShopAct(getOwnerId(), restsAct));
	}

	@Override
	public void sendWriteOffAct(EgaisRestsAct restsAct) throws EgaisException {
		restsAct.setDate(Now.localDateTime());
		sendDocument(restsAct, urlPostWriteOffAct,
				DocumentConverters.toWriteOffAct(getOwnerId(), restsAct));
	}

	/**
	 * Deletes every document of the waybill from the database, and from UTM when listed there. It
	 * then removes the act row and the cache entry keyed by the act's registration id. Without an
	 * act, the cache entry is left in place. Connection failures are rethrown as is; others become
	 * `EgaisParsingException`.
	 */
	@Override
	public void deleteWayBill(EgaisWayBill wayBill) throws EgaisException {
		String docName = wayBill.isRequestWayBill() ? "Request Waybill" : "Waybill";
		try {
			log.info("Deleting {} {}", docName, wayBill);

			for (DocId url : wayBill.getAllUrls()) {
				deleteDoc(url);
			}

			EgaisWayBillAct act = wayBill.getWayBillAct();
			if (act != null && act.getWayBillRegId() != null) {
				deleteWayBillAct(act.getWayBillRegId());
				wayBills.remove(act.getWayBillRegId());
			}
			log.info("{} deleted {}", docName, wayBill.getWBRegId());
		} catch (EgaisConnectionException e) {
			log.error("Error on connect to deleting {}: ", docName, e);
			throw e;
		} catch (Exception e) {
			log.error("Error on deleting {}: ", docName, e);
			throw new EgaisParsingException(e);
		}
	}

	private void deleteRestActSilently(EgaisRestsAct act) {
		try {
			deleteRestAct(act);
		} catch (Exception ignore) {}
	}

	private void deleteWayBillAct(String waybillActWBRegId) {
		log.debug("Deleting WayBillAct by WBRegid {}", waybillActWBRegId);
		wayBillActDAO.deleteWayBillAct(waybillActWBRegId);
	}

	private void deleteWayBillActSilently(WayBillActEntity waybillAct) {
		try {
			deleteWayBillAct(waybillAct.getWayBillRegId());
		} catch (Exception e) {}
	}

	private void deleteWayBillSilently(EgaisWayBill wayBill) {
		try {
			deleteWayBill(wayBill);
		} catch (Exception ignore) {}
	}

	/**
	 * Deletes the act's tickets, its waybill-act document and its form B document before removing
	 * it from the cache and the database. A failure part-way leaves the act in both.
	 */
	@Override
	public void deleteRestAct(EgaisRestsAct act) throws EgaisException {
		try {
			log.info("Deleting act {}", act);
			for (EgaisTicket ticket : act.getTickets()) {
				deleteDoc(ticket.getUrl());
			}
			if (act.hasWayBillAct()) {
				deleteDoc(act.getWayBillAct().getUrl());
			}
			deleteDoc(act.getFormBUrl());
			restsActs.remove(act.getStringId());
			restsDAO.deleteAct(act);
			log.info("Rests act deleted {}", act);
		} catch (EgaisConnectionException e) {
			log.error("Error on connect to deleting rests act", e);
			throw e;
		} catch (Exception e) {
			log.error("Error on deleting rests act", e);
			throw new EgaisParsingException(e);
		}
	}

	/**
	 * Returns an act to a resendable state. Its reply documents are deleted, each position's rest
	 * quantity is re-read, and the tickets are cleared. A new number is taken and the act is saved
	 * with no reply id and the return and archive flags off.
	 */
	@Override
	public void rollbackRestAct(EgaisRestsAct restsAct) throws EgaisException {
		try {
			for (EgaisTicket ticket : restsAct.getTickets()) {
				deleteDoc(ticket.getUrl());
			}
			if (restsAct.hasWayBillAct()) {
				deleteDoc(restsAct.getWayBillAct().getUrl());
			}
			restsAct.getPositions().values().forEach(pos -> pos.setRestQuantity(restsDAO.getRests(restsAct.getActType(), pos)));
			restsAct.getTickets().clear();
			restsAct.setNumber(restsDAO.getNextActNumber(restsAct.getActType().getTypeForNumber(), actNumberSuffix));
			RestsActEntity restsActEntity = new RestsActEntity(restsAct).setReplyId(null).setReturnCompleted(false).setForceInArchive(false);
			restsDAO.saveAct(restsActEntity);
			restsActs.put(restsAct.getStringId(), restsAct);
		} catch (EgaisConnectionException e) {
			log.error("Error on deleting rests act", e);
			throw e;
		} catch (Exception e) {
			log.error("Error on deleting rests act", e);
			throw new EgaisParsingException(e);
		}
	}

	/**
	 * Deletes the waybill's tickets and its act row but keeps the waybill documents, so the
	 * waybill can be answered again.
	 */
	@Override
	public void rollbackWayBill(EgaisWayBill wayBill) throws EgaisException {
		try {
			for (EgaisTicket ticket : wayBill.getTickets()) {
				log.debug("Deleting {}", ticket.getUrl());
				deleteDoc(ticket.getUrl());
			}
			EgaisWayBillAct act = wayBill.getWayBillAct();
			if (act != null) {
				log.trace("Deleting WayBillAct by WBRegid {}", act.getWayBillRegId());
				wayBillActDAO.deleteWayBillAct(act.getWayBillRegId());
			}
			log.info("Waybill rolled back {}", wayBill);
		} catch (EgaisConnectionException e) {
			log.error("Error on deleting way bill act", e);
			throw e;
		} catch (Exception e) {
			log.error("Error on deleting way bill act", e);
			throw new EgaisParsingException(e);
		}
	}

	@Override
	public void saveWayBillAct(EgaisWayBillAct wayBillAct) throws EgaisException {
		if (wayBillAct != null) {
			log.trace("Update WayBillAct {}", wayBillAct);
			WayBillActEntity wayBillActEntity = new WayBillActEntity(wayBillAct);
			wayBillActDAO.updateWayBillAct(wayBillActEntity);
			log.info("WayBillAct updated {}", wayBillAct);
		}
	}

	private void deleteDocSilently(DocId doc) {
		try {
			deleteDoc(doc);
		} catch (EgaisConnectionException e) {
			log.warn("Unable to delete doc {}", doc, e);
		}
	}

	/**
	 * A null id is ignored. Ids not in either current listing set are only removed from the
	 * database, with no call to UTM.
	 */
	private void deleteDoc(DocId url) throws EgaisConnectionException {
		if (url != null) {
			log.debug("Deleting {}", url);
			if (wayBillDocsInUTM.contains(url) || restDocsInUTM.contains(url)) {
				HTTPManager.requestDelete(url.getUrl(), httpConfig);
			}
			egaisDAO.deleteByDocId(url);
		}
	}

	/**
	 * Skips null purchases, tare openings, corrections and purchases with a correction requisite.
	 * A cancel is sent only if the original sale was sent. A signature already stored for the same
	 * direction is reused instead of posting again. A sale that needs sending gets a slip with the
	 * signature. When nothing needs sending, all slips of this type are removed.
	 */
	@Override
	public void sendPurchase(PurchaseEntity purchase, boolean isCancel) throws EgaisException {
		if (purchase != null && !purchase.isTareOpening() && !purchase.isCorrection()) {
			if (purchase.hasExtData(PurchaseExtDataKey.CORRECTION_ADD_REQUISITE)) {
				log.trace("EGAIS: Skip sendPurchase because purchase has CORRECTION_ADD_REQUISITE");
				return;
			}
			log.trace("EGAIS: enter to sendPurchase purchase={}, isCancel={}", purchase, isCancel);

			// The sale's stored answer (the non-cancel keys) is checked here, not the cancel
			// answer.
			if (isCancel && getAnswerFromPurchase(purchase, false) == null) {
				log.debug("EGAIS: canceled purchase has't sent info to EGAIS service. Exit.");
				return;
			}

			Answer answerExcise = getAnswerFromPurchase(purchase, isCancel);

			boolean needSend = needSendPurchase(purchase);
			if (needSend && answerExcise == null) {
				checkEgaisURL();
				answerExcise = innerSendPurchase(purchase, isCancel);
			}

			// For a cancel that was sent, no slip is added and existing slips are kept.
			if (!isCancel && needSend) {
				addSlipIfNotExist(purchase, answerExcise);
			} else if (!needSend) {
				removeAllEgaisSlipsFromPurchase(purchase);
			}
			log.trace("EGAIS: complete sendPurchase");
		} else {
			log.trace("EGAIS: Skip sendPurchase because purchase is null or purchase is tareOpening or is correction");
		}
	}

	/**
	 * Refreshes the UTM status and checks the INN as `getDocs` does, then posts the receipt and
	 * requires a signature in the answer. Signature and URL are written to the purchase and saved
	 * before excises are recorded. Connection failures become a localized not-available error, an
	 * INN mismatch is rethrown as is, and anything else becomes `EgaisSendPurchaseException` with
	 * the original message.
	 */
	private Answer innerSendPurchase(PurchaseEntity purchase, boolean isCancel) throws EgaisException {
		try {
			utmStatus = getUtmStatusInner();
			if (utmStatus == null) {
				throw new EgaisException("УТМ недоступен");
			}
			if (ObjectUtils.allNotNull(cashSettings.getShopINN(), utmStatus.getInn()) &&
					!StringUtils.equals(utmStatus.getInn(), cashSettings.getShopINN())) {
				log.warn("ИНН организации не соответствует ИНН УТМ");
				throw new EgaisWrongInnException();
			}
			String data = generateRequestData(purchase, isCancel);

			String response = HTTPManager.requestPostToEgais(egaisSettings.getFullServiceURL() + urlPostCheck, data, httpConfig);
			Answer answer = parseResponse(response);
			validateAnswer(answer);

			purchase.addExtData(getSignKey(isCancel), answer.getSign());
			purchase.addExtData(getUrlKey(isCancel), answer.getFirstUrl());
			checkService.updatePurchaseExtData(purchase);

			saveExcise(purchase, isCancel);
			return answer;
		} catch (EgaisConnectionException e) {
			throw new EgaisSendPurchaseException(V.L("Purchase.Payments.UTMNotAvailable"));
		} catch (EgaisWrongInnException e) {
			throw e;
		} catch (Exception e) {
			throw new EgaisSendPurchaseException(e.getMessage());
		}
	}

	/**
	 * Records every spirits position that has both an alcohol code and an excise barcode. The flag
	 * passed is `isCancel != isRefund`: a sale gives true, a refund false, a cancelled sale false
	 * and a cancelled refund true.
	 */
	private void saveExcise(PurchaseEntity purchase, boolean isCancel) {
		purchase.getPositions().stream().filter(pos -> pos instanceof PositionSpiritsEntity)
				.map(pos -> (PositionSpiritsEntity) pos).filter(pos -> pos.getAlcCode() != null && pos.getExciseBarcode() != null)
				.forEach(pos -> {
					ExciseEntity exciseEntity = new ExciseEntity().setAlcCode(pos.getAlcCode()).setExcise(pos.getExciseBarcode());
					restsDAO.saveExcise(exciseEntity, isCancel != purchase.isRefund());
				});
	}

	/**
	 * A missing signature is treated as failure even without an error text; the cleaned error text
	 * is used when present.
	 */
	private void validateAnswer(Answer answer) throws EgaisException {
		if (answer.getSign() == null) {
			throw new EgaisException(
					answer.getError() != null ? EXCEPTION_MESSAGE_PATTERN.matcher(answer.getError()).replaceAll("") : "Не получена подпись");
		}
	}

	/**
	 * Only a null URL is rejected; a blank URL passes this check.
	 */
	private void checkEgaisURL() throws EgaisException {
		if (egaisSettings.getFullServiceURL() == null) {
			throw new EgaisException(VikiLang.getString("EGAIS_URL_ERROR"));
		}
	}

	private void removeAllEgaisSlipsFromPurchase(PurchaseEntity purchase) {
		purchase.getServiceDocs().removeIf(serviceDocument -> serviceDocument instanceof EgaisDocument);
	}

	/**
	 * Returns true when the purchase does not need sending, so only purchases that must reach UTM
	 * are blocked by a failed connection.
	 */
	@Override
	public boolean checkConnectionIfNeed(PurchaseEntity purchase) {
		if (purchase != null && needSendPurchase(purchase)) {
			try {
				HTTPManager.checkConnected(new URL(egaisSettings.getFullServiceURL()), egaisServiceCheckConnectionTimeout);
			} catch (Exception ignore) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isRequisitesConfigured() {
		return getNotConfiguredRequisites().isEmpty();
	}

	/**
	 * The KPP is demanded only when the INN has exactly 10 characters; with a 12-character INN or
	 * no INN it is not listed.
	 */
	@Override
	public List<String> getNotConfiguredRequisites() {
		List<String> result = new ArrayList<>();
		if (cashSettings.getShopAddress() == null) {
			result.add(VikiLang.getString("Common.Address"));
		}
		if (cashSettings.getShopName() == null) {
			result.add(VikiLang.getString("Settings.ShopInfo.ShopName"));
		}
		if (cashSettings.getShopINN() == null) {
			result.add(VikiLang.getString("Common.Inn"));
		}
		if (cashSettings.getShopKPP() == null && StringUtils.length(cashSettings.getShopINN()) == 10) {
			result.add(VikiLang.getString("Common.Kpp"));
		}
		return result;
	}

	/**
	 * New-format excise marks are resolved through the rests database; older marks have the code
	 * extracted from the barcode itself.
	 */
	@Override
	public String extractAlcoCode(String exciseBarcode) {
		return EgaisUtils.isNewExcise(exciseBarcode) ? restsDAO.getAlcoCode(exciseBarcode) : EgaisUtils.extractAlcoCodeFromExcise(exciseBarcode);
	}

	/**
	 * Rebuilds an answer from the signature and URL stored in the purchase for the given
	 * direction; if either is missing it returns null.
	 */
	private Answer getAnswerFromPurchase(PurchaseEntity purchase, boolean isCancel) {
		String egaisSign = purchase.getExtData(getSignKey(isCancel));
		String egaisURL = purchase.getExtData(getUrlKey(isCancel));
		if (egaisSign == null || egaisURL == null) {
			return null;
		}
		Answer answer = new Answer();
		answer.setSign(egaisSign);
		answer.setUrl(new AnswerURL(egaisURL));
		return answer;
	}

	private PurchaseExtDataKey getUrlKey(boolean isCancel) {
		return isCancel ? PurchaseExtDataKey.EGAIS_CANCEL_URL_EXCISE : PurchaseExtDataKey.EGAIS_URL_EXCISE;
	}

	private PurchaseExtDataKey getSignKey(boolean isCancel) {
		return isCancel ? PurchaseExtDataKey.EGAIS_CANCEL_SIGN_EXCISE : PurchaseExtDataKey.EGAIS_SIGN_EXCISE;
	}

	/**
	 * Adds at most one slip per signature: a slip with the same signature already present is not
	 * added again.
	 */
	private void addSlipIfNotExist(PurchaseEntity purchase, Answer answer) {
		if (answer == null || purchaseContainsEgaisDocument(purchase, answer)) {
			return;
		}
		purchase.getServiceDocs().add(new EgaisDocument(answer.getFirstUrl(), answer.getSign(), purchase,
				Long.valueOf(DocumentConverters.generateDocumentNumber(fp, purchase, false, fp.getInfo()))));
	}

	private boolean purchaseContainsEgaisDocument(PurchaseEntity purchase, Answer answer) {
		return purchase.getServiceDocs().stream()
				.anyMatch(sd -> sd instanceof EgaisDocument && StringUtils.equals(answer.getSign(), ((EgaisDocument) sd).getSign()));
	}

	/**
	 * Parses UTM's reply into an `Answer` through the shared input factory and closes the reader
	 * even when parsing fails.
	 */
	private Answer parseResponse(String response) throws JAXBException, XMLStreamException {
		XMLStreamReader xmlr = null;
		try {
			xmlr = xmlInputFactory.createXMLStreamReader(new StringReader(response));
			return getUnmarshaller(Answer.class).unmarshal(xmlr, Answer.class).getValue();
		} finally {
			if (xmlr != null) {
				xmlr.close();
			}
		}
	}

	private Unmarshaller getUnmarshaller(Class<?> clazz) throws EgaisException {
		// One JAXB context is kept per class and a new instance is created on every call. The JAXB
		// context is built from the class's package, so every type in that package can be read.
		try {
			return getJaxbContext(clazz).createUnmarshaller();
		} catch (JAXBException e) {
			throw new EgaisException("Can't get unmarshaller for class '" + clazz.getName() + "'", e);
		}
	}

	/**
	 * `computeIfAbsent` builds each context once. A failure is thrown from inside the mapping
	 * function, so nothing is cached and the next call tries again.
	 */
	private JAXBContext getJaxbContext(Class<?> clazz) throws EgaisException {
		return jaxbContexts.computeIfAbsent(clazz, c -> {
			try {
				log.debug("Create JAXB context for class '{}'. Try to call JAXBContext.newInstance({});", clazz.getSimpleName(),
						c.getPackage().getName());
				return JAXBContext.newInstance(c.getPackage().getName());
			} catch (Exception e) {
				throw new EgaisException("Can't get JAXB context for class '" + clazz.getName() + "'", e);
			}
		});
	}

	/**
	 * A new marshaller per call, set to formatted output, so the posted XML is indented.
	 */
	private Marshaller getMarshaller(Class<?> clazz) throws EgaisException {
		try {
			Marshaller marshaller = getJaxbContext(clazz).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			return marshaller;
		} catch (JAXBException e) {
			throw new EgaisException("Can't get marshaller for class '" + clazz.getName() + "'", e);
		}
	}

	/**
	 * True only when sale registration is enabled and at least one spirits position carries a
	 * valid excise barcode.
	 */
	@Override
	public boolean needSendPurchase(PurchaseEntity purchase) {
		return isUseSaleRegistration() && purchase.getPositions().stream()
				.anyMatch(pos -> (pos instanceof PositionSpiritsEntity) && EgaisUtils.isExciseValid(pos.getExciseBarcode()));
	}

	private String generateRequestData(PurchaseEntity purchase, boolean isCancel) throws JAXBException, IOException {
		Documents cheque = DocumentConverters.toPurchaseV4(getOwnerId(), fp, purchase, isCancel);
		try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
			getMarshaller(Documents.class).marshal(cheque, stream);
			return stream.toString();
		}
	}

	/**
	 * Joins the number with the creation time formatted by the `HHmmss` pattern and keeps the
	 * first 10 characters. If that pattern gives `130509`, number 42 yields `42130509`, and number
	 * 12345 yields `12345130509` cut to `1234513050`.
	 */
	static long generateOpenTareNumber(LocalDateTime dateCreate, long number) {
		return Long.parseLong(StringUtils.left(number + ru.cynelin.utils.formatters.Pattern.HHmmss.formatter().format(dateCreate), 10));
	}

	@Override
	public boolean isUseSaleRegistration() {
		return egaisSettings.isUseSaleRegistration();
	}

	@Override
	public boolean isUTMConfigured() {
		return egaisSettings.isUTMConfigured();
	}

	/**
	 * Acceptance needs both the setting and a configured UTM; this also gates the excise worker
	 * and the startup load.
	 */
	@Override
	public boolean isUseAcceptance() {
		return egaisSettings.isUseAcceptance() && egaisSettings.isUTMConfigured();
	}

	/**
	 * The owner id is filled in by a successful `getUtmStatusInner`; until then every request that
	 * needs it fails here.
	 */
	@Override
	public String getOwnerId() throws EgaisException {
		String result = egaisSettings.getOwnerId();
		if (result == null) {
			throw new EgaisException("Невозможно получить собственный идентификатор ФСРАР. Проверьте состояние УТМ");
		}
		return result;
	}

	private boolean isTestCircuit() throws EgaisException {
		Boolean result = egaisSettings.isTestCircuit();
		if (result == null) {
			throw new EgaisException("Невозможно определить контур. Проверьте состояние УТМ");
		}
		return result;
	}

	/**
	 * Builds an answer act for a waybill with the opposite ownership change and the given
	 * conclusion. Real quantities are filled only when some position differs: positions with
	 * differences get their counted quantity and the rest get the waybill quantity. Each act
	 * position carries both the scanned and the waybill excise marks.
	 */
	@Override
	public EgaisWayBillAct makeWayBillAct(EgaisWayBill wayBill, Conclusion conclusion) {
		EgaisWayBillAct wayBillAct = new EgaisWayBillAct(wayBill.getVersion(), null);
		wayBillAct.setOwnerRegId(wayBill.getConsignee().getClientRegId());
		wayBillAct.setDate(Now.localDateTime());
		// Example: waybill number `W-15` with random digits `407` gives `W-15-407`. `right(…, 50)`
		// keeps the last 50 characters, so an over-long number loses its start.
		wayBillAct.setNumber(StringUtils.right(wayBill.getNumber() + "-" + RandomStringUtils.randomNumeric(3), 50));
		wayBillAct.setWayBillNumber(wayBill.getNumber());
		wayBillAct.setWayBillRegId(wayBill.getWBRegId());
		wayBillAct.setWayBillChangeOwnership(wayBill.getWayBillChangeOwnership().reverse());
		wayBillAct.setConclusion(conclusion);

		boolean actWithDiff = wayBill.hasChangedPositions();

		for (EgaisWayBillPosition wbPos : wayBill.getPositions().values()) {
			EgaisWayBillActPosition pos = new EgaisWayBillActPosition();
			pos.setIdentity(wbPos.getIdentity());
			pos.setInformBRegId(wbPos.getInformBRegId());
			pos.setProductVCode(wbPos.getProductVCode());
			if (actWithDiff) {
				if (wbPos.hasDifferences()) {
					pos.setRealQuantity(wbPos.getRealQuantity());
				} else {
					pos.setRealQuantity(wbPos.getQuantity()); // при наличии других позиций с расхождениями проставляем количество из самой накладной
				}
			}
			pos.getExciseBarcodes().addAll(wbPos.getScannedExciseBarcodes());
			pos.getTTNExciseBarcodes().addAll(wbPos.getExciseBarcodes());
			pos.setBarcode(wbPos.getBarcode());
			wayBillAct.getPositions().put(pos.getIdentity(), pos);
		}
		wayBillAct.setNote(actWithDiff ? conclusion.getNotesWithDifference() : conclusion.getNotes());
		return wayBillAct;
	}

	@Override
	public EgaisRestsAct makeMoveToShopAct(EgaisWayBill wayBill, Collection<EgaisWayBillPosition> positions) {
		return makeRestsAct(positions, null, EgaisActType.MOVE_TO_SALEROOM,
				"Перемещение по накладной " + wayBill.getNumber());
	}

	@Override
	public EgaisRestsAct makeRestsAct(EgaisActType actType) {
		return makeRestsAct(Collections.emptyList(), null, actType, null);
	}

	/**
	 * The original act's position objects are moved, not copied: each one is pointed at the new
	 * act and has its id cleared, so saving the new act inserts them as new rows.
	 */
	@Override
	public EgaisRestsAct makeRestsAct(EgaisActType actType, EgaisRestsAct originalAct) {
		EgaisRestsAct act = makeRestsAct(Collections.emptyList(), null, actType, null);
		if (originalAct != null) {
			act.getPositions().putAll(originalAct.getPositions().entrySet().stream()
					.peek(e -> e.getValue().setAct(act).setId(null))
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
		}
		return act;
	}

	@Override
	public EgaisRestsAct makeRestsAct(EgaisWayBill wayBill, Collection<EgaisWayBillPosition> writeOffPositions, String reason) {
		return makeRestsAct(writeOffPositions, reason, EgaisActType.WRITE_OFF_WAREHOUSE,
				"Списание по накладной " + wayBill.getNumber());
	}

	/**
	 * Splits sold positions into three acts. Positions with a valid excise mark go to a warehouse
	 * act. Other positions go to the salesroom act when the salesroom holds a positive rest for
	 * their alcohol code, and to a second warehouse act otherwise. Positions whose rest lookup
	 * fails are left out with a warning. Empty acts are not returned, although all three numbers
	 * are reserved.
	 */
	@Override
	public List<EgaisRestsAct> makeWriteOffShopAct(String note, List<SaleAlcoholReportPosition> positions) {
		List<EgaisRestsAct> result = new ArrayList<>();
		EgaisRestsAct actShopBeer = new EgaisRestsAct().setDate(Now.localDateTime()).setActType(EgaisActType.WRITE_OFF_SALEROOM)
				.setNumber(restsDAO.getNextActNumber(EgaisActType.WRITE_OFF_SALEROOM.getTypeForNumber(), actNumberSuffix))
				.setReason(TypeWriteOff.РЕАЛИЗАЦИЯ.value()).setNote(note);
		EgaisRestsAct actWarehouseExcise = new EgaisRestsAct().setDate(Now.localDateTime()).setActType(EgaisActType.WRITE_OFF_WAREHOUSE)
				.setNumber(restsDAO.getNextActNumber(EgaisActType.WRITE_OFF_WAREHOUSE.getTypeForNumber(), actNumberSuffix))
				.setReason(TypeWriteOff.РЕАЛИЗАЦИЯ.value()).setNote(note);
		EgaisRestsAct actWarehouseBeer = new EgaisRestsAct().setDate(Now.localDateTime()).setActType(EgaisActType.WRITE_OFF_WAREHOUSE)
				.setNumber(restsDAO.getNextActNumber(EgaisActType.WRITE_OFF_WAREHOUSE.getTypeForNumber(), actNumberSuffix, () -> 1))
				.setReason(TypeWriteOff.РЕАЛИЗАЦИЯ.value()).setNote(note);
		int warehouseIdentityExcise = 1;
		int shopIdentityBeer = 1;
		int warehouseIdentityBeer = 1;
		for (SaleAlcoholReportPosition position : positions) {
			boolean excise = EgaisUtils.isExciseValid(position.getExciseBarcode());
			if (excise) {
				warehouseIdentityExcise = mergePositions(actWarehouseExcise, warehouseIdentityExcise, position);
			} else {
				// A missing alcohol code is taken from the excise barcode before the rest lookup.
				if (StringUtils.isBlank(position.getAlcCode()) && StringUtils.isNotBlank(position.getExciseBarcode())) {
					position.setAlcCode(EgaisUtils.extractAlcoCodeFromExcise(position.getExciseBarcode()));
				}
				try {
					if (restsDAO.searchByAlcCode(Collections.singleton(RestsType.SALESROOM), position.getAlcCode()).stream()
							.anyMatch(r -> r.getQuantity().compareTo(BigDecimal.ZERO) > 0)) {
						shopIdentityBeer = mergePositions(actShopBeer, shopIdentityBeer, position);
					} else {
						warehouseIdentityBeer = mergePositions(actWarehouseBeer, warehouseIdentityBeer, position);
					}
				} catch (Exception e) {
					log.warn("Can't restsDAO.searchByAlcCode(RestsType.WAREHOUSE, {}, null). {}.message: {}", position.getAlcCode(),
							e.getClass().getSimpleName(), e.getMessage());
				}
			}
		}
		if (!actShopBeer.getPositions().isEmpty()) {
			result.add(actShopBeer);
		}
		if (!actWarehouseExcise.getPositions().isEmpty()) {
			result.add(actWarehouseExcise);
		}
		if (!actWarehouseBeer.getPositions().isEmpty()) {
			result.add(actWarehouseBeer);
		}
		return result;
	}

	/**
	 * Merges a position into an act when an equal position is already there, adding its quantity
	 * and excise marks; otherwise it adds the position under the next identity. The counter
	 * advances in both cases, so merged positions leave gaps: identity 3 used for a merge means
	 * the next new position gets "4" and "3" is unused.
	 */
	private int mergePositions(EgaisRestsAct act, int identity, SaleAlcoholReportPosition position) {
		EgaisRestsActPosition newPosition = restsDAO.mapFromRests(act, position).setIdentity(String.valueOf(identity++));

		EgaisRestsActPosition foundPosition = act.getPositions().values().stream().filter(p -> p.equals(newPosition)).findFirst().orElse(null);
		if (foundPosition != null) { // аналогичная позиция уже добавлена в акт, берем её
			foundPosition.setQuantity(foundPosition.getQuantity().add(newPosition.getQuantity()));
			foundPosition.getExciseBarcodes().addAll(newPosition.getExciseBarcodes());
		} else {
			act.getPositions().put(newPosition.getIdentity(), newPosition);
		}
		return identity;
	}

	/**
	 * Builds an act with the next number for its type. Invoice types get version 4 when UTM's
	 * highest format is `WAY_BILL_V_4`, otherwise 3, and no ownership change. Only waybill
	 * positions with a real quantity of at least one whole unit are copied, since `longValue`
	 * drops the fraction: 0.5 is skipped, 1.7 is copied as 1.7. Unpacked goods are measured in
	 * decilitres, everything else in units.
	 */
	private EgaisRestsAct makeRestsAct(Collection<EgaisWayBillPosition> writeOffPositions, String reason, EgaisActType actType, String note) {
		EgaisRestsAct result = new EgaisRestsAct().setDate(Now.localDateTime()).setActType(actType)
				.setNumber(restsDAO.getNextActNumber(actType.getTypeForNumber(), actNumberSuffix)).setNote(note);
		if (actType.isInvoice()) {
			result.setVersion(getUtmStatus().getMaxFormatType() == FormatType.WAY_BILL_V_4 ? 4 : 3);
			result.setChangeOwnerShip(WbChangeOwnershipType.NOT_CHANGE);
		}
		if (StringUtils.isNotEmpty(reason)) {
			result.setReason(reason);
		}

		for (EgaisWayBillPosition wbPos : writeOffPositions) {
			if (wbPos.getRealQuantity() != null && wbPos.getRealQuantity().longValue() > 0) {
				EgaisRestsActPosition actPos = new EgaisRestsActPosition(result).setIdentity(wbPos.getIdentity()).setUnitType(wbPos.getUnitType())
						.setWriteOffMeasureType(wbPos.getUnitType() == EgaisUnitType.UNPACKED ? WriteOffMeasureType.DECILITRES : WriteOffMeasureType.UNITS)
						.setProductType(ProductType2.АП.value()).setFullName(wbPos.getProductFullName()).setShortName(wbPos.getProductShortName())
						.setAlcVolume(wbPos.getAlcVolume()).setAlcCode(wbPos.getProductAlcCode()).setCapacity(wbPos.getCapacity())
						.setProductVCode(wbPos.getProductVCode()).setInformF1RegId("").setInformF2RegId(wbPos.getInformBRegId())
						.setQuantity(wbPos.getRealQuantity()).setPrice(wbPos.getPrice());
				// The producer is copied field by field into a new object, so later edits to the
				// act do not touch the waybill's producer.
				EgaisProducer wbProducer = wbPos.getProducer();
				if (wbProducer != null) {
					actPos.setProducer(new EgaisProducer().setType(wbProducer.getType()).setClientRegId(wbProducer.getClientRegId()).setInn(wbProducer.getInn())
							.setKpp(wbProducer.getKpp()).setFullName(wbProducer.getFullName()).setShortName(wbProducer.getShortName())
							.setCountry(wbProducer.getCountry()).setRegionCode(wbProducer.getRegionCode()).setAddress(wbProducer.getAddress()));
				}
				result.getPositions().put(actPos.getIdentity(), actPos);
			}
		}
		return result;
	}

	@Override
	public void updateBarcode(EgaisWayBill wayBill, EgaisWayBillPosition position) {
		wayBillActDAO.updateBarcode(wayBill, position);
	}

	/**
	 * Fetches the status only when none is cached. A failed fetch leaves it null, so callers that
	 * read the version from it get no status.
	 */
	private UTMStatus getUtmStatus() {
		if (utmStatus == null) {
			utmStatus = getUtmStatusInner();
		}
		return utmStatus;
	}

	/**
	 * Always fetches a fresh status and caches it, even when the result is null.
	 */
	@Override
	public UTMStatus updateAndGetUtmStatus() {
		utmStatus = getUtmStatusInner();
		return utmStatus;
	}

	@Override
	public void deleteAllDataInDB() {
		egaisDAO.deleteAllDocs();
	}

	@Override
	public LocalDateTime getRestsLastSyncTime() {
		try {
			return restsDAO.getRestsLastSyncTime();
		} catch (EgaisException e) {
			log.warn("Can't get last sync time: {}", e.getMessage());
			return null;
		}
	}

	@Override
	public LocalDateTime getRestsLastRequestTime() {
		return restsDAO.getRestsLastRequestTime();
	}

	@Override
	public void resetLastRestsRequest() {
		egaisDAO.resetLastRestsRequest();
	}
}
