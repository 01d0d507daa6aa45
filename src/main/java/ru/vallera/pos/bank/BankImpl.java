package ru.vallera.pos.bank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.configuration.Constants;
import ru.vallera.pos.CashException;
import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankCard;
import ru.vallera.pos.bank.datastruct.BankOperation;
import ru.vallera.pos.bank.datastruct.DailyLogData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.datastruct.ReversalData;
import ru.vallera.pos.bank.datastruct.SaleData;
import ru.vallera.pos.bank.datastruct.ServiceBankOperation;
import ru.vallera.pos.bank.datastruct.SlipHeader;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.bank.filebased.AbstractFileBasedBank;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.CloseShiftListener;

/**
 * Банковский терминал кассы: плагины терминалов загружает PluginsLoader из
 * config/plugins/bank-&lt;провайдер&gt;-config.xml, выбранный терминал и признак работы с ним хранятся
 * в BankSettings (bank.properties). Операции идут на выбранный терминал; если работа с терминалом
 * выключена или выбран внешний терминал, операции бросают BankException.
 */
public class BankImpl implements Bank {

	private static final Logger LOG = LoggerFactory.getLogger(BankImpl.class);

	private final BankSettings settings;
	private final List<PluginTerminal> terminals = new ArrayList<>();
	private final ExternalBankTerminal externalTerminal = new ExternalBankTerminal();
	private volatile PluginTerminal active;

	public BankImpl() {
		this(new PluginsLoader<>(Constants.BANK), SettingsManager.getSettings(BankSettings.class));
	}

	public BankImpl(PluginsLoader<AbstractFileBasedBank> pluginsLoader, BankSettings settings) {
		this.settings = settings;
		for (String provider : pluginsLoader.getProviders()) {
			AbstractFileBasedBank plugin = pluginsLoader.loadPlugin(provider);
			if (plugin != null) {
				terminals.add(new PluginTerminal(plugin));
			}
		}
	}

	/** Терминал, которым работает плагин. */
	private static final class PluginTerminal implements BankTerminal {

		private final AbstractFileBasedBank plugin;

		private PluginTerminal(AbstractFileBasedBank plugin) {
			this.plugin = plugin;
		}

		@Override
		public String getProvider() {
			return plugin.getProvider();
		}

		@Override
		public String getReadableName() {
			return plugin.getReadableName();
		}
	}

	/** Запускает выбранный терминал, если работа с ним включена; ошибку запуска только пишет в журнал. */
	@Override
	public void start() throws CashException {
		try {
			startSelected();
		} catch (CashException e) {
			LOG.error("Bank terminal start failed: {}", e.getMessage(), e);
		}
	}

	private void startSelected() throws CashException {
		active = null;
		BankTerminal terminal = getBankTerminal();
		if (isEnabled() && terminal instanceof PluginTerminal) {
			((PluginTerminal) terminal).plugin.start();
			active = (PluginTerminal) terminal;
			LOG.info("Bank terminal {} started", terminal.getProvider());
		}
	}

	@Override
	public void stop() throws CashException {
		PluginTerminal terminal = active;
		active = null;
		if (terminal != null) {
			terminal.plugin.stop();
		}
	}

	/** @return плагин запущенного терминала; иначе BankException */
	private AbstractFileBasedBank activePlugin() throws BankException {
		PluginTerminal terminal = active;
		if (terminal == null) {
			throw new BankException("Банковский терминал не подключён");
		}
		return terminal.plugin;
	}

	// ---------------------------------------------------------------- выбор терминала

	@Override
	public boolean isEnabled() {
		return settings.isBankEnabled();
	}

	@Override
	public void setEnabled(boolean enabled) {
		settings.getConfig().setBoolAndSave("bankEnabled", enabled);
	}

	/** @return выбранный терминал; внешний, если терминал не выбран или его плагина нет */
	@Override
	public BankTerminal getBankTerminal() {
		BankTerminal terminal = getByProvider(settings.getProvider());
		return terminal == null ? externalTerminal : terminal;
	}

	@Override
	public void setBankTerminal(BankTerminal bankTerminal) {
		settings.getConfig().setStringAndSave("provider", bankTerminal.getProvider());
	}

	@Override
	public List<BankTerminal> getSupportedTerminals() {
		List<BankTerminal> result = new ArrayList<>(terminals);
		result.add(externalTerminal);
		return result;
	}

	@Override
	public BankTerminal getByProvider(String provider) {
		return getSupportedTerminals().stream().filter(t -> t.getProvider().equals(provider)).findFirst().orElse(null);
	}

	@Override
	public void onSettingsChanged(Consumer<String> showStatus) throws BankException {
		try {
			stop();
			showStatus.accept("Подключение банковского терминала");
			startSelected();
		} catch (BankException e) {
			throw e;
		} catch (CashException e) {
			throw new BankException(e.getMessage(), e);
		}
	}

	@Override
	public Boolean moduleIsAvailable() {
		return isEnabled() && active != null;
	}

	@Override
	public boolean pluginCheckState(String provider) {
		PluginTerminal terminal = active;
		return terminal != null && terminal.getProvider().equals(provider);
	}

	@Override
	public boolean isPluginAvailable(Class pluginClass) {
		PluginTerminal terminal = active;
		return terminal != null && pluginClass.isInstance(terminal.plugin);
	}

	private List<String> providers() {
		return terminals.stream().map(PluginTerminal::getProvider).collect(Collectors.toList());
	}

	@Override
	public List<String> getBankPaymentProviders() {
		return providers();
	}

	@Override
	public List<String> getServiceOperationProviders() {
		return terminals.stream().filter(t -> !t.plugin.getAvailableServiceOperations().isEmpty())
				.map(PluginTerminal::getProvider).collect(Collectors.toList());
	}

	@Override
	public List<String> getDailyLogProviders() {
		return providers();
	}

	/** Дочерних карт у терминалов нет: 0. */
	@Override
	public String getChildCardBankId() {
		return "0";
	}

	// ---------------------------------------------------------------- операции

	@Override
	public AuthorizationData sale(SaleData saleData) throws BankException {
		return activePlugin().sale(saleData);
	}

	@Override
	public AuthorizationData reversal(ReversalData reversalData) throws BankException {
		return activePlugin().reversal(reversalData);
	}

	@Override
	public AuthorizationData refund(RefundData refundData) throws BankException {
		return activePlugin().refund(refundData);
	}

	/** Терминалы, работающие через программу производителя, сообщают только итог операции. */
	@Override
	public AuthorizationData sale(SaleData saleData, Consumer<String> showMessage) throws BankException {
		return sale(saleData);
	}

	@Override
	public AuthorizationData reversal(ReversalData reversalData, Consumer<String> showMessage) throws BankException {
		return reversal(reversalData);
	}

	@Override
	public AuthorizationData refund(RefundData refundData, Consumer<String> showMessage) throws BankException {
		return refund(refundData);
	}

	@Override
	public boolean isDailyLog() {
		return active != null;
	}

	@Override
	public List<List<String>> dailyLog(CloseShiftListener listener) throws BankException {
		return activePlugin().dailyLog(message -> listener.showStatus(message, false));
	}

	@Override
	public DailyLogData dailyLog(Long dailyLogId, String provider) throws BankException {
		PluginTerminal terminal = terminals.stream().filter(t -> t.getProvider().equals(provider)).findFirst()
				.orElseThrow(() -> new BankException("Нет банковского терминала " + provider));
		DailyLogData result = new DailyLogData();
		List<String> slip = new ArrayList<>();
		terminal.plugin.dailyLog(message -> LOG.info("Daily log {}: {}", provider, message)).forEach(slip::addAll);
		result.setSlip(slip);
		return result;
	}

	@Override
	public List<? extends BankOperation> getAvailableOperations() {
		PluginTerminal terminal = active;
		return terminal == null ? Collections.emptyList() : terminal.plugin.getAvailableOperations();
	}

	@Override
	public List<? extends BankOperation> getAvailableServiceOperations() {
		PluginTerminal terminal = active;
		return terminal == null ? Collections.emptyList() : terminal.plugin.getAvailableServiceOperations();
	}

	@Override
	public List<List<String>> processServiceOperation(BankOperation operation, CloseShiftListener listener) throws BankException {
		listener.showStatus(operation.getTitle(), false);
		return operation.execute();
	}

	/** Операции BankPlugin: у терминалов через программу производителя их нет. */
	@Override
	public List<List<String>> processServiceOperation(ServiceBankOperation serviceOperation) throws BankException {
		if (serviceOperation.getProvider() == null) {
			throw new BankException("Нет терминала для операции " + serviceOperation.getCommandTitle());
		}
		return serviceOperation.getProvider().processServiceOperation(serviceOperation);
	}

	@Override
	public List<? extends ServiceBankOperation> getAvailableServiceOperations(String provider) {
		return Collections.emptyList();
	}

	@Override
	public BankCard getBankCardInfo() throws BankException {
		throw new BankException("Запрос сведений о карте не поддерживается терминалом");
	}

	@Override
	public AuthorizationData getBankCardBalance() throws BankException {
		throw new BankException("Запрос баланса карты не поддерживается терминалом");
	}

	// ---------------------------------------------------------------- диалоги и слипы

	/** Терминалы не ведут диалогов с кассиром. */
	@Override
	public void addDialogListener(BankDialogEvent listener, String provider) {
	}

	@Override
	public void sendDialogResponse(BankDialogType dialogType, String response, String provider) {
	}

	@Override
	public void closeDialog(String provider) {
	}

	@Override
	public boolean isSecondBankPaymentAllowed(String provider) {
		return false;
	}

	/** Слипы печатает программа терминала со своим заголовком. */
	@Override
	public void setSlipHeader(SlipHeader header) {
	}

	@Override
	public void updateBankSlipHeader(PurchaseEntity purchase, List<String> headerLines) {
	}

	@Override
	public void eventLocalizationChanged(String languageCode, Locale swtLocale) {
	}
}
