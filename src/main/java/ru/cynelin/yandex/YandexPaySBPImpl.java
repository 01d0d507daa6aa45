package ru.cynelin.yandex;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankCard;
import ru.vallera.pos.bank.datastruct.BankOperationType;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.exception.BankAuthorizationException;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.bank.exception.InvalidConfigurationException;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.cynelin.domain.JsonBodyRequest;
import ru.cynelin.payment_systems.PaymentSystemSaleData;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.JsonServerHelper;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.cynelin.yandex.domain.Account;
import ru.cynelin.yandex.domain.AccountsListResponse;
import ru.cynelin.yandex.domain.OrderResponse;
import ru.cynelin.yandex.exception.YandexPayNeedCheckTransactionStatusException;
import ru.cynelin.yandex.socket.PaymentEvent;

/**
 * Оплата по QR-коду СБП через сервис Яндекс Пэй (JSON) по адресу из yandex_pay.properties. Запросы идут с токеном
 * пользователя (Authorization), заказ создается на выбранный счет зачисления. Состояние заказа: 0 - неизвестно
 * (ждем), 1 - оплачен, иное - отклонен.
 */
public class YandexPaySBPImpl implements YandexPaySBP {

    static final int STATUS_UNKNOWN = 0;
    static final int STATUS_SUCCESS = 1;

    /** Пауза между запросами состояния заказа в waitOrderStatus */
    static Duration INTERVAL = Duration.ofSeconds(1);

    private final Logger log = LoggerFactory.getLogger(getClass());

    private final YandexPaySettings settings;
    private final AbstractServerHelper helper;
    private final AtomicBoolean interrupted = new AtomicBoolean(false);
    /** Окончательные состояния заказов, принятые onPaymentComplete: их ждет waitOrderStatus */
    private final Map<String, PaymentEvent> completed = new ConcurrentHashMap<>();

    public YandexPaySBPImpl() {
        this(SettingsManager.getSettings(YandexPaySettings.class));
    }

    YandexPaySBPImpl(YandexPaySettings settings) {
        this.settings = settings;
        this.helper = new JsonServerHelper(settings::getUrl, "Не задан адрес сервиса Яндекс Пэй", BankException::new);
    }

    @Override
    public String getProvider() {
        return "YandexPaySBP";
    }

    @NotNull
    @Override
    public String getTag() {
        return "YANDEX_PAY";
    }

    @Override
    public String getReadableName() {
        return "Яндекс Пэй (СБП)";
    }

    @Override
    public String getHelpText() {
        return ResBundleYandexPay.getString("HELP_TEXT");
    }

    @Override
    public Logger getLog() {
        return log;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public String getUserToken() {
        return settings.getUserToken();
    }

    /** Счета зачисления принадлежат токену: с новым токеном выбранный счет сбрасывается */
    @Override
    public void setUserToken(String userToken) {
        if (!StringUtils.equals(userToken, settings.getUserToken())) {
            settings.setUserToken(userToken);
            settings.setAccount(null, null);
        }
    }

    @Override
    public boolean isUseDailyReport() {
        return settings.isUseDailyReport();
    }

    @Override
    public void setUseDailyReport(boolean useDailyReport) {
        settings.setUseDailyReport(useDailyReport);
    }

    @Override
    public Boolean isPrintSlip() {
        return settings.isPrintSlip();
    }

    @Override
    public void setPrintSlip(Boolean printSlip) {
        settings.setPrintSlip(Boolean.TRUE.equals(printSlip));
    }

    @Override
    public AccountsListResponse getAccounts() {
        return get(AccountsListResponse.class, "accounts");
    }

    @Override
    public String getAccountKey() {
        return settings.getAccountKey();
    }

    @Override
    public String getAccountDescription() {
        return getAccountKey() == null ? "Не выбран" : settings.getAccountDescription();
    }

    @Override
    public void setAccount(Account account) {
        settings.setAccount(account.getKey(), StringUtils.defaultIfBlank(account.getDescription(), account.getName()));
    }

    @Override
    public boolean isUnConfigured() {
        return StringUtils.isBlank(getUserToken()) || getAccountKey() == null;
    }

    @Override
    public boolean canCheckStatus() {
        return true;
    }

    @Override
    public void validateConnection() throws BankException {
        StringJoiner message = new StringJoiner("\n\u00a0-\u00a0", "Не заданы настройки:\n\u00a0-\u00a0", "");
        message.setEmptyValue("");
        if (settings.getUrl() == null) {
            message.add("Адрес сервиса");
        }
        if (StringUtils.isBlank(getUserToken())) {
            message.add("Токен пользователя");
        }
        if (getAccountKey() == null) {
            message.add("Счет зачисления");
        }
        if (!message.toString().isEmpty()) {
            throw new InvalidConfigurationException(message.toString(), getImage());
        }
    }

    /** Создает заказ на сумму продажи; идентификатор заказа запоминается в saleData */
    @Override
    public String getSaleQRCode(PaymentSystemSaleData saleData) throws BankException {
        validateConnection();
        OrderResponse order = createOrder(saleData);
        return order.getQrCode();
    }

    /** Оплата по токену покупателя (отсканирован с его телефона): заказ создается, его исход ждет waitOrderStatus */
    @Override
    public AuthorizationData initSale(PaymentSystemSaleData saleData) throws BankException {
        validateConnection();
        createOrder(saleData);
        return null;
    }

    private OrderResponse createOrder(PaymentSystemSaleData saleData) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("accountKey", getAccountKey());
        body.put("orderNumber", saleData.getOrderNumber());
        body.put("purchaseNumber", saleData.getPurchaseNumber());
        body.put("amount", CurrencyUtil.convertMoney(saleData.getAmount()));
        body.put("clientToken", saleData.getClientToken());
        body.put("items", saleData.getOrderPositions());
        OrderResponse order = request(OrderResponse.class, "orders", body);
        if (StringUtils.isBlank(order.getOrderId())) {
            throw new BankException("Яндекс Пэй не вернул номер заказа");
        }
        saleData.setOrderId(order.getOrderId());
        return order;
    }

    /**
     * Ждет окончательного состояния заказа (принятого onPaymentComplete или запрошенного) до interrupt().
     * Если состояние узнать не удалось - YandexPayNeedCheckTransactionStatusException.
     */
    @Override
    public AuthorizationData waitOrderStatus(PaymentSystemSaleData saleData) throws BankException {
        interrupted.set(false);
        while (!interrupted.get()) {
            PaymentEvent event = completed.remove(saleData.getOrderId());
            if (event == null) {
                event = requestStatus(saleData);
            }
            if (event.getStatus() != STATUS_UNKNOWN) {
                return toAuthData(saleData, event);
            }
            ThreadUtils.sleep(INTERVAL);
        }
        return null;
    }

    private PaymentEvent requestStatus(PaymentSystemSaleData saleData) {
        try {
            return getCheckPaymentStatus(saleData);
        } catch (Exception e) {
            log.warn("Unable to get status of order {}: {}", saleData.getOrderId(), e.getMessage());
            throw new YandexPayNeedCheckTransactionStatusException("Не удалось узнать состояние оплаты: " + e.getMessage(), this);
        }
    }

    @Override
    public PaymentEvent getCheckPaymentStatus(PaymentSystemSaleData saleData) {
        return get(PaymentEvent.class, "orders/" + saleData.getOrderId());
    }

    @Override
    public AuthorizationData getPaymentStatus(PaymentSystemSaleData saleData) throws BankException {
        PaymentEvent event;
        try {
            event = getCheckPaymentStatus(saleData);
        } catch (BankException e) {
            throw e;
        } catch (Exception e) {
            throw new BankException(e.getMessage(), e);
        }
        if (event.getStatus() == STATUS_UNKNOWN) {
            throw new YandexPayNeedCheckTransactionStatusException(ResBundleYandexPay.getString("StatusUnknown"), this);
        }
        return toAuthData(saleData, event);
    }

    /** Оплата прошла - данные авторизации, отклонена - BankAuthorizationException с ними */
    private AuthorizationData toAuthData(PaymentSystemSaleData saleData, PaymentEvent event) {
        AuthorizationData authData = getAuthDataForSale(saleData, event.getStatus() == STATUS_SUCCESS, saleData.getClientToken());
        if (!authData.isStatus()) {
            authData.setMessage(StringUtils.defaultIfBlank(event.getMessage(), "Оплата отклонена"));
            throw new BankAuthorizationException(authData);
        }
        return authData;
    }

    @Override
    public AuthorizationData getAuthDataForSale(PaymentSystemSaleData saleData, boolean success, String clientToken) {
        AuthorizationData authData = authData(BankOperationType.SALE, 1L, saleData.getAmount(), saleData.getCashTransId(), saleData.getOrderId());
        authData.setStatus(success);
        authData.setMessage(success ? "Оплата прошла" : "Оплата не прошла");
        if (StringUtils.isNotBlank(clientToken)) {
            BankCard card = new BankCard();
            card.setCardNumber(clientToken);
            card.setCardOperator(BankTypeEnum.PAYMENT_SYSTEM);
            authData.setCard(card);
        }
        authData.setSlips(slips(authData));
        return authData;
    }

    @Override
    public void onPaymentComplete(PaymentEvent event) {
        if (event != null && event.getOperationId() != null && event.getStatus() != STATUS_UNKNOWN) {
            completed.put(event.getOperationId(), event);
        }
    }

    @Override
    public void interrupt(PaymentSystemSaleData saleData) {
        interrupted.set(true);
        if (saleData != null && saleData.getOrderId() != null) {
            try {
                request(Object.class, "orders/" + saleData.getOrderId() + "/cancel", Collections.emptyMap());
            } catch (Exception e) {
                throw new BankException(e.getMessage(), e);
            }
        }
    }

    /** Возврат по заказу продажи (его номер - код авторизации продажи) */
    @Override
    public AuthorizationData refund(RefundData refundData) throws BankException {
        validateConnection();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("amount", CurrencyUtil.convertMoney(refundData.getAmount()));
        body.put("cashTransId", refundData.getCashTransId());
        PaymentEvent event;
        try {
            event = request(PaymentEvent.class, "orders/" + refundData.getAuthCode() + "/refund", body);
        } catch (BankException e) {
            throw e;
        } catch (Exception e) {
            throw new BankException(e.getMessage(), e);
        }
        AuthorizationData authData = authData(BankOperationType.REFUND, 3L, refundData.getAmount(), refundData.getCashTransId(), refundData.getAuthCode());
        authData.setStatus(event.getStatus() == STATUS_SUCCESS);
        authData.setMessage(StringUtils.defaultIfBlank(event.getMessage(), authData.isStatus() ? "Возврат выполнен" : "Возврат отклонен"));
        authData.setSlips(slips(authData));
        if (!authData.isStatus()) {
            throw new BankAuthorizationException(authData);
        }
        return authData;
    }

    /** Дневной отчет Яндекс Пэй с closeDate, если он включен в настройках */
    @Override
    public List<String> dailyLog(LocalDateTime closeDate, CloseShiftListener listener) {
        if (!isUseDailyReport()) {
            return Collections.emptyList();
        }
        JsonBodyRequest<String[]> request = new JsonBodyRequest<>(String[].class, "reports/daily", null);
        if (closeDate != null) {
            request.getQueryParameters().put("from", closeDate.toString());
        }
        return new ArrayList<>(Arrays.asList(helper.getRequestForObject(authorize(request))));
    }

    private AuthorizationData authData(BankOperationType type, Long code, Long amount, Long cashTransId, String orderId) {
        AuthorizationData authData = new AuthorizationData();
        authData.setBankid(getProvider());
        authData.setTerminalId(getAccountKey());
        authData.setOperationType(type);
        authData.setOperationCode(code);
        authData.setAmount(amount);
        authData.setDate(DateConverters.toDate(Now.localDateTime()));
        authData.setCashTransId(cashTransId);
        authData.setAuthCode(orderId);
        return authData;
    }

    /** Слип операции, если он печатается */
    private List<List<String>> slips(AuthorizationData authData) {
        if (!isPrintSlip()) {
            return new ArrayList<>();
        }
        int width = getRibbonWidth(null);
        List<String> slip = new ArrayList<>();
        slip.add(center(width, getReadableName(), ' '));
        slip.add(center(width, getOperationDescription(authData.getOperationType()), ' '));
        slip.add(format(width, "Заказ", StringUtils.defaultString(authData.getAuthCode())));
        slip.add(format(width, "Сумма", CurrencyUtil.formatSum(authData.getAmount() == null ? 0 : authData.getAmount())));
        slip.add(center(width, authData.isStatus() ? "ОДОБРЕНО" : "ОТКАЗ", ' '));
        List<List<String>> slips = new ArrayList<>();
        slips.add(slip);
        return slips;
    }

    private <T> T get(Class<T> responseType, String url) {
        return helper.getRequestForObject(authorize(new JsonBodyRequest<>(responseType, url, null)));
    }

    private <T> T request(Class<T> responseType, String url, Object body) {
        try {
            return helper.postRequestForObject(authorize(new JsonBodyRequest<>(responseType, url, body)));
        } catch (BaseServerException e) {
            throw new BankException(e.getMessage(), e);
        }
    }

    private <T> JsonBodyRequest<T> authorize(JsonBodyRequest<T> request) {
        if (StringUtils.isNotBlank(getUserToken())) {
            request.getHeaderParameters().put("Authorization", getUserToken());
        }
        return request;
    }
}
