package ru.cynelin.payment_systems;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

/**
 * Платежные системы кассы. Поддерживаемые - все модули, известные программе (передаются при создании),
 * подключенные (активные) - выбранные в настройках; их провайдеры хранятся в payment_systems.properties
 * (ключ active, через запятую). Операции оплаты передаются модулю, чей провайдер указан в bankId операции.
 */
public class PaymentSystemImpl implements PaymentSystem {

    private static final Logger LOG = LoggerFactory.getLogger(PaymentSystemImpl.class);
    private static final String ACTIVE = "active";

    private final List<PaymentSystemPlugin> supported;
    private final Set<PaymentSystemPlugin> active = new LinkedHashSet<>();
    private final SafeConfiguration settings;

    public PaymentSystemImpl(List<PaymentSystemPlugin> plugins) {
        this(plugins, Constants.PATH_CONFIG.resolve("payment_systems.properties"));
    }

    PaymentSystemImpl(List<PaymentSystemPlugin> plugins, Path settingsPath) {
        this.supported = new ArrayList<>(plugins);
        // запасные копии - в каталоге backup рядом с файлом (для config/ это Constants.CONFIG_BACKUP_DIR)
        this.settings = SafeConfiguration.loadProperties(settingsPath, settingsPath.toAbsolutePath().resolveSibling("backup"));
        List<String> providers = Arrays.asList(StringUtils.split(StringUtils.defaultString(settings.getString(ACTIVE)), ','));
        supported.stream().filter(p -> providers.contains(p.getProvider())).forEach(active::add);
    }

    @Override
    public void start() throws CashException {
        getActiveProcessings().forEach(this::startPlugin);
    }

    @Override
    public void stop() throws CashException {
        getActiveProcessings().forEach(this::stopPlugin);
    }

    /** Запуск модуля; ошибка только записывается в журнал */
    private void startPlugin(PaymentSystemPlugin plugin) {
        try {
            plugin.start();
        } catch (Exception e) {
            LOG.warn("Payment system {} is not started: {}", plugin.getProvider(), e.getMessage());
        }
    }

    /** Останов модуля; ошибка только записывается в журнал */
    private void stopPlugin(PaymentSystemPlugin plugin) {
        try {
            plugin.stop();
        } catch (Exception e) {
            LOG.warn("Payment system {} is not stopped: {}", plugin.getProvider(), e.getMessage());
        }
    }

    /** Активный модуль операции; нет такого - BankException */
    private PaymentSystemPlugin activePlugin(String bankId) {
        PaymentSystemPlugin plugin = getActivePlugin(bankId);
        if (plugin == null) {
            throw new BankException("Платежная система " + bankId + " не подключена");
        }
        return plugin;
    }

    /** Поддерживаемый модуль по провайдеру или тэгу */
    private PaymentSystemPlugin find(Collection<PaymentSystemPlugin> plugins, String id) {
        return plugins.stream().filter(p -> StringUtils.equals(p.getProvider(), id)).findFirst()
                .orElseGet(() -> plugins.stream().filter(p -> StringUtils.equals(p.getTag(), id)).findFirst().orElse(null));
    }

    @Override
    public String getSaleQRCode(PaymentSystemSaleData saleData) throws BankException {
        return activePlugin(saleData.getBankId()).getSaleQRCode(saleData);
    }

    @Override
    public AuthorizationData initSale(PaymentSystemSaleData saleData) {
        return activePlugin(saleData.getBankId()).initSale(saleData);
    }

    @Override
    public AuthorizationData waitOrderStatus(PaymentSystemSaleData saleData) {
        return activePlugin(saleData.getBankId()).waitOrderStatus(saleData);
    }

    @Override
    public void interrupt(PaymentSystemSaleData saleData) {
        activePlugin(saleData.getBankId()).interrupt(saleData);
    }

    @Override
    public AuthorizationData refund(RefundData refundData) {
        return activePlugin(refundData.getBankId()).refund(refundData);
    }

    @Override
    public synchronized Collection<PaymentSystemPlugin> getActiveProcessings() {
        return new ArrayList<>(active);
    }

    @Override
    public synchronized Collection<PaymentSystemPlugin> getAvailableProcessings() {
        return supported.stream().filter(p -> !active.contains(p)).collect(Collectors.toList());
    }

    @Override
    public Collection<PaymentSystemPlugin> getSupportedProcessings() {
        return Collections.unmodifiableList(supported);
    }

    @Override
    public synchronized void addProcessing(PaymentSystemPlugin processing) {
        if (active.add(processing)) {
            saveActive();
            startPlugin(processing);
        }
    }

    @Override
    public synchronized void removeProcessing(PaymentSystemPlugin processing) {
        if (active.remove(processing)) {
            saveActive();
            stopPlugin(processing);
        }
    }

    private void saveActive() {
        settings.setStringAndSave(ACTIVE, active.stream().map(PaymentSystemPlugin::getProvider).collect(Collectors.joining(",")));
    }

    @Override
    public synchronized PaymentSystemPlugin getActivePlugin(String client) {
        return find(active, client);
    }

    @Override
    public PaymentSystemPlugin getPlugin(String tag) {
        return find(supported, tag);
    }

    @Override
    public List<BankTerminal> getActiveTerminals() {
        return new ArrayList<>(getActiveProcessings());
    }

    @Override
    public List<? extends ReportOperation> getAvailableOperations(String tag) {
        PaymentSystemPlugin plugin = getActivePlugin(tag);
        return plugin == null ? Collections.emptyList() : plugin.getAvailableOperations();
    }

    @Override
    public List<String> dailyLog(String tag, LocalDateTime closeDate, CloseShiftListener listener) {
        PaymentSystemPlugin plugin = getActivePlugin(tag);
        return plugin == null ? Collections.emptyList() : plugin.dailyLog(closeDate, listener);
    }

    @Override
    public String getPaymentInstructionForDialog(String tag) {
        return activePlugin(tag).getPaymentInstructionForDialog();
    }

    @Override
    public String getPaymentInstructionForPrint(String tag) {
        return activePlugin(tag).getPaymentInstructionForPrint();
    }

    @Override
    public String getPaymentHintForPrint(String tag) {
        return activePlugin(tag).getPaymentHintForPrint();
    }
}
