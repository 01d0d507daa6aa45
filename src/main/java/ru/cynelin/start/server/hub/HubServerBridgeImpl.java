/*
 * Connects the cash register to a remote hub server: it registers and unregisters the device, runs
 * one-off lookups (products, customers, marking codes, minimum retail prices, orders, files), and
 * pushes local data upstream. Pushes follow a common pattern: a public method checks isActive and
 * the stored registration date, then hands the work to its own executor (cash info, invoices,
 * products, counters) or to a five-minute scheduler for documents, and marks the sent rows using
 * the hub's result code. Every hub call goes through hubHelper, which exists only after start(),
 * so start() must run before any other request. State shared across threads is the owner and
 * registration date in serverSettings, the volatile isActive and lastCashInfoData, and the running
 * document batch future.
 */
package ru.cynelin.start.server.hub;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.MoneyEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.ReportShiftEntity;
import ru.vallera.pos.expirable.ExpirableDocument;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.LiteShiftCounters;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.ExternalPurchasesSettings;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.loyalty.WelcomeSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.BytesUtils;
import ru.vallera.viki.lang.V;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.semver.Version;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.domain.cash_info.CashInfoRequest;
import ru.cynelin.start.server.hub.domain.cash_info.CashInfoRequestData;
import ru.cynelin.start.server.hub.domain.cash_info.HubAgent;
import ru.cynelin.start.server.hub.domain.cash_info.HubWorkMode;
import ru.cynelin.start.server.hub.domain.cash_info.KKTInfo;
import ru.cynelin.start.server.hub.domain.cash_info.KKTRegistrationInfo;
import ru.cynelin.start.server.hub.domain.cash_info.License;
import ru.cynelin.start.server.hub.domain.cash_info.Service;
import ru.cynelin.start.server.hub.domain.cash_info.ShopInfo;
import ru.cynelin.start.server.hub.domain.counters.CountersRequest;
import ru.cynelin.start.server.hub.domain.counters.CountersResponse;
import ru.cynelin.start.server.hub.domain.counters.ShiftStatus;
import ru.cynelin.start.server.hub.domain.documents.DocumentResponse;
import ru.cynelin.start.server.hub.domain.documents.ProductsResponse;
import ru.cynelin.start.server.hub.domain.documents.invoice.InvoiceRequest;
import ru.cynelin.start.server.hub.domain.documents.invoice.InvoiceRequestData;
import ru.cynelin.start.server.hub.domain.documents.moneys.MoneyRequest;
import ru.cynelin.start.server.hub.domain.documents.orders.OrderSaveRequest;
import ru.cynelin.start.server.hub.domain.documents.orders.OrderSearchBarcodeRequest;
import ru.cynelin.start.server.hub.domain.documents.orders.OrderSearchDatesRequest;
import ru.cynelin.start.server.hub.domain.documents.orders.OrderSearchResponse;
import ru.cynelin.start.server.hub.domain.documents.orders.OrderSearchStringRequest;
import ru.cynelin.start.server.hub.domain.documents.products.ProductsRequest;
import ru.cynelin.start.server.hub.domain.documents.products.ProductsRequestData;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseData;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseHolder;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchasesRequest;
import ru.cynelin.start.server.hub.domain.documents.registration.RegistrationRequest;
import ru.cynelin.start.server.hub.domain.documents.registration.RegistrationRequestData;
import ru.cynelin.start.server.hub.domain.documents.shifts.ShiftsRequest;
import ru.cynelin.start.server.hub.domain.edo.CISDisaggregationRequest;
import ru.cynelin.start.server.hub.domain.edo.CISDisaggregationResponse;
import ru.cynelin.start.server.hub.domain.edo.CISInfoRequest;
import ru.cynelin.start.server.hub.domain.edo.CISInfoResponse;
import ru.cynelin.start.server.hub.domain.kkt_register.KktRegisterInfoRequest;
import ru.cynelin.start.server.hub.domain.kkt_register.KktRegisterInfoResponse;
import ru.cynelin.start.server.hub.domain.kkt_register.KktRegisterInfoResponseData;
import ru.cynelin.start.server.hub.domain.mrp.MinRetailPriceRequest;
import ru.cynelin.start.server.hub.domain.mrp.MinRetailPriceResponse;
import ru.cynelin.start.server.hub.domain.mrp.MinRetailPriceResponseData;
import ru.cynelin.start.server.hub.domain.order.MakeOrderRequest;
import ru.cynelin.start.server.hub.domain.order.MakeOrderResponse;
import ru.cynelin.start.server.hub.domain.poll.PollRequest;
import ru.cynelin.start.server.hub.domain.poll.PollResponse;
import ru.cynelin.start.server.hub.domain.poll.PollResponseData;
import ru.cynelin.start.server.hub.domain.register.RegisterRequest;
import ru.cynelin.start.server.hub.domain.register.RegisterResponse;
import ru.cynelin.start.server.hub.domain.register_customer_card.RegisterCustomerCardRequest;
import ru.cynelin.start.server.hub.domain.register_edx.RegisterEdxRequest;
import ru.cynelin.start.server.hub.domain.register_edx.RegisterEdxRequestData;
import ru.cynelin.start.server.hub.domain.reload_products.ReloadProductsRequest;
import ru.cynelin.start.server.hub.domain.request_mrp_tables.RequestMRPTablesRequest;
import ru.cynelin.start.server.hub.domain.search_customer.SearchCustomerRequest;
import ru.cynelin.start.server.hub.domain.search_customer.SearchCustomerResponse;
import ru.cynelin.start.server.hub.domain.search_customer.SearchCustomerResponseData;
import ru.cynelin.start.server.hub.domain.search_product.SearchProductRequest;
import ru.cynelin.start.server.hub.domain.search_product.SearchProductResponse;
import ru.cynelin.start.server.hub.domain.search_product.SearchProductResponseData;
import ru.cynelin.start.server.hub.domain.unregister.UnregisterRequest;
import ru.cynelin.start.server.hub.domain.upload.DeleteFileRequest;
import ru.cynelin.start.server.hub.domain.upload.DownloadFileRequest;
import ru.cynelin.start.server.hub.domain.upload.DownloadFilesRequest;
import ru.cynelin.start.server.hub.domain.upload.FilesResponseData;
import ru.cynelin.start.server.hub.domain.upload.UploadFileRequest;
import ru.cynelin.start.server.hub.domain.upload.UploadRequest;
import ru.cynelin.start.server.hub.domain.upload.UploadResponseData;
import ru.cynelin.start.server.hub.domain.who_am_i.WhoAmIRequest;
import ru.cynelin.start.server.hub.domain.who_am_i.WhoAmIResponse;
import ru.cynelin.start.server.hub.domain.who_am_i.WhoAmIResponseData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.cynelin.start.server.update.UpdateProduct;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.concurrent.executors.ExecutorUtils;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.StopTimer;

/**
 * With HubServerBridgeImpl we need to have pessimistic concurrent access to all send-type requests.
 * Every request must be sent sequentially whether it is possible
 */
public class HubServerBridgeImpl implements HubServerBridge {

	private final static Logger log = LoggerFactory.getLogger(HubServerBridgeImpl.class);
	/**
	 * Invoice traffic is written under another class's logger name, so those lines appear with
	 * that logger's other output.
	 */
	private final static Logger egaisLog = LoggerFactory.getLogger("ru.vallera.pos.egais.EgaisBridgeImpl");
	/**
	 * Receives one tab-separated line per marking-code lookup, written in the finally block of
	 * cisInfo.
	 */
	private final static Logger statisticLog = LoggerFactory.getLogger("STATISTICS");

	/**
	 * Filled in by String.format with the registration date and TRY_COUNT; it zeroes the retry
	 * counter of unsent products imported after registration whose counter has reached the limit,
	 * so they are picked up again.
	 */
	private static final String RESET_WRONG_SENT_PRODUCTS = "UPDATE cg_product SET hub_try_count = 0 WHERE hub_sent = FALSE AND lastimporttime > '%s' AND hub_try_count >= %d";
	/**
	 * Passed to both unsent-row queries and to the reset statement; a row whose counter is at or
	 * above this value is the one the reset targets.
	 */
	private static final int TRY_COUNT = 3;
	/**
	 * Marking codes are sent to the hub in chunks of this size; 25 codes become three requests of
	 * 10, 10 and 5.
	 */
	public static final int DISAGGREGATION_PART_SIZE = 10;

	private final FiscalPrinter fp;
	private final CheckService checkService;
	private final StartCatalogService startCatalog;
	private final StartLoyalService loyalService;
	private final ErpConnector erpConnector;
	private final KonturMarketConnector konturMarketConnector;

	/**
	 * Each push kind gets its own executor, so a slow products upload does not hold up invoices,
	 * cash info or counters; the documents one is a ThreadPoolExecutor so trySendDocuments can
	 * purge it and log its pool statistics.
	 */
	private final ExecutorService productsExecutor;
	private final ExecutorService invoiceExecutor;
	private final ExecutorService cashInfoExecutor;
	private final ExecutorService countersExecutor;
	private final ThreadPoolExecutor documentsExecutor;

	/**
	 * Built in start() with the uuid and two callbacks; until then every request method would fail
	 * on a null helper.
	 */
	private HubServerHelper hubHelper;

	private String model;
	private String readableModel;
	private ServerSettings serverSettings;
	private WelcomeSettings welcomeSettings;
	private ExternalPurchasesSettings externalPurchasesSettings;
	private UUID uuid;
	private EgaisSettings egaisSettings;
	private OfdSettings ofdSettings;
	/**
	 * Replaced by a new single-thread scheduler whenever sendDocuments finds it shut down, which
	 * onDisconnect does.
	 */
	private ScheduledExecutorService scheduledDocuments;
	/**
	 * The periodic trySendDocuments task; only sendDocuments assigns it and onDisconnect cancels
	 * it.
	 */
	private ScheduledFuture<?> docSender;
	private CashSettings cashSettings;
	@Nullable
	private volatile CashInfoRequestData lastCashInfoData;
	/**
	 * Set to true by a callback given to HubServerHelper and cleared only by resetNeedUpdate;
	 * needUpdate() also requires a stored owner.
	 */
	private volatile boolean needUpdate;
	/**
	 * Runtime flag for "talk to the hub"; unlike isRegistered it is false after unregister even
	 * before settings are reread.
	 */
	private volatile boolean isActive;
	private Version version;
	/**
	 * Both callbacks default to no-ops so callers never have to check for null before invoking
	 * them.
	 */
	private Consumer<String> alertStatusConsumer = s -> {};
	private BiConsumer<StatusItem, String[]> logStatus = (t, s) -> {};
	/**
	 * logInProgress tells the UI a log upload is running; logInterrupt is read by the save and
	 * publish predicates to abort it.
	 */
	private final AtomicBoolean logInProgress = new AtomicBoolean();
	private final AtomicBoolean logInterrupt = new AtomicBoolean();
	/**
	 * The one document batch currently submitted to documentsExecutor; checked so a new batch
	 * never starts while the previous one runs.
	 */
	private Future<?> documentsFuture;

	public HubServerBridgeImpl(CheckService checkService,
							   FiscalPrinter fp,
							   StartCatalogService startCatalog,
							   StartLoyalService loyalService,
							   ErpConnector erpConnector,
							   KonturMarketConnector kontur) {
		// The constructor only creates executors and stores collaborators; settings, identity and
		// the helper are read in start().
		this.productsExecutor = ExecutorUtils.singleThreadWithMostRecentQueue(HubServerBridgeImpl.class);
		this.invoiceExecutor = ExecutorUtils.singleThreadWithMostRecentQueue(HubServerBridgeImpl.class);
		this.cashInfoExecutor = ExecutorUtils.singleThreadWithMostRecentQueue(HubServerBridgeImpl.class);
		this.countersExecutor = ExecutorUtils.singleThreadWithMostRecentQueue(HubServerBridgeImpl.class);
		this.documentsExecutor = ExecutorUtils.cachedThreadWithMostRecentQueue(HubServerBridgeImpl.class);
		// Recreated later by sendDocuments if onDisconnect has shut it down.
		this.scheduledDocuments = Executors.newSingleThreadScheduledExecutor();
		this.checkService = checkService;
		this.fp = fp;
		this.startCatalog = startCatalog;
		this.loyalService = loyalService;
		this.erpConnector = erpConnector;
		this.konturMarketConnector = kontur;
	}

	public void start() {
		// Identity and settings must be loaded before the helper is built, because the helper
		// takes the uuid and later methods read these fields.
		LicenseSettings licenseSettings = SettingsManager.getSettings(LicenseSettings.class);
		this.uuid = licenseSettings.getUUID();
		this.model = DeviceInfo.getInfo().getVikiDevice().name();
		this.readableModel = DeviceInfo.getInfo().getModelName();
		this.version = StartProductInfo.getInstance().getVersion();
		this.serverSettings = SettingsManager.getSettings(ServerSettings.class);
		this.welcomeSettings = SettingsManager.getSettings(WelcomeSettings.class);
		this.externalPurchasesSettings = SettingsManager.getSettings(ExternalPurchasesSettings.class);
		this.egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
		this.cashSettings = SettingsManager.getSettings(CashSettings.class);
		this.ofdSettings = SettingsManager.getSettings(OfdSettings.class);
		this.hubHelper = new HubServerHelper(uuid, this::onDisconnect, () -> needUpdate = true);
		// A device without a stored owner asks the hub who it belongs to; on a positive answer
		// askWhoAmI calls onConnect, which stores the owner and starts sending everything.
		if (serverSettings.getOwner() == null) {
			askWhoAmI();
		}
		// Recomputed from the stored owner after askWhoAmI, so a failed or empty answer leaves the
		// device inactive.
		isActive = isRegistered();
		// The catalog pushes invoice documents through sendInvoice; a null document there means
		// "send pending products".
		startCatalog.setSendToKabinet(this::sendInvoice);
		resendWrongSentData();
	}

	/**
	 * Делаем сброс wrong_sent для документов и продуктов
	 */
	private void resendWrongSentData() {
		// Runs once after an update: it clears the wrong-sent state for documents and products
		// since registration, then sends both at once instead of waiting for the scheduler.
		if (isActive() && StartSystemInfo.isFirstStartAfterUpdate()) {
			LocalDateTime registrationDate = serverSettings.getRegistrationDate();
			try {
				checkService.resetWrongSentDocuments("updateDocumentEntityHUB", registrationDate);
				// The registration date is formatted into the SQL text; for a date of 10:30 on
				// some day and TRY_COUNT 3 the statement compares lastimporttime with that minute
				// and hub_try_count with 3.
				startCatalog.resetWrongSentProducts(String.format(RESET_WRONG_SENT_PRODUCTS, registrationDate.format(Pattern.YYYYMMDD_HHmm_dash_colon.formatter()), TRY_COUNT));
			} catch (Exception e) {
				// A failed reset is only logged; the sends below still run and pick up whatever is
				// already unsent.
				log.error("Ошибка при переотправке документов и товаров. Дата регистрации {} \nОшибка: {}", registrationDate, e.getMessage());
			}
			innerSendDocumentsAndCounters();
			sendProducts();
		}
		// When the local minimum-price table is empty the hub is asked to supply it; a failure
		// here does not stop startup.
		if (isActive() && startCatalog.isMinRetailPriceEmpty()) {
			try {
				requestMRPTables();
			} catch (Exception e) {
				log.error("Ошибка при запросе таблиц МРЦ для алкоголя на старте: '{}'", e.getMessage());
			}
		}
	}

	@Override
	public String register(String pin) throws HubServerException {
		// Pairing with a PIN; a response without data is turned into an error so the caller never
		// gets a null owner.
		RegisterResponse resp = hubHelper.requestWrapper(new RegisterRequest(uuid, model, readableModel, pin));
		if (resp.getData() == null) {
			throw new HubServerException("Не получен ответ от сервера");
		}
		String newOwner = resp.getData().getOwner();
		onConnect(newOwner);
		return newOwner;
	}

	private void onConnect(String newOwner) {
		// Switching to a different owner than the one stored at the last disconnect drops the
		// products loaded from the previous owner's hub account.
		if (!StringUtils.equals(newOwner, serverSettings.getOldOwner())) {
			startCatalog.deleteAllKabinetProducts();
		}
		serverSettings.setOwner(newOwner);
		LocalDateTime now = Now.localDateTime();
		serverSettings.setRegistrationDate(now);
		isActive = true;
		// Clearing the cached payload forces the cash info sent by sendAll to go out even if
		// nothing changed locally.
		lastCashInfoData = null;
		// Pushes cash info, documents, counters and products right away, but never to the ERP side
		// on connect.
		sendAll(false);
	}

	@Override
	public void unregister() {
		// The hub call may fail, yet the finally block still clears local registration, so the
		// device always ends up unregistered locally.
		try {
			hubHelper.requestWrapper(new UnregisterRequest(uuid));
		} catch (HubServerException e) {
			log.warn("Can't disconnect from Kabinet. {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
		} finally {
			isActive = false;
			onDisconnect();
		}
	}

	private void onDisconnect() {
		// The owner is kept as oldOwner so a later onConnect can tell whether the same account is
		// coming back.
		serverSettings.setOldOwner(serverSettings.getOwner());
		serverSettings.setOwner(null);
		serverSettings.setRegistrationDate(null);
		serverSettings.setKabinetToken(null);
		welcomeSettings.setRefreshToken(null);
		welcomeSettings.setToken(null);
		welcomeSettings.setUserEmail(null);
		// isActive and the cached cash info are cleared first so any task already queued sees the
		// device as inactive.
		isActive = false;
		lastCashInfoData = null;
		// The scheduler is shut down only when a send task is still pending; sendDocuments
		// recreates it on the next connect.
		if (docSender != null && !docSender.isDone()) {
			docSender.cancel(true);
			if (!scheduledDocuments.isShutdown()) {
				scheduledDocuments.shutdownNow();
			}
		}

		// Discounts that came from the hub account are removed with the connection.
		startCatalog.deleteAllKabinetDiscounts();
	}

	@Override
	public UploadResponseData requestUploadData() throws BaseServerException {
		// Upload data comes from the services host and port in settings, not the main hub address,
		// and is keyed by model, version and the printer's factory number.
		return hubHelper.getRequestForObject(
				serverSettings.getServicesHost() + ':' + serverSettings.getServicesPort(),
				new UploadRequest(model, version, fp.getInfo().getFactoryNumber()));
	}

	@Override
	public boolean logInProgress() {
		return logInProgress.get();
	}

	@Override
	public void interruptLog() {
		logInterrupt.set(true);
	}

	@Override
	public void setLogStatusConsumer(BiConsumer<StatusItem, String[]> logStatus) {
		this.logStatus = logStatus;
	}

	@Override
	public String publishLog(Consumer<String> logURL, BiConsumer<StatusItem, String[]> statusMessage) throws BaseServerException {
		// Flags are set before any work so interruptLog calls made during the request are seen by
		// the save step.
		logInProgress.set(true);
		logInterrupt.set(false);
		// Every status message goes to the caller's consumer first and then to the consumer set by
		// setLogStatusConsumer.
		BiConsumer<StatusItem, String[]> message = statusMessage.andThen(logStatus);
		try {
			message.accept(InfoStatusItem.LOG_SAVING, new String[]{"", V.L("Log.RequestLink")});
			UploadResponseData info = requestUploadData();
			String id = info.getId();
			// Both an id and an upload URL are required; without either nothing is saved or
			// uploaded.
			if (info.getId() == null || info.getUrl() == null) {
				throw new BaseServerException("Не получен идентификатор лога");
			}
			// Progress lines are prefixed with a non-breaking space and the log id; the predicate
			// lets an interruptLog call stop the save.
			Path log = StartSystemInfo.saveLog(s -> message.accept(InfoStatusItem.LOG_SAVING, new String[]{"\u00a0" + id, s}),
					x -> logInterrupt.get());
			message.accept(InfoStatusItem.LOG_SAVING, new String[]{"\u00a0" + id, V.L("Log.PublishToServer")});
			// Uploads the saved archive to the pre-signed URL with the given headers and
			// parameters, stopping when interrupted.
			LogPublisher.publish(log, info.getUrl(), info.getHeaders(), info.getParameters(), x -> logInterrupt.get());
			logURL.accept(info.getUrl());
			message.accept(InfoStatusItem.LOG_SAVING, new String[]{"\u00a0" + id, V.L("Log.SaveDebugLog.Remote.Info")});
			return id;
		} catch (CancellationException e) {
			message.accept(AlertStatusItem.LOG_SAVING, new String[]{e.getMessage()});
			throw e;
		} catch (HubServerException | BaseServerException e) {
			throw e;
		} catch (Exception e) {
			throw new BaseServerException(e.getMessage(), e);
		} finally {
			logInProgress.set(false);
			logInterrupt.set(false);
		}
	}

	//region File Methods

	/**
	 * Получение json обьекта с инструкцией для загрузки файлов
	 *
	 * @param folder   папка, в которую надо загрузить файл
	 * @param tilesName имя файла
	 * @return объект с данными для загрузки файла
	 * @throws BaseServerException
	 */
	private UploadResponseData requestUploadFileData(String folder, String tilesName) throws BaseServerException {
		// Asks where and how to upload a named file into a folder of the current owner's storage.
		return hubHelper.getRequestForObject(serverSettings.getServicesHost() + ':' + serverSettings.getServicesPort(),
				new UploadFileRequest(uuid, serverSettings.getOwner(), folder, tilesName));
	}

	/**
	 * Публикация файла в облаке
	 *
	 * @param folder   папка, где будет лежать файл
	 * @param filename имя файла
	 * @param path     путь к оригинальному файлу
	 * @throws BaseServerException если не удалось выполнить запрос
	 */
	@Override
	public void publishFile(String folder, String filename, Path path) throws BaseServerException {
		try {
			UploadResponseData info = requestUploadFileData(folder, filename);
			// The interrupt predicate is always false, so a file upload cannot be interrupted the
			// way a log upload can.
			LogPublisher.publish(path, info.getUrl(), info.getHeaders(), info.getParameters(), x -> false);
		} catch (CancellationException | HubServerException e) {
			throw e;
		} catch (Exception e) {
			throw new BaseServerException(e.getMessage(), e);
		}
	}

	/**
	 * Получение списка файлов в папке
	 *
	 * @param folder для которй надо получить список файлов
	 * @return json обьект со списком файлов в папке
	 * @throws BaseServerException
	 */
	@Override
	public FilesResponseData requestFileForDownload(String folder) throws BaseServerException {
		try {
			// Lists a folder of the owner's storage; cancellations and hub errors pass through,
			// other failures are wrapped.
			return hubHelper.getRequestForObject(serverSettings.getServicesHost() + ':' + serverSettings.getServicesPort(),
					new DownloadFilesRequest(uuid, folder, serverSettings.getOwner()));
		} catch (CancellationException | HubServerException e) {
			throw e;
		} catch (Exception e) {
			throw new BaseServerException(e.getMessage(), e);
		}
	}

	/**
	 * Получение содержимого файла
	 *
	 * @param folder   для которй надо получить файл
	 * @param fileName имя файла
	 * @return контент файла
	 */
	@Override
	public String getFileContent(String folder, String fileName) {
		try {
			// Returns the response object's toString(), so the caller gets its textual form.
			return hubHelper.getRequestForObject(serverSettings.getServicesHost() + ':' + serverSettings.getServicesPort(),
					new DownloadFileRequest(folder, fileName)).toString();
		} catch (CancellationException | HubServerException e) {
			throw e;
		} catch (Exception e) {
			throw new BaseServerException(e.getMessage(), e);
		}
	}

	/**
	 * запрос на удаление файла
	 *
	 * @param folder   папка, где лежит файл
	 * @param fileName имя файла
	 * @return json обьект со списком файлов в папке
	 */
	@Override
	public FilesResponseData deleteFile(String folder, String fileName) {
		try {
			// Deletes a file and returns the folder listing the hub sends back.
			return hubHelper.getRequestForObject(serverSettings.getServicesHost() + ':' + serverSettings.getServicesPort(),
					new DeleteFileRequest(serverSettings.getOwner(), folder, fileName));
		} catch (CancellationException | HubServerException e) {
			throw e;
		} catch (Exception e) {
			throw new BaseServerException(e.getMessage(), e);
		}
	}

	//endregion

	@Override
	public KktRegisterInfoResponseData kktRegisterInfo() throws HubServerException {
		return hubHelper.requestWrapper(new KktRegisterInfoRequest(uuid)).getData();
	}

	@Override
	public List<Task> poll(List<TaskResult> taskResults) throws HubServerException {
		// A missing response or task list yields an empty list, so the poll loop never handles
		// null.
		PollResponseData response = hubHelper.requestWrapper(new PollRequest(uuid, taskResults)).getData();
		return response != null && response.getTasks() != null ? response.getTasks() : Collections.emptyList();
	}

	@Override
	public List<ProductMeta> searchProduct(String barcode) throws HubServerException {
		// Blank barcodes are answered locally with an empty list and no hub request.
		if (StringUtils.isBlank(barcode)) {
			return Collections.emptyList();
		}
		SearchProductResponseData response = hubHelper.requestWrapper(new SearchProductRequest(uuid, barcode)).getData();
		return response != null && response.getProducts() != null ? response.getProducts() : Collections.emptyList();
	}

	@Override
	public BigDecimal getMinRetailPrice(ProductSpiritsAlcoholTypeEntity vCode, Double alcoholContent, double alcoholVolume) throws HubServerException {
		// Only excise spirits with an alcohol type code have a minimum price; any other input
		// yields null.
		if (vCode == null || alcoholContent == null || StringUtils.isBlank(vCode.getAlcTypeCode()) || !vCode.isExcise()) {
			return null;
		}
		// Non-champagne needs strength strictly above 28: a value of 28.0 returns null, 40.0 goes
		// on to the lookup.
		if (!vCode.isChampagne() && !(alcoholContent > 28)) {
			return null;
		}
		// The local table wins; the hub is asked only when it has no price, and a missing or zero
		// price from the hub becomes null.
		return Optional.ofNullable(startCatalog.getMinRetailPrice(vCode, alcoholContent, alcoholVolume))
				.orElseGet(() -> {
					MinRetailPriceResponseData response = hubHelper.requestWrapper(
							new MinRetailPriceRequest(uuid, vCode, alcoholContent, alcoholVolume)).getData();
					return response != null && response.getPrice() != null && response.getPrice() != 0 ?
							BigDecimalConverter.convertMoney(response.getPrice()) : null;
				});
	}

	@Override
	public List<CISInfo> cisDisaggregation(String inn, List<String> barcodes, Consumer<Double> progress) throws HubServerException {
		if (barcodes.isEmpty()) {
			return Collections.emptyList();
		}
		// Progress is reported after each chunk as a percentage of the whole list.
		List<CISInfo> result = new ArrayList<>();
		BigDecimal i = BigDecimal.ZERO;
		for (List<String> part : ListUtils.partition(barcodes, DISAGGREGATION_PART_SIZE)) {
			result.addAll(hubHelper.requestWrapper(new CISDisaggregationRequest(uuid, inn, part)).getData());
			// The count is a BigDecimal built from a double, so it carries scale 1, which the
			// divide below keeps.
			i = i.add(BigDecimal.valueOf((double) part.size()));
			// divide keeps the dividend's scale of 1, so progress moves in 10% steps: with 25
			// codes it reports 40.0, 80.0, 100.0; with 30 codes the first chunk gives 10.0/30 =
			// 0.3, i.e. 30.0.
			progress.accept(i.divide(BigDecimal.valueOf(barcodes.size()), RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100)).doubleValue());
		}
		return result;
	}

	@Override
	public CISInfo cisInfo(String inn, String exciseBarcode, boolean requestExpireDuration) throws HubServerException {
		// Blank inputs and hub errors all end as HubServerException with the original message; the
		// finally block still writes the statistics line with a null result and the elapsed time.
		StopTimer t = new StopTimer();
		CISInfo result = null;
		try {
			if (StringUtils.isBlank(inn)) {
				throw new Exception("ИНН не может быть пустым");
			}
			if (StringUtils.isBlank(exciseBarcode)) {
				throw new Exception("КМ не может быть пустым");
			}
			result = hubHelper.requestWrapper(new CISInfoRequest(uuid, inn, exciseBarcode, requestExpireDuration)).getData();
		} catch (Exception e) {
			log.warn("Can't get CIS Info For Sale. {} is '{}'", e.getClass().getSimpleName(), e.getMessage());
			throw new HubServerException(e.getMessage());
		} finally {
			statisticLog.info("{}\t{}", CISInfo.toStatistic(exciseBarcode, result),
							  DurationFormatUtils.formatDuration(t.getElapsed().toMillis(), "HH:mm:ss,SSS"));
		}
		return result;
	}

	@Override
	public void registerEdx(RegisterEdxRequestData requestData) throws HubServerException {
		hubHelper.requestWrapper(new RegisterEdxRequest(uuid, requestData));
	}

	@Override
	public CustomerMeta searchCustomer(String phone, String email, String card) throws HubServerException {
		try {
			// Any failure is logged and answered with null, so callers see "no customer" rather
			// than an exception.
			SearchCustomerResponseData response = hubHelper.requestWrapper(new SearchCustomerRequest(uuid, phone, email, card)).getData();
			return response != null ? response.getCustomer() : null;
		} catch (Exception e) {
			log.warn("Can't searchCustomer('{}', '{}', '{}'). {}.message is '{}'", phone, email, card, e.getClass().getSimpleName(), e.getMessage());
			return null;
		}
	}

	@Override
	public CustomerMeta registerCustomerCard(String phone, String card) throws HubServerException {
		SearchCustomerResponseData response = hubHelper.requestWrapper(new RegisterCustomerCardRequest(uuid, phone, card)).getData();
		return response != null ? response.getCustomer() : null;
	}

	@Override
	public boolean makeOrder(String phone, String promoCode, String tag, String userMessage) {
		// True only when the hub answers with result OK; the shop's INN, organisation and address
		// from cash settings go with the order.
		MakeOrderResponse response = hubHelper.requestWrapper(
				new MakeOrderRequest(uuid, model, phone, tag, promoCode,
						serverSettings.getOwner(), cashSettings.getShopINN(),
						cashSettings.getShopOrganization(),
						cashSettings.getShopAddress(), userMessage));
		return response != null && response.getResult() == HubResponseResult.OK;
	}

	@Override
	public String askWhoAmI() {
		try {
			// Returns null on any failure or when the hub sends no data; a non-null owner also
			// goes through onConnect.
			WhoAmIResponseData responseData = hubHelper.requestWrapper(new WhoAmIRequest(uuid, model, readableModel)).getData();
			if (responseData == null) {
				return null;
			}
			String newOwner = responseData.getOwner();
			if (newOwner != null) {
				onConnect(newOwner);
			}
			return newOwner;
		} catch (Exception e) {
			log.warn("{} on call askWhoAmI: '{}'", e.getClass().getSimpleName(), e.getMessage());
			return null;
		}
	}

	/**
	 * If data not change since last sending - request will not sending!
	 */
	@Override
	public void sendCashInfo() {
		// Passing false lets the payload comparison skip sends when nothing changed.
		sendCashInfo(false);
	}

	@Override
	public void sendCashInfo(boolean alwaysSend) {
		// Nothing is sent while inactive, even with alwaysSend.
		if (!isActive()) {
			return;
		}
		// ThreadUtils.waitWhile gets fp::isAvailable with a 100 ms step and a one-minute limit;
		// whatever the wait ends with, only isConnected below decides whether to go on.
		ThreadUtils.waitWhile(fp::isAvailable, Duration.ofMillis(100), Duration.ofMinutes(1));
		if (!fp.isConnected()) {
			log.warn("Unable to prepare send cash info: {}", fp.getErrorState());
			return;
		}
		try {
			// The payload is built on the executor thread, so printer queries do not block the
			// caller.
			cashInfoExecutor.submit(() -> {
				try {
					FiscalPrinterInfo fpInfo = fp.getInfo();
					LocalDate expirationDate = fpInfo.getExpirationDate();
					CashInfoRequestData data = new CashInfoRequestData()
							.setVersion(UpdateProduct.getStartProduct(), StartProductInfo.getInstance().getVersion().toComparableString())
							.setShopInfo(new ShopInfo()
									.setShopName(cashSettings.getShopName())
									.setAddress(cashSettings.getShopAddress())
									.setInn(cashSettings.getShopINN())
									.setKpp(cashSettings.getShopKPP())
									.setLegalName(cashSettings.getShopOrganization())
									.setRealAddress(cashSettings.getPaymentPlace()))
							.setJacartaExpireDate(egaisSettings.getUtmTokenCertificateExpiredOn())
							.setKktExpireDate(expirationDate != null ? expirationDate.atStartOfDay() : null)
							.setLocalTime(Now.zonedDateTime())
							.setUtmClientRegId(egaisSettings.getOwnerId());

					data.setIsFN(fpInfo.useFN())
							.setKktInfo(new KKTInfo()
											.setFnRegistered(fpInfo.isFNRegistered())
											.setKktRegistered(fpInfo.isFiscalMode())
											.setKktFactoryNumber(fpInfo.getFactoryNumber())
											.setKktRegistryName(fpInfo.getReadableFiscalModelName())
											.setFnNumber(fpInfo.getFnNumber())
											.setFnRegistryName(fpInfo.getFiscalModel().getFnRegistryName())
											.setFnFullness(fpInfo.useFN() ? (fp.isFnAlmostFull() ? "более " : "менее ") + "90%" : null)
											.setDaysBeforeExpire(expirationDate != null ? ChronoUnit.DAYS.between(Now.localDate(), expirationDate) - 1 : null)
											.setFfdVersion(Optional.ofNullable(fpInfo.getMaxFfdFnVersion())
																   .filter(ffd -> ffd != FFDVersion.NON_FFD)
																   .map(FFDVersion::getVersion)
																   .orElse(null))
											.setLicense(new License(fpInfo.getLicenses().values().stream()
																		  .filter(LicenseInfo::isActivated)
																		  .map(e -> new Service(e.getCode(), e.getExpireDate()))
																		  .collect(Collectors.toList())))
							);

					// Registration info is sent only when the printer is in fiscal mode; otherwise
					// the field stays unset.
					if (fpInfo.isFiscalMode()) {
						// Copied into a new set so removing agent modes does not touch the printer
						// info's own collection.
						Set<WorkMode> workModes = new HashSet<>(fpInfo.getWorkModes());
						if (fpInfo.useFfd12()) {
							// Under FFD 1.2 the agent work modes are dropped before work mode and
							// agents are derived, so the agent list comes out empty.
							workModes.removeAll(WorkMode.agents());
						}
						KKTRegistrationInfo kktRegistrationInfo = new KKTRegistrationInfo()
								.setRegistryNumber(fpInfo.getRegNum());
						// Autonomy, OFD, tax modes and endpoints are filled in only for printers
						// that use a fiscal storage.
						if (fpInfo.useFN()) {
							FFDVersion ffdVersion = fpInfo.getFfdVersion();
							int addWorkMode = fpInfo.getAddWorkMode();
							kktRegistrationInfo
									.setAutonomic(workModes.contains(WorkMode.AUTONOMIC))
									.setAutonomicInn(workModes.contains(WorkMode.AUTONOMIC) ? fpInfo.getINN() : null)
									.setOfdProvider(ofdSettings.getOfdProvider())
									.setSenderEmail(ofdSettings.getSenderEmail())
									.setTaxModes(fpInfo.getTaxModes())
									.setWorkMode(HubWorkMode.fromWorkModes(workModes))
									.setAgents(HubAgent.fromWorkModes(workModes))
									.setFfdVersion(ffdVersion)
									.setOismHost(fp.getOismHost())
									.setOismPort(fp.getOismPort())
									.setFnsURL(fp.getFnsUrl());
							// The feature flags are read from bits 1, 2, 3, 5 and 6 of the
							// additional work mode, and only under FFD 1.2; for other versions
							// they stay unset.
							if (ffdVersion == FFDVersion.FFD_v1_2) {
								kktRegistrationInfo
										.setUseMarking(BytesUtils.hasBit(addWorkMode, 1))
										.setUseLombard(BytesUtils.hasBit(addWorkMode, 2))
										.setUseInsurance(BytesUtils.hasBit(addWorkMode, 3))
										.setUseFoodService(BytesUtils.hasBit(addWorkMode, 5))
										.setUseWholeSale(BytesUtils.hasBit(addWorkMode, 6));
							}
						}
						data.setKktRegistrationInfo(kktRegistrationInfo);
					}

					// Relies on CashInfoRequestData.equals: an unchanged payload is dropped, but
					// setLocalTime puts the current time in each payload, so whether any two
					// compare equal depends on that equals.
					if (alwaysSend || !data.equals(lastCashInfoData)) {
						hubHelper.requestWrapper(new CashInfoRequest(uuid, data));
						// The cache is updated only after the request returns; if it throws, the
						// next call tries again.
						lastCashInfoData = data;
					}
				} catch (Exception e1) {
					log.error("Cash info sending error", e1);
				}
			});
		} catch (Exception e) {
			log.error("Can't sendCashInfo({}). Exception is {}", alwaysSend, e.getMessage());
		}
	}

	@Override
	public void sendInvoice(HubSendingDocument document, Consumer<HubSendingDocument> onSent) {
		// A null document is the catalog's signal to push pending products instead.
		if (document == null) {
			sendProducts();
			return;
		}
		if (!isActive()) {
			log.warn("Касса не зарегистрирована в кабинете, не отправляем {}", document);
			// While inactive the document is marked sent anyway, so it is not queued up for a
			// later registration.
			markAsSent(document, onSent);
			return;
		}
		try {
			if (document instanceof ExpirableDocument) {
				LocalDateTime registrationDate = serverSettings.getRegistrationDate();
				if (registrationDate == null) {
					log.warn("Отсутствует дата регистрации в Кабинете, не отправляем {}", document);
					// Without a registration date the document is left unmarked and will be
					// offered again later.
					return;
				}
				ExpirableDocument doc = (ExpirableDocument) document;
				// Documents with no process date, processed before registration, or empty are
				// marked sent without contacting the hub.
				if (doc.getProcessDate() == null || doc.getProcessDate().isBefore(registrationDate) || document.isEmpty()) {
					markAsSent(document, onSent);
					return;
				}
			}
			invoiceExecutor.submit(() -> {
				try {
					// Rechecked on the executor thread because the device may have been
					// unregistered, or the document sent, while the task waited.
					if (isActive() && !document.isHubSent()) {
						InvoiceRequestData requestData = new InvoiceRequestData(document);
						egaisLog.info(">>>> Подготовили запрос на отправку документа: {}", requestData);
						// The document is marked only when the request returned; after an
						// exception it stays unsent and the affected products get their retry
						// counter raised if the result was REQUEST_FAILURE.
						if (sendInvoiceInner(requestData)) {
							markAsSent(document, onSent);
						}
					}
				} catch (Exception e1) {
					log.error("Error on sending invoice", e1);
				}
			}).get(15, TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Can't sendInvoice({}, onSent). Exception is {}", document, e.getMessage());
		}
	}

	private void markAsSent(HubSendingDocument document, Consumer<HubSendingDocument> onSent) {
		// The flag is set before the callback so the callback already sees the document as sent.
		document.setHubSent(true);
		Optional.ofNullable(onSent).ifPresent(event -> event.accept(document));
	}

	@Override
	public void sendProducts() {
		if (!isActive()) {
			log.warn("Касса не зарегистрирована в кабинете, не отправляем товары");
			return;
		}
		try {
			// Only products changed since registration are considered, so nothing from before the
			// hub link is uploaded.
			LocalDateTime registrationDate = serverSettings.getRegistrationDate();
			if (registrationDate == null) {
				log.warn("Отсутствует дата регистрации в Кабинете, не отправляем товары");
				return;
			}
			productsExecutor.submit(() -> {
				try {
					boolean repeat;
					// Sends batch after batch until the query returns nothing or a send throws;
					// each batch is marked so the next query moves on.
					do {
						ProductsRequestData requestData = new ProductsRequestData(startCatalog.getUnsentEgaisProductsHub(registrationDate, TRY_COUNT));
						repeat = !requestData.isEmpty() && sendProductsInner(requestData);
					} while (repeat);
				} catch (Exception e1) {
					log.error("Error on sending products", e1);
				}
			}).get(15, TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Can't sendProducts(). Exception is {}", e.getMessage());
		}
	}

	private boolean sendProductsInner(ProductsRequestData products) {
		// Returns true whenever the hub answered, whatever the result code, and false when the
		// request threw; both paths mark the products by that result.
		try {
			ProductsResponse response = hubHelper.requestWrapper(new ProductsRequest(uuid, products));
			markProductsAsProcessed(products.getProducts(), response.getResult());
			return true;
		} catch (HubServerException e) {
			log.error("Error on send products", e);
			markProductsAsProcessed(products.getProducts(), e.getResult());
			return false;
		}
	}

	private boolean sendInvoiceInner(InvoiceRequestData invoiceRequestData) {
		// Same contract as sendProductsInner, but the products are taken from the invoice
		// positions.
		try {
			HubBaseResponse response = hubHelper.requestWrapper(new InvoiceRequest(uuid, invoiceRequestData));
			egaisLog.info(">>>> Отправили документ: {}\nПолучен ответ: {}", invoiceRequestData, response);
			markInvoiceAsProcessed(invoiceRequestData, response.getResult());
			return true;
		} catch (HubServerException e) {
			log.error("Error on send invoice", e);
			egaisLog.error(">>>> Ошибка отправки документа: {}\nОшибка: {}", invoiceRequestData, e.getMessage());
			markInvoiceAsProcessed(invoiceRequestData, e.getResult());
			return false;
		}
	}

	@Override
	public void sendDocumentsAndCounters(boolean isCloseShift, boolean sendToErp) {
		// The hub is served first; ERP and the purchases connector are reached only when sendToErp
		// is true, even if the hub is inactive.
		innerSendDocumentsAndCounters();

		if (sendToErp) {
			erpConnector.sendDocumentsAndCounters(isCloseShift);
			konturMarketConnector.sendPurchases();
		}
	}

	private void innerSendDocumentsAndCounters() {
		// Both pushes depend on isActive; start() calls this directly to resend after an update.
		if (isActive()) {
			sendDocuments();
			sendCounters();
		}
	}

	private void sendCounters() {
		// A disconnected printer means no counters; nothing is queued in that case.
		if (!fp.isConnected()) {
			return;
		}
		try {
			countersExecutor.submit(() -> {
				try {
					LiteShiftCounters counters = fp.getLiteShiftCounters();
					BaseRequest<CountersResponse> request = new CountersRequest(
							uuid,
							counters.getSumCashPurchase() - counters.getSumCashReturn(),
							counters.getSumCashlessPurchase() - counters.getSumCashlessReturn(),
							counters.getSumCashEnd(),
							counters.getUnsentOfdDocumentsCount(),
							ShiftStatus.ofBoolean(counters.isShiftOpen())
					);
					hubHelper.requestWrapper(request);
				} catch (FiscalPrinterException e1) {
					log.error("Unable to get counters to send", e1);
				} catch (HubServerException e1) {
					log.error("Unable to send counters {}", e1.getResult(), e1);
				}
			});
		} catch (Exception e) {
			log.error("Can't sendCounters(). Exception is {}", e.getMessage());
		}
	}

	/**
	 * Ensures a fixed-rate task that runs trySendDocuments at once and then every five minutes,
	 * and restarts it so a send starts now unless a batch is already running.
	 */
	private void sendDocuments() {
		try {
			// A missing or cancelled sender is created afresh; a sender that is still scheduled
			// goes to the else branch.
			if (docSender == null || (docSender.isDone() && docSender.isCancelled())) {
				if (scheduledDocuments.isShutdown()) {
					log.trace("ThreadScheduledExecutor for docSender has shutdown - recreate!");
					scheduledDocuments = Executors.newSingleThreadScheduledExecutor();
					log.info("ThreadScheduledExecutor for docSender has recreated completely");
				}
				docSender = scheduledDocuments.scheduleAtFixedRate(this::trySendDocuments, 0, 5, TimeUnit.MINUTES);
			} else {
				// While a batch runs the schedule is left alone, since that batch already sends
				// everything unsent.
				if (documentsFuture != null && !documentsFuture.isDone()) {
					log.info("docSender.isDone = {} or docSender.isCancelled() = {} but documentsFuture.isDone() = {}. Returning and wait for previous sending is complete", docSender.isDone(), docSender.isCancelled(), documentsFuture.isDone());
				} else {
					// Cancel and reschedule with zero delay gives an immediate run instead of
					// waiting up to five minutes.
					docSender.cancel(true);
					if (scheduledDocuments.isShutdown()) {
						log.trace("ThreadScheduledExecutor for docSender has shutdown - recreate!");
						scheduledDocuments = Executors.newSingleThreadScheduledExecutor();
						log.info("ThreadScheduledExecutor for docSender has recreated completely");
					}
					docSender = scheduledDocuments.scheduleAtFixedRate(this::trySendDocuments, 0, 5, TimeUnit.MINUTES);
				}
			}
		} catch (Exception e) {
			log.warn("Can't schedule document sender as fixed rate 5 minutes. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
		}
	}

	/**
	 * Runs on the scheduler thread and blocks it until the batch loop ends, so periodic runs and
	 * manual restarts never send documents in parallel.
	 */
	@SuppressWarnings("unchecked")
	private void trySendDocuments() {
		try {
			if (!isActive()) {
				log.trace("Касса не зарегистрирована в кабинете, не отправляем документы");
				return;
			}
			// Read once and captured by the task, so every batch in this run uses the same
			// cut-off.
			LocalDateTime registrationDate = serverSettings.getRegistrationDate();
			if (registrationDate == null) {
				log.trace("Отсутствует дата регистрации в Кабинете, не отправляем документы");
				return;
			}
			log.debug("Enter trySendDocuments()\ndocumentsExecutor\n\tPoolSize={}\n\tActiveCount={}\n\tTaskCount={}\n\tCompletedTaskCount={}",
					documentsExecutor.getPoolSize(),
					documentsExecutor.getActiveCount(),
					documentsExecutor.getTaskCount(),
					documentsExecutor.getCompletedTaskCount());
			if (documentsFuture == null || documentsFuture.isDone()) {
				// Drops cancelled tasks left in the queue by earlier interrupted runs before a new
				// one is submitted.
				documentsExecutor.purge();
				log.debug(
						"After documentsExecutor.purge()\ndocumentsExecutor\n\tPoolSize={}\n\tActiveCount={}\n\tTaskCount={}\n\tCompletedTaskCount={}",
						documentsExecutor.getPoolSize(),
						documentsExecutor.getActiveCount(),
						documentsExecutor.getTaskCount(),
						documentsExecutor.getCompletedTaskCount());
				documentsFuture = documentsExecutor.submit(() -> {
					try {
						log.debug("documentsExecutor has submit");
						boolean repeat;
						// Loads and sends batches until the query comes back empty or a batch is
						// not fully sent.
						do {
							log.debug("Try to call checkService.getUnsentDocuments({}, {})", registrationDate.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()), TRY_COUNT);
							StopTimer t = new StopTimer();
							List<? extends DocumentEntity> documents = checkService.getUnsentDocuments(registrationDate, TRY_COUNT);
							log.debug("Call checkService.getUnsentDocuments({}, {}) size is {}. Executed in {}",
									registrationDate.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()), TRY_COUNT, documents.size(), t.getElapsedTimeAsString());
							// The list is cast to its element supertype; sendDocumentsInner only
							// reads it.
							repeat = !documents.isEmpty() && sendDocumentsInner((List<DocumentEntity>) documents);
						} while (repeat);
					} catch (Exception e1) {
						log.error("Error on sending documents", e1);
					}
				});
				String docFutureHash = Integer.toHexString(documentsFuture.hashCode());
				log.debug("Before documentsFuture({}).get()", docFutureHash);
				// Waiting here keeps the scheduler busy until the batch ends; cancel(true) on
				// docSender interrupts this wait.
				documentsFuture.get();
				log.debug(
						"Complete trySendDocuments() documentsFuture({}).isDone={}\ndocumentsExecutor\n\tPoolSize={}\n\tActiveCount={}\n\tTaskCount={}\n\tCompletedTaskCount={}",
						docFutureHash,
						documentsFuture.isDone(),
						documentsExecutor.getPoolSize(),
						documentsExecutor.getActiveCount(),
						documentsExecutor.getTaskCount(),
						documentsExecutor.getCompletedTaskCount());
			} else {
				String docFutureHash = Integer.toHexString(documentsFuture.hashCode());
				log.warn("Previous documentsFuture({}) is not done! Returning and wait for done", docFutureHash);
			}
		} catch (InterruptedException ignored) {
			log.warn("Can't trySendDocuments() because documentsFuture was interrupted");
			if (!documentsFuture.isDone() && !documentsFuture.isCancelled()) {
				documentsFuture.cancel(true);
			}
		} catch (Exception e) {
			log.error("Can't trySendDocuments(). {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
		}
	}

	/**
	 * The first document's class picks the request for the whole list, so each batch must hold a
	 * single document type and must not be empty.
	 */
	private boolean sendDocumentsInner(List<DocumentEntity> docs) {
		log.debug("Try to call sendDocumentsInner");
		StopTimer timer = new StopTimer();
		StopTimer innerTimer = new StopTimer();
		boolean result = false;
		try {
			DocumentEntity document = docs.get(0);
			// Read once and reused for both purchases and registrations.
			String fnsUrl = fp.getFnsUrl();
			log.debug("Try to call sendDocumentsInner: detected doctype is {} in {}",
					document.getClass().getSimpleName(), innerTimer.getElapsedTimeAsStringAndRestart());
			BaseRequest<DocumentResponse> request;
			if (document instanceof MoneyEntity) {
				request = new MoneyRequest(uuid, docs);
			} else if (document instanceof ReportShiftEntity) {
				request = new ShiftsRequest(uuid, docs);
			} else if (document instanceof PurchaseEntity) {
				FiscalPrinterInfo fpInfo = fp.getInfo();
				// Each purchase is sent with its loyalty transaction and the printer's registry
				// number, storage number and checking site.
				List<PurchaseHolder> purchases = docs.stream()
						.map(d -> (PurchaseEntity) d)
						.map(purchase -> new PurchaseHolder(purchase, loyalService.getLoyTransactionEntity(purchase))
								.setRegistryNumber(fpInfo.getRegNum())
								.setNumberFn(fpInfo.getFnNumber())
								.setCheckingSite(fnsUrl))
						.collect(Collectors.toList());
				log.debug("Try to call sendDocumentsInner: got List<PurchaseHolder> in {}", innerTimer.getElapsedTimeAsStringAndRestart());
				// The flag for sending marking codes comes from a license option on the printer.
				request = new PurchasesRequest(uuid, purchases, fp.isOptionInfoActivated(LicenseOptionInfo.TRANSFER_MARKCODE_444D));
			} else if (document instanceof RegistrationEntity) {
				FiscalPrinterInfo fpInfo = fp.getInfo();
				request = new RegistrationRequest(uuid, (RegistrationEntity) document);
				// Registration data is enriched from the current printer state; each feature flag
				// is false unless the printer runs FFD 1.2 and the matching bit is set.
				RegistrationRequestData data = (RegistrationRequestData) request.getData();
				if (data.getRegistrationData() != null) {
					KKTRegistrationInfo info = data.getRegistrationData().getKktRegistrationInfo();
					FFDVersion ffdVersion = fpInfo.getFfdVersion();
					int addWorkMode = fpInfo.getAddWorkMode();
					info.setFfdVersion(ffdVersion)
							.setUseMarking(ffdVersion == FFDVersion.FFD_v1_2 && BytesUtils.hasBit(addWorkMode, 1))
							.setUseLombard(ffdVersion == FFDVersion.FFD_v1_2 && BytesUtils.hasBit(addWorkMode, 2))
							.setUseInsurance(ffdVersion == FFDVersion.FFD_v1_2 && BytesUtils.hasBit(addWorkMode, 3))
							.setUseFoodService(ffdVersion == FFDVersion.FFD_v1_2 && BytesUtils.hasBit(addWorkMode, 5))
							.setUseWholeSale(ffdVersion == FFDVersion.FFD_v1_2 && BytesUtils.hasBit(addWorkMode, 6))
							.setOismHost(fp.getOismHost())
							.setOismPort(fp.getOismPort())
							.setFnsURL(fnsUrl);
				}
			} else {
				log.error("Unsupported document type: {}", document.getClass().getSimpleName());
				// Thrown inside the try, so it reaches the catch below like a hub error.
				throw new HubServerException(HubResponseResult.REQUEST_FAILURE);
			}
			log.debug("Try to call sendDocumentsInner: request has prepared in {}",
					innerTimer.getElapsedTimeAsStringAndRestart());
			DocumentResponse response = hubHelper.requestWrapper(request);
			log.debug("Try to call sendDocumentsInner: request has sent in {}",
					innerTimer.getElapsedTimeAsStringAndRestart());
			// Marks the batch by the result code; true is returned even for codes that leave the
			// documents unmarked.
			markDocumentsAsProcessed(docs, response.getResult());
			log.debug("Try to call sendDocumentsInner: documents has marked as sent in {}",
					innerTimer.getElapsedTimeAsStringAndRestart());
			result = true;
		} catch (HubServerException e) {
			log.error("Error on send documents", e);
			// Only a result that isServerResult marks the batch; otherwise it stays as it was and
			// the false return ends the loop until the next run.
			if (e.getResult().isServerResult()) {
				markDocumentsAsProcessed(docs, e.getResult());
			}
		}
		log.debug("Call sendDocumentsInner() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
		return result;
	}

	private void markDocumentsAsProcessed(List<? extends DocumentEntity> items, HubResponseResult result) {
		items.forEach(document -> {
			// A successful result sets the hub flag, REQUEST_FAILURE clears it, and any other
			// result leaves the documents untouched.
			if (result.isSuccessful()) {
				checkService.updateSent(document.getClass(), document.getId(), "hub", true);
			} else if (result == HubResponseResult.REQUEST_FAILURE) {
				checkService.updateSent(document.getClass(), document.getId(), "hub", false);
			}
		});
	}

	private void markProductsAsProcessed(List<ProductData> products, HubResponseResult result) {
		List<String> productItems = products.stream().map(p -> p.getMeta().getItem()).collect(Collectors.toList());
		// Success marks the products sent; REQUEST_FAILURE raises their retry counter toward
		// TRY_COUNT; other results leave them as they are.
		if (result.isSuccessful()) {
			startCatalog.markProductsAsSent(productItems);
		} else if (result == HubResponseResult.REQUEST_FAILURE) {
			startCatalog.incProductsHubTryCount(productItems);
		}
	}

	private void markInvoiceAsProcessed(InvoiceRequestData invoice, HubResponseResult result) {
		// Product items are taken from the invoice positions, so a rejected invoice counts against
		// every product it lists.
		List<String> productItems = invoice.getPositions().stream().map(p -> p.getProduct().getMeta().getItem()).collect(Collectors.toList());
		if (result.isSuccessful()) {
			startCatalog.markProductsAsSent(productItems);
		} else if (result == HubResponseResult.REQUEST_FAILURE) {
			startCatalog.incProductsHubTryCount(productItems);
		}
	}

	@Override
	public boolean isActive() {
		return isActive;
	}

	@Override
	public boolean needUpdate() {
		// A stale flag is ignored once the owner is gone.
		return isRegistered() && needUpdate;
	}

	@Override
	public void resetNeedUpdate() {
		needUpdate = false;
	}

	@Override
	public boolean isRegistered() {
		// Read from persisted settings, so it holds across restarts, unlike isActive.
		return serverSettings.getOwner() != null;
	}

	@Override
	public void sendAll(boolean sendToErp) {
		// Cash info goes first, then documents and counters, then products;
		// sendDocumentsAndCounters passes sendToErp on to the ERP side.
		sendCashInfo();
		sendDocumentsAndCounters(false, sendToErp);
		sendProducts();
	}

	@Override
	public Duration getOfflineInterval() {
		return serverSettings.getHubOfflineInterval();
	}

	@Override
	public Duration getOnlineInterval() {
		return serverSettings.getHubOnlineInterval();
	}

	@Override
	public Duration getFastOnlineInterval() {
		return serverSettings.getHubFastOnlineInterval();
	}

	@Override
	public boolean needToUseFastOnlineInterval() {
		// The fast interval applies for less than four whole hours after the last external
		// purchase: 3 h 59 min truncates to 3 and qualifies, 4 h does not; with no recorded
		// purchase it is false.
		return Optional.ofNullable(externalPurchasesSettings.getLastExternalPurchaseDate())
				.map(last -> Duration.between(last, Now.localDateTime()).toHours() < 4)
				.orElse(false);
	}

	@Override
	public void updateLastExternalPurchaseDate() {
		externalPurchasesSettings.setLastExternalPurchaseDate(Now.localDateTime());
	}

	@Override
	public Consumer<String> getAlertStatusConsumer() {
		return alertStatusConsumer;
	}

	@Override
	public void setAlertStatusConsumer(Consumer<String> alertStatusConsumer) {
		this.alertStatusConsumer = alertStatusConsumer;
	}

	@Override
	public void reloadProducts() {
		hubHelper.requestWrapper(new ReloadProductsRequest(uuid));
	}

	@Override
	public void requestMRPTables() {
		hubHelper.requestWrapper(new RequestMRPTablesRequest(uuid));
	}

	@Override
	public void saveOrder(PurchaseEntity purchase) {
		// Builds a single-purchase order with the shop name and fiscal details; the readable
		// barcode is sent only for deferred purchases.
		FiscalPrinterInfo fpInfo = fp.getInfo();
		List<PurchaseHolder> purchases = Collections.singletonList(
				new PurchaseHolder(purchase, loyalService.getLoyTransactionEntity(purchase))
						.setShopName(cashSettings.getShopName())
						.setRegistryNumber(fpInfo.getRegNum())
						.setNumberFn(fpInfo.getFnNumber())
						.setCheckingSite(fp.getFnsUrl())
						.setCommentary(purchase.getExtData(PurchaseExtDataKey.DEFER_COMMENT))
						.setBarcode(purchase.isDeferred() ? purchase.getReadableBarcode() : null)
		);
		hubHelper.requestWrapper(new OrderSaveRequest(uuid, purchases, serverSettings.getOwner()));
	}

	@Override
	public List<PurchaseEntity> searchOrderByBarcode(String barcode) {
		// Only the first order the hub returns is considered.
		PurchaseData purchaseData = hubHelper.getRequestForObject(
				new OrderSearchBarcodeRequest(barcode, serverSettings.getOwner()))
				.getPurchases().stream()
				.findFirst().orElse(null);
		if (purchaseData == null) {
			return Collections.emptyList();
		}
		// NEW orders can be loaded; PAID, DELETED and CHANGED ones raise a CashException whose
		// message carries the order number and date.
		switch (purchaseData.getStatus()) {
			case NEW:
				return Collections.singletonList(purchaseData.toPurchaseEntity());
			case PAID:
				throw new CashException(V.L(
						"Purchase.Defer.Paid",
						purchaseData.getNumber(),
						Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(purchaseData.getDate()))
				);
			case DELETED:
				throw new CashException(V.L(
						"Purchase.Defer.Deleted",
						purchaseData.getNumber(),
						Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(purchaseData.getDate())
				));
			case CHANGED:
				throw new CashException(V.L(
						"Purchase.Defer.Changed",
						purchaseData.getNumber(),
						Pattern.DDMMYYYY_HHmm_dots_colon.formatter().format(purchaseData.getDate())
				));
		}
		// Reached by any status the switch does not list.
		return Collections.emptyList();
	}

	@Override
	public List<PurchaseEntity> searchOrderByString(String findBy, int limit) {
		// Every match up to limit is converted, without the status checks done by
		// searchOrderByBarcode.
		return hubHelper
				.getRequestForObject(new OrderSearchStringRequest(findBy, limit, serverSettings.getOwner()))
				.getPurchases().stream()
				.map(PurchaseData::toPurchaseEntity)
				.collect(Collectors.toList());
	}

	@Override
	public List<PurchaseEntity> searchOrderByDates(LocalDate from, LocalDate to) {
		// Orders between the two dates are converted without any status filter.
		return hubHelper
				.getRequestForObject(new OrderSearchDatesRequest(from, to, serverSettings.getOwner()))
				.getPurchases().stream()
				.map(PurchaseData::toPurchaseEntity)
				.collect(Collectors.toList());
	}

}
