/*
 * Implements a WebMoney payment-system plugin for the POS: it reads its credentials and server
 * address from WebMoneySettings and sends each operation as a JAXB-marshalled XML POST through one
 * request helper, which turns a non-zero result code into a BankException. A sale starts with
 * initSale, which registers a client token or a session, or with getSaleQRCode, which obtains an
 * invoice QR code; both work with the order id held in the sale data, which the token and QR paths
 * fill from the server's reply. waitOrderStatus then polls the invoice list for that order until
 * it is paid, rejected or interrupted. interrupt coordinates with that loop through two shared
 * atomic flags before sending a reject, and refund sends the stored reference number back as the
 * order id.
 */
package ru.cynelin.webmoney;

import java.time.Duration;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.config.RequestConfig;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.bank.ResBundleBank;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankOperationType;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.bank.exception.InvalidConfigurationException;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.TestSettings;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.payment_systems.Method;
import ru.cynelin.payment_systems.PaymentSystemPlugin;
import ru.cynelin.payment_systems.PaymentSystemSaleData;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.utils.HTTPManager;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.cynelin.webmoney.objects.base.BaseRequest;
import ru.cynelin.webmoney.objects.base.BaseResponse;
import ru.cynelin.webmoney.objects.check.GetOutInvoicesRequest;
import ru.cynelin.webmoney.objects.check.GetOutInvoicesResponse;
import ru.cynelin.webmoney.objects.check.OutInvoice;
import ru.cynelin.webmoney.objects.init.CreateSession;
import ru.cynelin.webmoney.objects.init.GenerateInvoiceRequest;
import ru.cynelin.webmoney.objects.init.GenerateInvoiceResponse;
import ru.cynelin.webmoney.objects.init.InitRequest;
import ru.cynelin.webmoney.objects.init.InitResponse;
import ru.cynelin.webmoney.objects.init.QRCodeRequest;
import ru.cynelin.webmoney.objects.init.TokenPayment;
import ru.cynelin.webmoney.objects.init.TokenRequest;
import ru.cynelin.webmoney.objects.init.TokenResponse;
import ru.cynelin.webmoney.objects.refund.RefundOrder;
import ru.cynelin.webmoney.objects.refund.RefundRequest;
import ru.cynelin.webmoney.objects.refund.RefundResponse;
import ru.cynelin.webmoney.objects.reject.RejectOrder;
import ru.cynelin.webmoney.objects.reject.RejectOrderRequest;
import ru.cynelin.webmoney.objects.reject.RejectOrderResponse;
import ru.cynelin.webmoney.utils.JAXBUtils;

/**
 * WebMoney плагин.
 */
public class WebMoney implements PaymentSystemPlugin {
    private final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Pause between invoice polls in waitOrderStatus; it is neither final nor private, so code in
     * this package can change the poll period.
     */
    static Duration INTERVAL = Duration.ofSeconds(1);

    /**
     * Every HTTP call waits up to 30 000 ms (30 s) for a pooled connection, for the connect and
     * for socket data; request passes this config to each POST.
     */
    private final RequestConfig httpConfig = RequestConfig.custom()
                                                          .setConnectionRequestTimeout(30000)
                                                          .setSocketTimeout(30000)
                                                          .setConnectTimeout(30000)
                                                          .build();
    /**
     * This flag is a handshake between interrupt() and waitOrderStatus(). interrupt() sets it, the
     * wait loop stops and clears it in its finally block, and only then does interrupt() send the
     * reject. When no wait loop is running, interrupt() sends the reject without waiting.
     */
    private final AtomicBoolean interrupted = new AtomicBoolean(false);

    /**
     * True only while a waitOrderStatus loop runs; interrupt checks it so that it does not wait
     * when no loop is active.
     */
    private final AtomicBoolean waiting = new AtomicBoolean(false);

    /**
     * Loaded once when the plugin is built; the accessors below delegate to it, and each setter
     * saves the new value to the properties file at once.
     */
    private final WebMoneySettings settings = SettingsManager.getSettings(WebMoneySettings.class);

    public Method getPaymentMethod() {
        return settings.getPaymentMethod();
    }

    public void setPaymentMethod(Method paymentMethod) {
        settings.setPaymentMethod(paymentMethod);
    }

    public String getWmId() {
        return settings.getWmId();
    }

    public void setWmId(String wmId) {
        settings.setWmId(wmId);
    }

    public String getTerminalId() {
        return settings.getTerminalId();
    }

    public void setTerminalId(String terminalId) {
        settings.setTerminalId(terminalId);
    }

    public String getUrl() {
        return settings.getUrl();
    }

    public void setUrl(String url) {
        settings.setUrl(url);
    }

    /**
     * Prints a service document whose QR encodes the pay-at-pos link for this terminal id, with a
     * caption showing the id. If no FiscalPrinter bean is registered nothing is printed, and any
     * printing error is swallowed, so the caller learns of no failure.
     */
    public void printPosQr() {
        String qrCode = String.format("wmk:pay-at-pos?a=1&p=%s", settings.getTerminalId());

        Optional.ofNullable(VikiBundleManager.getBean(FiscalPrinter.class))
                .ifPresent(printer -> {
                    try {
                        // Codes longer than 100 characters get 5 instead of 8 as the second
                        // argument of the QR document.
                        printer.printServiceDocument(SimpleServiceDocument.getQrCodeDocument(qrCode, qrCode.length() > 100 ? 5 : 8,
                                 String.format("%s: %s", "Идентификатор кассы", settings.getTerminalId())));
                    } catch (Exception ignored) {
                    }
                });
    }

    @Override
    public String getReadableName() {
        return "WebMoney";
    }

    @Override
    public String getProvider() {
        return "webmoney";
    }

    @NotNull
    @Override
    public String getTag() {
        return "WEB_Money";
    }

    @Override
    public Logger getLog() {
        return log;
    }

    @Override
    public String getHelpText() {
        return ResBundleBank.getString("HELP_TEXT");
    }

    @Override
    public boolean isSupported() {
        // Enabled only in develop mode or when the test settings flag is on.
        return DebugUtils.isDevelopMode() || SettingsManager.getSettings(TestSettings.class).isTestMode();
    }

    @Override
    public void start() throws CashException {

    }

    @Override
    public void stop() throws CashException {

    }

    /**
     * Marshals the request to XML, posts it to the URL the request builds from the configured
     * server address, and unmarshals the body as responseType. A result of 0 returns the response;
     * any other value, e.g. 5, throws a BankException carrying the server's description, so
     * callers only ever receive successful responses.
     */
    @NotNull
    private <R extends BaseResponse, P extends BaseRequest> R request(P request, Class<R> responseType) throws Exception {
        R response = JAXBUtils.unmarshal(responseType,
                HTTPManager.requestPost(request.getUrl(settings.getUrl()),
                        JAXBUtils.marshal(request),
                        httpConfig));
        if (response.getResult() != 0) {
            throw new BankException(response.getResultDescription());
        }
        return response;
    }

    @Override
    public void validateConnection() throws BankException {
        validateProperties();
    }

    /**
     * Collects every blank setting into one message instead of stopping at the first: the prefix
     * holds the header and the first bullet, and the delimiter adds each further bullet. With wmid
     * and url blank the text is the header followed by two bullet lines. Since getTerminalId and
     * getUrl fall back to defaults when unset, those two checks fail only when a blank value was
     * saved, while an unset wmid reads as empty and fails.
     */
    private void validateProperties() throws BankException {
        StringJoiner message = new StringJoiner("\n\u00a0-\u00a0", ResBundleBank.getString("VALIDATION_ERROR") + ":\n\u00a0-\u00a0", "");
        boolean hasError = false;

        if (StringUtils.isBlank(settings.getWmId())) {
            message.add("Идентификатор участника");
            hasError = true;
        }

        if (StringUtils.isBlank(settings.getTerminalId())) {
            message.add("Идентификатор кассы");
            hasError = true;
        }

        if (StringUtils.isBlank(settings.getUrl())) {
            message.add("Адрес сервера");
            hasError = true;
        }

        if (hasError) {
            throw new InvalidConfigurationException(message.toString(), getImage());
        }
    }

    /**
     * Starts a sale on the server and returns null on success, leaving authorization to
     * waitOrderStatus. With a client token it sends a token payment without an order id and stores
     * the order id the server assigns into saleData; otherwise it opens a session for the order id
     * already in saleData. BankException passes through unchanged and any other failure is wrapped
     * in one.
     */
    @Override
    public AuthorizationData initSale(PaymentSystemSaleData saleData) {
        try {
            validateProperties();
            if (saleData.getClientToken() != null) {
                TokenRequest request = new TokenRequest();
                request.setReqNumber(saleData.getCashTransId());

                TokenPayment token = new TokenPayment();
                token.setPosId(settings.getTerminalId());
                token.setToken(saleData.getClientToken());
                token.setOrderId(null);
                token.setAmount(CurrencyUtil.convertMoney(saleData.getAmount()));
                request.setTokenPayment(token);

                TokenResponse response = request(request, TokenResponse.class);
                saleData.setOrderId(response.getTokenPayment().getOrderId());
            } else {
                InitRequest request = new InitRequest();
                request.setReqNumber(saleData.getCashTransId());
                request.setWmId(settings.getWmId());

                CreateSession session = new CreateSession();
                session.setPosId(settings.getTerminalId());
                session.setOrderId(saleData.getOrderId());
                session.setAmount(CurrencyUtil.convertMoney(saleData.getAmount()));
                request.setCreateSession(session);

                request(request, InitResponse.class);
            }

            return null;
        } catch (BankException e) {
            throw e;
        } catch (Exception e) {
            throw new BankException(e);
        }
    }

    /**
     * Requests an invoice QR code for the sale amount, stores the server's order id in saleData
     * and returns the code text; that order id is what waitOrderStatus later polls for and what
     * interrupt rejects.
     */
    @Override
    public String getSaleQRCode(PaymentSystemSaleData saleData) throws BankException {
        validateProperties();

        GenerateInvoiceRequest request = new GenerateInvoiceRequest();
        request.setReqNumber(saleData.getCashTransId());
        request.setWmId(settings.getWmId());

        QRCodeRequest qr = new QRCodeRequest();
        qr.setPosId(settings.getTerminalId());
        qr.setAmount(CurrencyUtil.convertMoney(saleData.getAmount()));
        request.setQrCode(qr);
        try {
            GenerateInvoiceResponse initResponse = request(request, GenerateInvoiceResponse.class);
            saleData.setOrderId(initResponse.getQrCode().getOrderId());

            return initResponse.getQrCode().getQrCode();
        } catch (BankException e) {
            throw e;
        } catch (Exception e) {
            throw new BankException(e);
        }
    }

    /**
     * Polls the out-invoice list once per INTERVAL until the invoice for saleData's order id
     * reaches a final state or interrupt sets the flag; a poll with no matching invoice just
     * sleeps and retries. A network, parse or server-result failure ends the loop with a
     * BankException instead of retrying.
     */
    @Override
    public AuthorizationData waitOrderStatus(PaymentSystemSaleData saleData) {
        validateProperties();

        GetOutInvoicesRequest outInvoicesRequest = new GetOutInvoicesRequest();
        outInvoicesRequest.setPosId(settings.getTerminalId());
        outInvoicesRequest.setWmId(settings.getWmId());
        outInvoicesRequest.setReqNumber(saleData.getCashTransId());
        outInvoicesRequest.setOrderId(saleData.getOrderId());

        try {
            // Marks the loop as running and starts it with a cleared interrupt flag.
            waiting.set(true);
            interrupted.set(false);
            while (!interrupted.get()) {
                GetOutInvoicesResponse outInvoicesResponse = request(outInvoicesRequest, GetOutInvoicesResponse.class);
                // The response may list several invoices; only the first whose order id equals
                // saleData's is used.
                OutInvoice outInvoice = outInvoicesResponse.getInvoices().stream()
                        .filter(i -> StringUtils.equals(i.getOrderId(), saleData.getOrderId()))
                        .findFirst()
                        .orElse(null);
                if (outInvoice != null) {
                    switch (outInvoice.getState()) {
                        case PAID:
                            // A paid invoice yields a successful SALE with operation code 1 and
                            // the amount the server reports for the invoice, not the amount
                            // requested.
                            AuthorizationData authData = new AuthorizationData();
                            authData.setBankid(getProvider());
                            authData.setTerminalId(settings.getTerminalId());
                            authData.setOperationType(BankOperationType.SALE);
                            authData.setOperationCode(1L);
                            authData.setAmount(CurrencyUtil.convertValue(outInvoice.getAmount()));
                            authData.setStatus(true);
                            authData.setDate(DateConverters.toDate(Now.localDateTime()));
                            authData.setResultCode(outInvoicesResponse.getResult());
                            authData.setMessage(outInvoicesResponse.getResultDescription());
                            authData.setCashTransId(saleData.getCashTransId());
                            // The order id is parsed as a long, so "48213" becomes 48213; a
                            // non-numeric id throws NumberFormatException, which the catch below
                            // wraps in a BankException.
                            authData.setRefNumber(Long.valueOf(saleData.getOrderId()));
                            return authData;
                        case REJECTED:
                            // A rejection while the interrupt flag is set ends quietly with null;
                            // any other rejection is reported as an error.
                            if (interrupted.get()) {
                                return null;
                            }
                            throw new BankException(outInvoice.getState().getDescription());
                        // These states mean the payment is still pending, so the loop sleeps and
                        // polls again.
                        case UNPAID:
                        case CHECK_ABSENT:
                        case ORDER_NOT_FOUND:
                            break;
                        // Any other state is treated as a failure and stops the wait.
                        default:
                            throw new BankException(outInvoice.getState().getDescription());
                    }
                }

                ThreadUtils.sleep(INTERVAL);
            }
            // Reached only after interrupt has set the flag.
            return null;
        } catch (BankException e) {
            throw e;
        } catch (Exception e) {
            throw new BankException(e);
        } finally {
            interrupted.set(false);
            waiting.set(false);
        }
    }

    @Override
    public void interrupt(PaymentSystemSaleData saleData) {
        try {
            validateProperties();
            interrupted.set(true);

            // ждём, пока цикл ожидания статуса заказа сбросит флаг
            while (interrupted.get() && waiting.get()) {
                ThreadUtils.sleep(Duration.ofSeconds(1));
            }

            RejectOrderRequest request = new RejectOrderRequest();
            request.setReqNumber(saleData.getCashTransId());
            request.setWmId(settings.getWmId());

            RejectOrder rejectOrder = new RejectOrder();
            rejectOrder.setPosId(settings.getTerminalId());
            rejectOrder.setOrderId(saleData.getOrderId());
            request.setRejectOrder(rejectOrder);

            request(request, RejectOrderResponse.class);
        } catch (Exception e) {
            throw new BankException(e);
        }
    }

    @Override
    public AuthorizationData refund(RefundData refundData) {
        validateProperties();

        RefundRequest refundRequest = new RefundRequest();
        refundRequest.setReqNumber(refundData.getCashTransId());
        refundRequest.setWmId(settings.getWmId());

        RefundOrder order = new RefundOrder();
        // The server receives refundData's own amount, the same amount the returned data reports.
        order.setAmount(CurrencyUtil.convertMoney(refundData.getAmount()));
        order.setPosId(settings.getTerminalId());
        order.setOrderId(String.valueOf(refundData.getRefNumber()));
        refundRequest.setOrder(order);

        try {
            RefundResponse refundResponse = request(refundRequest, RefundResponse.class);

            AuthorizationData authData = new AuthorizationData();
            authData.setTerminalId(settings.getTerminalId());
            authData.setBankid(getProvider());
            authData.setOperationType(BankOperationType.REFUND);
            authData.setOperationCode(3L);
            authData.setDate(DateConverters.toDate(Now.localDateTime()));
            authData.setAmount(refundData.getAmount());
            authData.setRefNumber(refundData.getRefNumber());
            authData.setCashTransId(refundData.getCashTransId());
            authData.setStatus(true);
            authData.setResultCode(refundResponse.getResult());
            authData.setMessage(refundResponse.getResultDescription());
            return authData;

        } catch (Exception e) {
            throw new BankException(e);
        }
    }
}
