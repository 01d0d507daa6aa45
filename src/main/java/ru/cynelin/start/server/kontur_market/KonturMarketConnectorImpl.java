package ru.cynelin.start.server.kontur_market;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.JsonServerHelper;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.kontur_market.data.CatalogTask;
import ru.cynelin.start.server.kontur_market.data.PurchaseData;
import ru.cynelin.start.server.kontur_market.domain.BaseResponse;
import ru.cynelin.start.server.kontur_market.domain.PollRequest;
import ru.cynelin.start.server.kontur_market.domain.PollResponse;
import ru.cynelin.start.server.kontur_market.domain.PurchasesRequest;
import ru.cynelin.start.server.kontur_market.domain.PurchasesResponse;
import ru.cynelin.start.server.kontur_market.domain.RegisterPosRequest;
import ru.cynelin.start.server.kontur_market.domain.RegisterPosResponse;
import ru.cynelin.utils.time.DateConverters;

/**
 * Обмен с сервером Контур.Маркета по адресу из kontur_market.properties (ключ host). Касса регистрируется по
 * данным ККТ и получает токен; с ним опрашиваются задания каталога и отправляются закрытые чеки - те, что
 * закрыты позже последнего отправленного.
 */
public class KonturMarketConnectorImpl implements KonturMarketConnector {

    private static final Logger LOG = LoggerFactory.getLogger(KonturMarketConnectorImpl.class);

    private final FiscalPrinter fp;
    private final CheckService checkService;
    private final KonturMarketSettings settings;
    private final AbstractServerHelper helper;
    private volatile StatusListener statusListener;

    public KonturMarketConnectorImpl(FiscalPrinter fp, CheckService checkService) {
        this(fp, checkService, SettingsManager.getSettings(KonturMarketSettings.class));
    }

    KonturMarketConnectorImpl(FiscalPrinter fp, CheckService checkService, KonturMarketSettings settings) {
        this.fp = fp;
        this.checkService = checkService;
        this.settings = settings;
        this.helper = new JsonServerHelper(settings::getHost, "Не задан адрес сервера Контур.Маркета");
    }

    @Override
    public boolean isActive() {
        return settings.getToken() != null;
    }

    @Override
    public String getForbiddenText() {
        return isActive() ? "Недоступно: касса работает с Контур.Маркетом" : "";
    }

    @Override
    public void register() {
        FiscalPrinterInfo info = fp.getInfo();
        RegisterPosRequest request = new RegisterPosRequest(settings.getToken(), settings.getLogin(), settings.getPassword(), "register")
                .setInn(info.getINN())
                .setModel(info.getReadableFiscalModelName())
                .setName(info.getReadableFiscalModelName() + " " + info.getFactoryNumber())
                .setSerialNumber(info.getFactoryNumber());
        RegisterPosResponse response = check(helper.postRequestForObject(request));
        if (response.getToken() == null) {
            throw new BaseServerException("Контур.Маркет не выдал токен кассы");
        }
        settings.setToken(response.getToken());
        LOG.info("Registered in Kontur Market, catalog {}", response.getCatalogId());
        notifyConnected();
    }

    @Override
    public void unregister() {
        UUID token = settings.getToken();
        if (token == null) {
            return;
        }
        check(helper.postRequestForObject(new RegisterPosRequest(token, settings.getLogin(), settings.getPassword(), "unregister")));
        settings.setToken(null);
        settings.setLastSentPurchaseTime(null);
    }

    @Override
    public List<CatalogTask> poll(List<Long> taskResults) {
        UUID token = requireToken();
        PollResponse response = check(helper.postRequestForObject(
                new PollRequest(token, settings.getLogin(), settings.getPassword(), new ArrayList<>(taskResults))));
        notifyConnected();
        return response.getTasks() == null ? new ArrayList<>() : response.getTasks();
    }

    @Override
    public void sendPurchases() {
        if (!isActive()) {
            return;
        }
        UUID token = settings.getToken();
        LocalDateTime lastSent = settings.getLastSentPurchaseTime();
        LocalDate from = lastSent == null ? LocalDate.now() : lastSent.toLocalDate();
        List<PurchaseEntity> purchases = checkService.getPurchasesByDateCreate(from, LocalDate.now()).stream()
                .filter(p -> p.getCheckStatus() == CheckStatus.Registered && p.getDateCommit() != null && p.isSaleOrRefund())
                .filter(p -> lastSent == null || commitTime(p).isAfter(lastSent))
                .sorted(Comparator.comparing(KonturMarketConnectorImpl::commitTime))
                .collect(Collectors.toList());
        if (purchases.isEmpty()) {
            return;
        }
        if (statusListener != null) {
            statusListener.onOutgoing();
        }
        // чек - со всеми позициями, оплатами и кассиром
        List<PurchaseData> data = purchases.stream().map(p -> PurchaseData.fromPurchase(token, checkService.getPurchaseFullData(p))).collect(Collectors.toList());
        check(helper.postRequestForObject(new PurchasesRequest(token, settings.getLogin(), settings.getPassword(), data)));
        settings.setLastSentPurchaseTime(commitTime(purchases.get(purchases.size() - 1)));
        LOG.info("{} purchases sent to Kontur Market", purchases.size());
        notifyConnected();
    }

    private static LocalDateTime commitTime(PurchaseEntity purchase) {
        return DateConverters.toLocalDateTime(purchase.getDateCommit());
    }

    @Override
    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    private UUID requireToken() {
        UUID token = settings.getToken();
        if (token == null) {
            throw new BaseServerException("Касса не зарегистрирована в Контур.Маркете");
        }
        return token;
    }

    private void notifyConnected() {
        if (statusListener != null) {
            statusListener.onConnected();
        }
    }

    /** Ответ с кодом ошибки (status не 2xx) - исключение с описанием сервера */
    private static <T extends BaseResponse> T check(T response) {
        Integer status = response.getStatus();
        if (status != null && (status < 200 || status >= 300)) {
            String text = response instanceof PurchasesResponse ? ((PurchasesResponse) response).getType() : null;
            throw new BaseServerException(StringUtils.defaultIfBlank(response.getTitle(), StringUtils.defaultString(text, "Ошибка Контур.Маркета " + status)));
        }
        return response;
    }
}
