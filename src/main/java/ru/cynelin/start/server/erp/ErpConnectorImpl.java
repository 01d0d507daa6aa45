package ru.cynelin.start.server.erp;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.MoneyEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ReportShiftEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.fiscalprinter.datastruct.documents.LiteShiftCounters;
import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.server.ConnectionType;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductDataFactory;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.hub.domain.counters.CountersRequest;
import ru.cynelin.start.server.hub.domain.counters.ShiftStatus;
import ru.cynelin.start.server.hub.domain.documents.DocumentResponse;
import ru.cynelin.start.server.hub.domain.documents.products.ProductsRequest;
import ru.cynelin.start.server.hub.domain.documents.products.ProductsRequestData;
import ru.cynelin.start.server.hub.domain.documents.moneys.MoneyRequest;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseHolder;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchasesRequest;
import ru.cynelin.start.server.hub.domain.documents.registration.RegistrationRequest;
import ru.cynelin.start.server.hub.domain.documents.shifts.ShiftsRequest;
import ru.cynelin.start.server.hub.domain.documents.invoice.InvoiceRequest;
import ru.cynelin.start.server.hub.domain.documents.invoice.InvoiceRequestData;
import ru.cynelin.start.server.hub.domain.poll.PollRequest;
import ru.cynelin.start.server.hub.domain.poll.PollResponse;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.taskprocessor.TaskProcessorFactory;
import ru.cynelin.start.server.hub.taskprocessor.TaskSource;
import ru.cynelin.utils.concurrent.executors.ExecutorUtils;

/**
 * Connection to the Cynelin Exchange module of the ERP. The module speaks the hub protocol: the
 * cash register registers with a PIN and gets the ERP UUID, polls the module for tasks (run with
 * TaskSource.ERP, their results go back with the next poll) and sends counters and documents to
 * it. Everything is kept in erp.properties (ERPSettings); the module address is the key
 * "exchangeConnectorAddress", for example "http://127.0.0.1:8080". Documents are the check
 * service's queue for the server "erp" (from the shift documents export date, when the module has
 * asked for them again); with "send after closing the shift" (byClosedShifts) the documents of the
 * open shift wait until it is closed.
 */
public class ErpConnectorImpl implements ErpConnectorModule {

    private static final Logger log = LoggerFactory.getLogger(ErpConnectorImpl.class);

    static final String ADDRESS_KEY = "exchangeConnectorAddress";
    static final String ERP_UUID_KEY = "erpUUID";
    static final String ACTIVE_KEY = "active";
    static final String BY_CLOSED_SHIFTS_KEY = "byClosedShifts";
    /** Set by the shift documents request of the module: documents before it are not sent */
    static final String SHIFT_DOCUMENTS_EXPORT_DATE_KEY = "shiftDocumentsExportDate";
    /** Server name of the check service's send marks */
    static final String ERP = "erp";
    /** Failed attempts after which a document is no longer offered (as for the hub) */
    static final int TRY_COUNT = 3;
    private static final String SELECT_UNSENT_PRODUCTS = "SELECT item FROM cg_product WHERE NOT erp_sent AND erp_try_count < :try_count"
            + " ORDER BY lastimporttime, item LIMIT :limit";
    private static final String MARK_PRODUCTS_SENT = "UPDATE cg_product SET erp_sent = TRUE WHERE item IN (:items)";
    private static final String INC_PRODUCTS_TRY_COUNT = "UPDATE cg_product SET erp_try_count = erp_try_count + 1 WHERE item IN (:items)";

    /** How often the module is asked for tasks */
    private static final Duration POLL_INTERVAL = Duration.ofSeconds(10);
    /** How often a waiting processTasks looks at its interrupt condition */
    private static final long WAIT_STEP_MS = 200;

    private final FiscalPrinter fp;
    /** Requests run side by side: a poll does not hold up a registration */
    private final ExecutorService requestExecutor;
    /** Counters: only the newest waiting send matters */
    private final ExecutorService countersExecutor;
    /** Documents: each one is sent, in order */
    private final ExecutorService invoiceExecutor;

    private ERPSettings erpSettings;
    private ErpServerHelper helper;
    private ScheduledExecutorService poller;
    private List<TaskResult> taskResults = new ArrayList<>();
    private StatusListener statusListener;
    private Consumer<TaskEvent> taskEventListener = e -> {};

    public ErpConnectorImpl(FiscalPrinter fp) {
        this.fp = fp;
        this.requestExecutor = ExecutorUtils.named(Executors::newCachedThreadPool, ErpConnectorImpl.class, "request");
        this.countersExecutor = ExecutorUtils.singleThreadWithMostRecentQueue(ErpConnectorImpl.class);
        this.invoiceExecutor = ExecutorUtils.named(Executors::newSingleThreadExecutor, ErpConnectorImpl.class, "invoice");
    }

    @Override
    public void start() throws CashException {
        erpSettings = SettingsManager.getSettings(ERPSettings.class);
        helper = new ErpServerHelper(this::getUrlToHost);
        poller = (ScheduledExecutorService) ExecutorUtils.named(Executors::newSingleThreadScheduledExecutor, ErpConnectorImpl.class, "poll");
        poller.scheduleWithFixedDelay(this::pollSafe, POLL_INTERVAL.toMillis(), POLL_INTERVAL.toMillis(), TimeUnit.MILLISECONDS);
        if (isActive()) {
            fireStatus(StatusListener::onOpen);
        }
    }

    @Override
    public void stop() throws CashException {
        if (poller != null) {
            poller.shutdownNow();
        }
        requestExecutor.shutdownNow();
        countersExecutor.shutdownNow();
        invoiceExecutor.shutdownNow();
        fireStatus(StatusListener::onClose);
    }

    private String getUrlToHost() {
        String address = StringUtils.removeEnd(StringUtils.trimToNull(config().getString(ADDRESS_KEY)), "/");
        if (address == null) {
            throw new CashException("Не задан адрес модуля обмена (" + ADDRESS_KEY + " в erp.properties)");
        }
        return address + "/viki/v1";
    }

    private SafeConfiguration config() {
        return erpSettings.getConfig();
    }

    // ------------------------------------------------------------------ settings

    @Override
    public boolean isActive() {
        return erpSettings != null && erpSettings.isActive();
    }

    @Override
    public void setActive(boolean active) {
        config().setBoolAndSave(ACTIVE_KEY, active);
        fireStatus(active ? StatusListener::onOpen : StatusListener::onClose);
    }

    @Override
    public boolean isRegistered() {
        return getErpUUID() != null;
    }

    @Override
    public boolean isNotRegistered() {
        return !isRegistered();
    }

    @Override
    public UUID getErpUUID() {
        String value = StringUtils.trimToNull(config().getString(ERP_UUID_KEY));
        return value == null ? null : UUID.fromString(value);
    }

    @Override
    public void setErpUUID(UUID erpUUID) {
        if (erpUUID == null) {
            config().removePropertyAndSave(ERP_UUID_KEY);
        } else {
            config().setStringAndSave(ERP_UUID_KEY, erpUUID.toString());
        }
    }

    @Override
    public ConnectionType getConnectionType() {
        return erpSettings.isUseFrontol() ? ConnectionType.FRONTOL : ConnectionType.EXCHANGE_CONNECTOR;
    }

    @Override
    public void setConnectionType(ConnectionType connectionType) {
        erpSettings.setUseFrontol(connectionType == ConnectionType.FRONTOL);
    }

    @Override
    public boolean isByClosedShifts() {
        return erpSettings.isByClosedShifts();
    }

    @Override
    public void setByClosedShifts(boolean value) {
        config().setBoolAndSave(BY_CLOSED_SHIFTS_KEY, value);
    }

    @Override
    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void setTaskEventListener(Consumer<TaskEvent> listener) {
        this.taskEventListener = listener == null ? e -> {} : listener;
    }

    private void fireStatus(Consumer<StatusListener> event) {
        if (statusListener != null) {
            event.accept(statusListener);
        }
    }

    // ------------------------------------------------------------------ exchange

    /**
     * Sends the request and waits for the reply at most ERPSettings.getTaskTimeout() seconds. The
     * reply is returned whatever its result; a transport failure or the timeout throws
     * CashException. While waiting, the condition is tested every 200 ms: once it is true the wait
     * ends with a CashException whose cause is a CancellationException.
     */
    @Override
    public <T extends HubBaseResponse, R extends BaseRequest<T>> T processTasks(R request, Predicate<ErpConnector> needRetryConditionFunction) {
        fireStatus(StatusListener::onOutgoing);
        Future<T> future = requestExecutor.submit(() -> helper.postRequestForObject(request));
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(erpSettings.getTaskTimeout());
        try {
            while (true) {
                if (needRetryConditionFunction.test(this)) {
                    future.cancel(true);
                    throw new CashException("Запрос к модулю обмена прерван", new CancellationException());
                }
                try {
                    T response = future.get(WAIT_STEP_MS, TimeUnit.MILLISECONDS);
                    fireStatus(StatusListener::onIncoming);
                    fireStatus(StatusListener::onConnect);
                    return response;
                } catch (TimeoutException e) {
                    if (System.currentTimeMillis() > deadline) {
                        future.cancel(true);
                        throw new CashException("Модуль обмена не ответил за " + erpSettings.getTaskTimeout() + " сек.", e);
                    }
                }
            }
        } catch (ExecutionException e) {
            fireStatus(StatusListener::onDisconnect);
            Throwable cause = e.getCause();
            throw cause instanceof CashException ? (CashException) cause : new CashException(cause.getMessage(), cause);
        } catch (InterruptedException e) {
            future.cancel(true);
            Thread.currentThread().interrupt();
            throw new CashException("Запрос к модулю обмена прерван", new CancellationException());
        }
    }

    @Override
    public JsonNode prepareData(BaseRequestData data) {
        return DefaultServerMapper.getInstance().getMapper().valueToTree(data);
    }

    private boolean canExchange() {
        return isActive() && isRegistered() && getConnectionType() == ConnectionType.EXCHANGE_CONNECTOR;
    }

    /**
     * One poll: the results of the previous tasks go out, the tasks of the reply are run at once and
     * their results wait for the next poll. The loop goes on while the module returns tasks.
     */
    void poll() {
        if (!canExchange()) {
            return;
        }
        List<Task> tasks;
        do {
            PollResponse response = processTasks(new PollRequest(getErpUUID(), taskResults));
            taskResults = new ArrayList<>();
            if (response.getResult() == HubResponseResult.NEED_REGISTERED) {
                log.warn("ERP does not know this cash register any more");
                setErpUUID(null);
                return;
            }
            tasks = response.getData() == null ? null : response.getData().getTasks();
            if (CollectionUtils.isNotEmpty(tasks)) {
                taskResults = TaskProcessorFactory.processTasks(TaskSource.ERP, tasks, taskEventListener);
            }
        } while (CollectionUtils.isNotEmpty(tasks));
    }

    private void pollSafe() {
        try {
            poll();
        } catch (Exception e) {
            log.warn("Poll of the exchange module failed: {}", e.getMessage());
        }
    }

    /**
     * Sends the documents not yet sent to the ERP (in order, on the documents thread) and the shift
     * counters of the fiscal printer.
     */
    @Override
    public void sendDocumentsAndCounters(boolean skipDeviceSettings) {
        if (!canExchange() || !fp.isConnected()) {
            return;
        }
        invoiceExecutor.submit(() -> {
            try {
                sendDocuments();
            } catch (Exception e) {
                log.error("Unable to send documents to ERP", e);
            }
        });
        countersExecutor.submit(() -> {
            try {
                LiteShiftCounters counters = fp.getLiteShiftCounters();
                processTasks(new CountersRequest(
                        getErpUUID(),
                        counters.getSumCashPurchase() - counters.getSumCashReturn(),
                        counters.getSumCashlessPurchase() - counters.getSumCashlessReturn(),
                        counters.getSumCashEnd(),
                        counters.getUnsentOfdDocumentsCount(),
                        ShiftStatus.ofBoolean(counters.isShiftOpen())));
            } catch (Exception e) {
                log.error("Unable to send counters to ERP", e);
            }
        });
    }

    /**
     * Batches of one kind of document, as the check service gives them, until none is left or a send
     * fails.
     */
    void sendDocuments() {
        CheckService checkService = VikiBundleManager.getBean(CheckService.class);
        LocalDateTime from = exportDate();
        List<DocumentEntity> batch;
        do {
            batch = checkService.getUnsentDocuments(ERP, from, TRY_COUNT).stream().filter(this::maySend).collect(Collectors.toList());
        } while (!batch.isEmpty() && sendDocuments(checkService, batch));
    }

    /** With "send after closing the shift" a document of the open shift is not sent yet */
    private boolean maySend(DocumentEntity document) {
        return !isByClosedShifts() || document.getShift() == null || document.getShift().getState() != ShiftEntity.STATE_OPEN;
    }

    private LocalDateTime exportDate() {
        String value = StringUtils.trimToNull(config().getString(SHIFT_DOCUMENTS_EXPORT_DATE_KEY));
        return value == null ? null : LocalDateTime.parse(value);
    }

    /**
     * Sends the documents in one request of the kind of the first one. The module's answer marks
     * them: accepted - sent, REQUEST_FAILURE - one more failed attempt.
     *
     * @return true if the module accepted them
     */
    private boolean sendDocuments(CheckService checkService, List<DocumentEntity> docs) {
        DocumentEntity document = docs.get(0);
        BaseRequest<DocumentResponse> request;
        if (document instanceof MoneyEntity) {
            request = new MoneyRequest(getErpUUID(), docs);
        } else if (document instanceof ReportShiftEntity) {
            request = new ShiftsRequest(getErpUUID(), docs);
        } else if (document instanceof PurchaseEntity) {
            FiscalPrinterInfo fpInfo = fp.getInfo();
            String fnsUrl = fp.getFnsUrl();
            StartLoyalService loyalService = VikiBundleManager.getBeanOptional(StartLoyalService.class).orElse(null);
            List<PurchaseHolder> purchases = docs.stream().map(d -> (PurchaseEntity) d)
                    .map(purchase -> new PurchaseHolder(purchase, loyalService == null ? null : loyalService.getLoyTransactionEntity(purchase))
                            .setRegistryNumber(fpInfo.getRegNum())
                            .setNumberFn(fpInfo.getFnNumber())
                            .setCheckingSite(fnsUrl))
                    .collect(Collectors.toList());
            request = new PurchasesRequest(getErpUUID(), purchases, fp.isOptionInfoActivated(LicenseOptionInfo.TRANSFER_MARKCODE_444D));
        } else {
            request = new RegistrationRequest(getErpUUID(), (RegistrationEntity) document);
        }
        HubResponseResult result;
        try {
            result = processTasks(request).getResult();
        } catch (CashException e) {
            log.error("Unable to send {} documents to ERP: {}", document.getClass().getSimpleName(), e.getMessage());
            return false;
        }
        boolean accepted = result == null || result.isSuccessful();
        if (accepted || result == HubResponseResult.REQUEST_FAILURE) {
            docs.forEach(d -> checkService.updateSent(d.getClass(), d.getId(), ERP, accepted));
        }
        return accepted;
    }

    /**
     * The callback runs only when the module accepted the document.
     */
    @Override
    public void sendInvoice(HubSendingDocument document, Consumer<HubSendingDocument> callback) {
        if (document == null || !canExchange()) {
            return;
        }
        invoiceExecutor.submit(() -> {
            try {
                HubBaseResponse response = processTasks(new InvoiceRequest(getErpUUID(), new InvoiceRequestData(document)));
                if (response.getResult() == null || response.getResult().isSuccessful()) {
                    if (callback != null) {
                        callback.accept(document);
                    }
                } else {
                    log.error("ERP did not accept {}: {} {}", document, response.getResult(), response.getMessage());
                }
            } catch (Exception e) {
                log.error("Unable to send {} to ERP", document, e);
            }
        });
    }

    /**
     * Sends the products that the catalog has not sent to the ERP (erp_sent and erp_try_count of
     * cg_product, which the module's products request resets), productUploadSize at a time, on the
     * documents thread.
     */
    @Override
    public void sendProducts() {
        if (!canExchange()) {
            return;
        }
        invoiceExecutor.submit(() -> {
            try {
                while (sendProductsBatch()) {
                    log.debug("Products batch sent to ERP");
                }
            } catch (Exception e) {
                log.error("Unable to send products to ERP", e);
            }
        });
    }

    /**
     * One batch of products unsent to the ERP. The module's answer marks them: accepted - sent,
     * REQUEST_FAILURE - one more failed attempt; a product that cannot be described spends an attempt.
     *
     * @return true if there may be more to send
     */
    private boolean sendProductsBatch() {
        NamedParameterJdbcTemplate jdbc = VikiBundleManager.getBean(DBService.class).getHandler().getNamedTemplate();
        StartCatalogService catalog = VikiBundleManager.getBean(StartCatalogService.class);
        Map<String, Object> query = new HashMap<>();
        query.put("try_count", TRY_COUNT);
        query.put("limit", erpSettings.getProductUploadSize());
        List<String> items = jdbc.queryForList(SELECT_UNSENT_PRODUCTS, query, String.class);
        List<ProductData> products = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        for (String item : items) {
            try {
                products.add(ProductDataFactory.INSTANCE.createDataFromProductEntity(catalog.getGoodsByItem(item)));
            } catch (Exception e) {
                log.error("Can't prepare product {} for ERP", item, e);
                failed.add(item);
            }
        }
        markProducts(jdbc, INC_PRODUCTS_TRY_COUNT, failed);
        if (products.isEmpty()) {
            return !failed.isEmpty();
        }
        HubResponseResult result;
        try {
            result = processTasks(new ProductsRequest(getErpUUID(), new ProductsRequestData(products))).getResult();
        } catch (CashException e) {
            log.error("Unable to send products to ERP: {}", e.getMessage());
            return false;
        }
        List<String> sent = products.stream().map(p -> p.getMeta().getItem()).collect(Collectors.toList());
        boolean accepted = result == null || result.isSuccessful();
        if (accepted) {
            markProducts(jdbc, MARK_PRODUCTS_SENT, sent);
        } else if (result == HubResponseResult.REQUEST_FAILURE) {
            markProducts(jdbc, INC_PRODUCTS_TRY_COUNT, sent);
        }
        return accepted;
    }

    private static void markProducts(NamedParameterJdbcTemplate jdbc, String sql, List<String> items) {
        if (!items.isEmpty()) {
            jdbc.update(sql, Collections.singletonMap("items", items));
        }
    }
}
