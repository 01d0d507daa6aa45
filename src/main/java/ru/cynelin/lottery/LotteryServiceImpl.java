package ru.cynelin.lottery;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.databind.JsonNode;
import com.mashape.unirest.http.HttpResponse;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.cynelin.domain.JsonBodyRequest;
import ru.cynelin.lottery.domain.CancelRequest;
import ru.cynelin.lottery.domain.HoldWinRequest;
import ru.cynelin.lottery.domain.RegistrationResponse;
import ru.cynelin.lottery.domain.SalePlaceInfoResponse;
import ru.cynelin.lottery.domain.ValidateResponse;
import ru.cynelin.lottery.domain.VerifyTicketWinResponse;
import ru.cynelin.lottery.domain.objects.LotteryPaymentStatus;
import ru.cynelin.lottery.domain.objects.LotteryProduct;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.lottery.domain.objects.LotteryValidateParams;
import ru.cynelin.lottery.exception.NeedRegisterException;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.JsonServerHelper;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;

/**
 * Обмен с сервером оператора лотерей (JSON) по адресу из lottery.properties. Касса (место продаж) называет себя
 * ИНН и заводским номером ККТ в заголовках каждого запроса. Лотерею по штрихкоду билета узнает по списку лотерей
 * оператора: штрихкод билета начинается со штрихкода лотереи.
 */
public class LotteryServiceImpl implements LotteryService {

    private static final Logger LOG = LoggerFactory.getLogger(LotteryServiceImpl.class);
    /** Не чаще этого список лотерей запрашивается снова после неудачи */
    private static final Duration PRODUCTS_RETRY = Duration.ofMinutes(1);

    private final FiscalPrinter fp;
    private final LotterySettings settings;
    private final AbstractServerHelper helper;

    private volatile List<LotteryProduct> products;
    private volatile LocalDateTime productsFailedAt;

    public LotteryServiceImpl(FiscalPrinter fp) {
        this(fp, SettingsManager.getSettings(LotterySettings.class));
    }

    LotteryServiceImpl(FiscalPrinter fp, LotterySettings settings) {
        this.fp = fp;
        this.settings = settings;
        this.helper = new JsonServerHelper(settings::getUrl, "Не задан адрес сервера оператора лотерей") {
            /** Ошибка оператора - с его текстом (поле message ответа) */
            @Override
            protected void checkHttpStatus(HttpResponse<String> response) {
                if (response.getStatus() == 200) {
                    return;
                }
                String message = null;
                try {
                    JsonNode error = getServerMapper().getMapper().readTree(StringUtils.defaultString(response.getBody()));
                    message = error == null ? null : StringUtils.trimToNull(error.path("message").asText(null));
                } catch (IOException e) {
                    // не JSON
                }
                throw message == null ? new ServerUnsuccessfulResponseException(response.getStatus())
                        : new BaseServerException(message, response.getStatus());
            }
        };
    }

    @Override
    public boolean isActive() {
        return settings.isActive();
    }

    @Override
    public void setActive(boolean active) {
        settings.setActive(active);
    }

    @Override
    public boolean isPrintSlip() {
        return settings.isPrintSlip();
    }

    @Override
    public void setPrintSlip(boolean printSlip) {
        settings.setPrintSlip(printSlip);
    }

    @Override
    public boolean isPrintTicket() {
        return settings.isPrintTicket();
    }

    @Override
    public void setPrintTicket(boolean printTicket) {
        settings.setPrintTicket(printTicket);
    }

    @Override
    public boolean isUseProduction() {
        return settings.isUseProduction();
    }

    @Override
    public void setUseProduction(boolean useProduction) {
        settings.setUseProduction(useProduction);
        // у тестового сервера свои лотереи
        products = null;
    }

    @Override
    public String getIcon() {
        return ExtendedIconType.SLOT_MACHINE.getCssClass();
    }

    @Override
    public void checkSalePlaceInfo() {
        SalePlaceInfoResponse info = get(SalePlaceInfoResponse.class, "sale-place");
        if (!info.isRegistered()) {
            throw new NeedRegisterException(StringUtils.defaultIfBlank(info.getMessage(), "Касса не зарегистрирована у оператора лотерей"),
                    info.getRegisterUrl());
        }
    }

    @Override
    public LotteryProduct getProduct(String productCode) {
        return get(LotteryProduct.class, "products/" + productCode);
    }

    @Override
    public String getProductCodeByBarcode(String barcode) {
        if (!isActive() || StringUtils.isBlank(barcode)) {
            return null;
        }
        return getProducts().stream()
                .filter(p -> StringUtils.isNotBlank(p.getBarcode()) && barcode.startsWith(p.getBarcode()))
                .map(LotteryProduct::getProductCode)
                .findFirst()
                .orElse(null);
    }

    /** Список лотерей оператора: запрашивается один раз; после неудачи - снова не раньше чем через минуту */
    private List<LotteryProduct> getProducts() {
        List<LotteryProduct> result = products;
        if (result != null) {
            return result;
        }
        if (productsFailedAt != null && productsFailedAt.plus(PRODUCTS_RETRY).isAfter(LocalDateTime.now())) {
            return Collections.emptyList();
        }
        try {
            products = result = Arrays.asList(get(LotteryProduct[].class, "products"));
            productsFailedAt = null;
            return result;
        } catch (Exception e) {
            LOG.warn("Unable to get lottery products: {}", e.getMessage());
            productsFailedAt = LocalDateTime.now();
            return Collections.emptyList();
        }
    }

    @Override
    public boolean validateBarcode(String barcode) {
        return StringUtils.isNotBlank(barcode) && getProductCodeByBarcode(detectVerificationCode(barcode)[0]) != null;
    }

    /** Код проверки отделен от номера билета нецифровым знаком; без него код - null */
    @Override
    public String[] detectVerificationCode(String barcode) {
        String[] parts = StringUtils.trimToEmpty(barcode).split("\\D+", 2);
        return parts.length == 2 && !parts[0].isEmpty() && !parts[1].isEmpty()
                ? parts : new String[]{StringUtils.trim(barcode), null};
    }

    @Override
    public ValidateResponse validateTicket(LotteryValidateParams params) {
        return post(ValidateResponse.class, "tickets/validate", ticketBody(params.getPurchaseData()));
    }

    @Override
    public RegistrationResponse registrationTicket(LotteryPurchaseData purchaseData) {
        Map<String, Object> body = ticketBody(purchaseData);
        body.put("numbers", purchaseData.getNumbersAsList());
        body.put("addNumbers", purchaseData.getAddNumbersAsList());
        body.put("operationId", purchaseData.getOperationId());
        body.put("userInfo", purchaseData.getUserInfo());
        return post(RegistrationResponse.class, "tickets/register", body);
    }

    /** Лотерея, билет, тираж, телефон покупателя и цена билета */
    private static Map<String, Object> ticketBody(LotteryPurchaseData data) {
        Map<String, Object> body = new LinkedHashMap<>();
        Optional.ofNullable(data.getLotteryProduct()).ifPresent(p -> {
            body.put("productCode", p.getProductCode());
            body.put("barcode", p.getBarcode());
        });
        body.put("ticketNumber", data.getTicketNumber());
        body.put("drawNumber", data.getDrawNumber());
        body.put("phoneNumber", data.getPhoneNumber());
        body.put("ticketPrice", data.getTicketPrice());
        return body;
    }

    @Override
    public void cancelTicket(CancelRequest request) {
        post(Object.class, "tickets/cancel", request);
    }

    @Override
    public VerifyTicketWinResponse verifyTicket(LotteryProduct product, String verificationCode) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("productCode", product.getProductCode());
        body.put("ticketNumber", product.getBarcode());
        body.put("verificationCode", verificationCode);
        return post(VerifyTicketWinResponse.class, "tickets/verify", body);
    }

    @Override
    public void resendSms(String ticketNumber) {
        post(Object.class, "tickets/resend-sms", Collections.singletonMap("ticketNumber", ticketNumber));
    }

    @Override
    @SuppressWarnings("rawtypes")
    public String holdTicketWin(HoldWinRequest request) {
        Object paymentId = post(HashMap.class, "wins/hold", request).get("paymentId");
        if (paymentId == null) {
            throw new BaseServerException("Оператор лотерей не вернул идентификатор выплаты");
        }
        return paymentId.toString();
    }

    @Override
    public void sendStatusWin(String operationId, String paymentId, LotteryPaymentStatus status) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("operationId", operationId);
        body.put("paymentId", paymentId);
        body.put("status", status);
        post(Object.class, "wins/status", body);
    }

    private <T> T get(Class<T> responseType, String url) {
        return helper.getRequestForObject(identify(new JsonBodyRequest<>(responseType, url, null)));
    }

    private <T> T post(Class<T> responseType, String url, Object body) {
        return helper.postRequestForObject(identify(new JsonBodyRequest<>(responseType, url, body)));
    }

    /** ИНН и заводской номер ККТ - место продаж у оператора */
    private <T> JsonBodyRequest<T> identify(JsonBodyRequest<T> request) {
        FiscalPrinterInfo info = fp.getInfo();
        if (info != null) {
            Optional.ofNullable(info.getINN()).ifPresent(inn -> request.getHeaderParameters().put("X-Inn", inn));
            Optional.ofNullable(info.getFactoryNumber()).ifPresent(number -> request.getHeaderParameters().put("X-Kkt-Number", number));
        }
        return request;
    }
}
