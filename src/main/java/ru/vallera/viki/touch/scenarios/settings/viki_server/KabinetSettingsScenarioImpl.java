/*
 * Builds and shows the Kabinet settings page, which offers connect or disconnect, server host
 * fields (debug only), the Kabinet search toggle with an optional default tax, reloading products
 * and documents from the hub, exports, and deleting all products. init collects service beans and
 * settings objects, and executeSynced restores reload cooldowns from persisted timestamps, builds
 * the page with createPage and displays it with showPage. Each reload button has a Timer and a
 * single-thread scheduler that refreshes it every second. While the timer runs the button is
 * disabled and shows the remaining mm:ss; once it expires the button is re-enabled and the
 * scheduler shuts itself down. onFinishEvent stops both schedulers.
 */
package ru.vallera.viki.touch.scenarios.settings.viki_server;

import static org.apache.commons.lang3.StringUtils.isBlank;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getErrorGotItBad;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.simpleSuccessfulDialog;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsSettings.getActionProductsDialog;
import static ru.vallera.viki.lang.V.L;
import static ru.cynelin.start.configuration.DebugUtils.hasDebugFlag;
import static ru.cynelin.utils.concurrent.ThreadUtils.sleep;
import static ru.cynelin.utils.time.DateConverters.toLocalDateTime;

import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.catalog.ExportTilesScenario;
import ru.vallera.viki.core.scenarios.reports.ExcelExportProductsScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SaleReportScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.core.scenarios.settings.viki_server.ConnectToKabinetScenario;
import ru.vallera.viki.core.scenarios.settings.viki_server.KabinetSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.viki_server.SelectShiftsDiapasonScenario;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.Timer;

public class KabinetSettingsScenarioImpl implements KabinetSettingsScenario, CommonSettingsScenario {

	/**
	 * Cooldown after a successful reload, also used to restore a pending cooldown from the
	 * timestamp persisted in StartSettings.
	 */
	public static final Duration RELOAD_TIMEOUT = Duration.ofMinutes(15);

	/**
	 * Its title and description are switched by showPage between the Connect and Disconnect
	 * states.
	 */
	private RunnableSettingsItem serverConnection;
	private SettingsPageEntity page;
	private HubServerBridge hubServer;
	private CheckService checkService;
	private CatalogService catalogService;
	private FiscalPrinter fp;
	private KonturMarketConnector konturMarket;

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	@Use
	private SaleReportScenario saleReport;
	@Use
	private ConnectToKabinetScenario connectToServer;
	@Use
	private SelectTaxScenario selectTax;
	@Use
	private ExcelExportProductsScenario excelExportProducts;
	@Use
	private ExportTilesScenario exportTilesScenario;
	@Use
	private SelectShiftsDiapasonScenario inputRangeScenario;

	private ServerSettings serverSettings;
	private ToggleSettingsItem useDefaultTax;
	private RunnableSettingsItem defaultTax;

	private RunnableSettingsItem reloadProducts;
	private SettingsGroupItem kabinetGroup;
	private SettingsGroupItem kabinetGoodsGroup;
	/**
	 * Both timers start expired in executeSynced, so a refresh treats the button as available
	 * until a cooldown replaces the timer.
	 */
	private Timer reloadProductsTimer;
	private Timer reloadDocumentsTimer;
	private StartSettings startSettings;
	/**
	 * Stays null until a cooldown starts; every cooldown start creates a new executor in this
	 * field.
	 */
	private ScheduledExecutorService schedulerProducts = null;
	private ScheduledExecutorService schedulerDocuments = null;

	private RunnableSettingsItem reloadDocuments;

	@Override
	public void init() {
		// Beans arrive through callbacks, and createPage and showPage dereference hubServer and
		// konturMarket, so these must be set before executeSynced runs.
		getBeanWhenAvailable(HubServerBridge.class, it -> this.hubServer = it);
		getBeanWhenAvailable(CatalogService.class, it -> this.catalogService = it);
		getBeanWhenAvailable(CheckService.class, it -> this.checkService = it);
		getBeanWhenAvailable(FiscalPrinter.class, it -> this.fp = it);
		getBeanWhenAvailable(KonturMarketConnector.class, it -> this.konturMarket = it);

		startSettings = SettingsManager.getSettings(StartSettings.class);
		serverSettings = SettingsManager.getSettings(ServerSettings.class);
	}

	@Override
	public void executeSynced() {
		LocalDateTime lastReloadProducts = startSettings.getLastReloadProduct();
		// Default when no reload is pending; refreshReloadProducts then enables the button and
		// clears its text.
		reloadProductsTimer = Timer.expired(RELOAD_TIMEOUT);
		if (lastReloadProducts != null) {
			// Remaining cooldown is the last reload time plus 15 minutes, minus now. For example,
			// a reload at 12:00 checked at 12:05 gives 10 minutes, so a 10-minute timer starts;
			// checked at 12:20 it gives minus 5 minutes, so the stale timestamp is cleared.
			Duration duration = Duration.between(Now.localDateTime(), lastReloadProducts.plusMinutes(RELOAD_TIMEOUT.toMinutes()));
			if (duration.isZero() || duration.isNegative()) {
				startSettings.setLastReloadProduct(null);
			} else {
				reloadProductsTimer = Timer.of(duration);
				schedulerProducts = Executors.newSingleThreadScheduledExecutor();
				// The first tick runs at once, but it returns early while reloadProducts is still
				// null; createPage calls the refresh itself after building the button.
				schedulerProducts.scheduleAtFixedRate(this::refreshReloadProducts, 0, 1, TimeUnit.SECONDS);
			}
		}

		LocalDateTime lastReloadDocuments = startSettings.getLastReloadDocuments();
		reloadDocumentsTimer = Timer.expired(RELOAD_TIMEOUT);
		if (lastReloadDocuments != null) {
			// Same restoration as for products, using the separate documents timestamp and timer.
			Duration duration = Duration.between(Now.localDateTime(), lastReloadDocuments.plusMinutes(RELOAD_TIMEOUT.toMinutes()));
			if (duration.isZero() || duration.isNegative()) {
				startSettings.setLastReloadDocuments(null);
			} else {
				reloadDocumentsTimer = Timer.of(duration);
				schedulerDocuments = Executors.newSingleThreadScheduledExecutor();
				schedulerDocuments.scheduleAtFixedRate(this::refreshReloadDocuments, 0, 1, TimeUnit.SECONDS);
			}
		}

		// createPage must come first, because showPage uses page, serverConnection and the groups
		// it builds.
		createPage();
		showPage();
	}

	/**
	 * Runs on the scheduler thread every second and once from createPage. For example, 545 seconds
	 * remaining is formatted as "09:05" into the RestTime text. On expiry it clears the persisted
	 * timestamp so a restart does not restore the cooldown, then stops its own scheduler.
	 */
	private void refreshReloadProducts() {
		if (reloadProducts == null) return;
		if (reloadProductsTimer.isNotExpired()) {
			reloadProducts.setEnabled(false);
			String restTime = L("Settings.Kabinet.Connection.RestTime", DurationFormatUtils.formatDuration(reloadProductsTimer.getRemain().toMillis(), "mm:ss"));
			reloadProducts.setDescription(restTime);
		} else {
			startSettings.setLastReloadProduct(null);
			reloadProducts.setEnabled(true);
			reloadProducts.setDescription("");
			if (schedulerProducts != null) schedulerProducts.shutdownNow();
		}
	}

	/**
	 * Mirror of refreshReloadProducts for the documents button, timer, timestamp and scheduler.
	 */
	private void refreshReloadDocuments() {
		if (reloadDocuments == null) return;
		if (reloadDocumentsTimer.isNotExpired()) {
			reloadDocuments.setEnabled(false);
			String restTime = L("Settings.Kabinet.Connection.RestTime", DurationFormatUtils.formatDuration(reloadDocumentsTimer.getRemain().toMillis(), "mm:ss"));
			reloadDocuments.setDescription(restTime);
		} else {
			startSettings.setLastReloadDocuments(null);
			reloadDocuments.setEnabled(true);
			reloadDocuments.setDescription("");
			if (schedulerDocuments != null) schedulerDocuments.shutdownNow();
		}
	}

	/**
	 * Used as the success-dialog callback. It persists the current time so executeSynced can
	 * resume the cooldown later, then starts a full 15-minute timer with a one-second ticker.
	 */
	private void disableProductsReload() {
		startSettings.setLastReloadProduct(Now.localDateTime());
		reloadProductsTimer = Timer.of(RELOAD_TIMEOUT);
		schedulerProducts = Executors.newSingleThreadScheduledExecutor();
		schedulerProducts.scheduleAtFixedRate(this::refreshReloadProducts, 0, 1, TimeUnit.SECONDS);
	}

	private void disableDocumentsReload() {
		startSettings.setLastReloadDocuments(Now.localDateTime());
		reloadDocumentsTimer = Timer.of(RELOAD_TIMEOUT);
		schedulerDocuments = Executors.newSingleThreadScheduledExecutor();
		schedulerDocuments.scheduleAtFixedRate(this::refreshReloadDocuments, 0, 1, TimeUnit.SECONDS);
	}

	/**
	 * Shows a spinner while the hub reloads products. Only HubServerException is caught, and its
	 * message goes into the error dialog. On success, the cooldown begins only through the
	 * dialog's callback.
	 */
	private void reloadProducts() {
		try {
			dialogManager.showSpinner(L("Settings.Kabinet.Request.Progress"));
			hubServer.reloadProducts();
			dialogManager.showDialog(simpleSuccessfulDialog(L("Settings.Kabinet.Request.Successful"),
					L("Settings.Kabinet.ReloadProducts.Success"), this::disableProductsReload));
		} catch (HubServerException e) {
			dialogManager.showDialog(getErrorGotItBad(L("Settings.Kabinet.Request.Error"),
					e.getMessage(), dialogManager::closeDialog));
		}
	}

	/**
	 * A blank fnNumber falls back to the fiscal printer's current FN number. Only the start shift
	 * is looked up; if it is missing, the thrown exception reaches the catch below and its message
	 * is shown in the error dialog.
	 */
	private void reloadDocuments(String fnNumber, Long shiftNumberBegin, Long shiftNumberEnd) {
		try {
			dialogManager.showSpinner(L("Settings.Kabinet.Request.Progress"));
			if (isBlank(fnNumber)) fnNumber = fp.getInfo().getFnNumber();
			ShiftEntity shiftBegin = checkService.getShift(fnNumber, shiftNumberBegin);
			if (shiftBegin == null) {
				throw new Exception(String.format("Смена с номером %d и номером ФН '%s' не найдена", shiftNumberBegin, fnNumber));
			}
			// Время открытия смены с запасом в одну минуту
			LocalDateTime shiftOpenTime = toLocalDateTime(shiftBegin.getShiftOpen()).minusMinutes(1);
			// Resets documents in the given shift range through the named database function, with
			// the FN number and both shift numbers as its parameters.
			checkService.resetWrongSentDocuments("SELECT fn_resend_documents_hub(:fn_number, :shift_begin, :shift_end)", fnNumber,
					shiftNumberBegin,
					shiftNumberEnd);
			// Moves the registration date earlier so it is not after the first shift's opening.
			// For example, a registration at 09:30 and a shift opened at 08:00 give 07:59, so the
			// date becomes 07:59; a registration at 07:00 is left unchanged.
			if (serverSettings.getRegistrationDate().isAfter(shiftOpenTime)) {
				serverSettings.setRegistrationDate(shiftOpenTime);
			}
			// Sending runs on CoreExecutor after a one-second pause, so the success dialog below
			// appears without waiting for documents and counters to be sent.
			CoreExecutor.runAsync(() -> {
				sleep(Duration.ofSeconds(1));
				hubServer.sendDocumentsAndCounters(true, false);
			}, this.getClass());
			dialogManager.showDialog(
					simpleSuccessfulDialog(L("Settings.Kabinet.Request.Successful"), L("Settings.Kabinet.ReloadDocuments.Success"), this::disableDocumentsReload));
		} catch (Exception e) {
			// Catches any Exception, including the not-found case above and failures from the
			// fiscal printer or check service.
			dialogManager.showDialog(getErrorGotItBad(L("Settings.Kabinet.Request.Error"), e.getMessage(), dialogManager::closeDialog));
		}
	}

	private void createPage() {
		// Connecting is blocked while the Kontur Market connector is active, and its forbidden
		// text explains why.
		serverConnection = new RunnableSettingsItem("", this::connect).setEnabled(!konturMarket.isActive()).setDescription(konturMarket.getForbiddenText());
		// Search starts switched on only when the hub is registered and the setting is enabled.
		ToggleSettingsItem kabinetSearch = new ToggleSettingsItem(L("Settings.Kabinet.Search"), serverSettings::setKabinetSearchEnabled, hubServer.isRegistered() && serverSettings.isKabinetSearchEnabled());
		useDefaultTax = new ToggleSettingsItem(L("Settings.Kabinet.Search.UseDefaultTax"), this::setUseDefaultTax, serverSettings.isUseDefaultTax());
		defaultTax = new RunnableSettingsItem(L("Settings.Kabinet.Search.DefaultTax"), serverSettings.getDefaultTax().getDescription(),
				() -> onDefaultTaxEdit(serverSettings.getDefaultTax()));
		// The default tax row shows or hides with the toggle's change property, and
		// defaultTaxGroup below does the same with kabinetSearch.
		defaultTax.visibleProperty().bind(useDefaultTax.onChangeProperty());
		reloadProducts = new RunnableSettingsItem(L("Settings.Kabinet.ReloadProducts"),
				() -> dialogManager.showDialog(getActionProductsDialog(L("Settings.Kabinet.ReloadProducts") + "?", DialogImage.PRODUCTS, DialogStyle.WARNING,
						dialogManager::closeDialog, this::reloadProducts)));
		reloadDocuments = new RunnableSettingsItem(L("Settings.Kabinet.ReloadDocuments"),
				() -> dialogManager.showDialog(getActionProductsDialog(L("Settings.Kabinet.ReloadDocuments") + "?", DialogImage.PRINTER, DialogStyle.WARNING,
						dialogManager::closeDialog,
						() -> inputRangeScenario.run().ifPresent(range -> reloadDocuments(range.getFnNumber(), range.getNumberBegin(), range.getNumberEnd())))));

		// Applies any pending cooldown to the newly built buttons, because scheduler ticks before
		// this point returned early.
		refreshReloadProducts();
		refreshReloadDocuments();

		RunnableSettingsItem goodsExport = new RunnableSettingsItem(L("Settings.Kabinet.ExportProducts"),
				() -> dialogManager.showDialog(getActionProductsDialog(L("Settings.Kabinet.ExportProducts") + "?", DialogImage.PRODUCTS, DialogStyle.WARNING,
						dialogManager::closeDialog, () -> excelExportProducts.run())));
		RunnableSettingsItem tilesExport = new RunnableSettingsItem(L("Settings.Kabinet.ExportTiles"),
				() -> dialogManager.showDialog(getActionProductsDialog(L("Settings.Kabinet.ExportTiles") + "?", DialogImage.PRODUCTS, DialogStyle.WARNING,
						dialogManager::closeDialog, () -> exportTilesScenario.run())));
		RunnableSettingsItem deleteProducts = new RunnableSettingsItem(L("Settings.Kabinet.DeleteProducts"),
				() -> dialogManager.showDialog(getActionProductsDialog(L("Settings.Kabinet.DeleteProducts") + "?", DialogImage.PRODUCTS, DialogStyle.ALERT,
						dialogManager::closeDialog, this::deleteProducts)));
		SettingsGroupItem defaultTaxGroup = new SettingsGroupItem("", useDefaultTax, defaultTax);
		defaultTaxGroup.setAdditionalStyle("-column -hide-border");
		defaultTaxGroup.visibleProperty().bind(kabinetSearch.onChangeProperty());

		RunnableSettingsItem salesExport = new RunnableSettingsItem(L("Shifts.LoadSaleReport"), () -> saleReport.runWith(ReportType.SALES));
		RunnableSettingsItem ordersExport = new RunnableSettingsItem(L("Shifts.LoadOrderReport"), () -> saleReport.runWith(ReportType.ORDERS));

		// One English keyboard task is shared by all four host fields.
		ShowKeyboardTask engKeyboard = KeyboardFactory.stringKeyboard(KeyboardLayout.ENG).getTask();

		// kabinetGroup and kabinetGoodsGroup are assigned inline so that showPage can later update
		// them. The server hosts group is visible only when the debug flag is set.
		page = new SettingsPageEntity(new SettingsPageInfo(),
				new SettingsGroupItem("", kabinetGroup = new SettingsGroupItem("", serverConnection),
						new SettingsGroupItem(L("Settings.Kabinet.Servers"),
								new EditableSettingsItem(L("Settings.Kabinet.Servers.Kabinet"), serverSettings.getKabinetHost(),
										serverSettings::setKabinetHost).setKeyboardTask(engKeyboard),
								new EditableSettingsItem(L("Settings.Kabinet.Servers.HUB"), serverSettings.getHubHost(),
										serverSettings::setHubHost).setKeyboardTask(engKeyboard),
								new EditableSettingsItem(L("Settings.Kabinet.Servers.Update"), serverSettings.getUpdateHost(),
										serverSettings::setUpdateHost).setKeyboardTask(engKeyboard),
								new EditableSettingsItem(L("Settings.Kabinet.Servers.Statistics"), serverSettings.getStatisticsHost(),
										serverSettings::setStatisticsHost).setKeyboardTask(engKeyboard)).setVisible(hasDebugFlag()),
						kabinetGoodsGroup = new SettingsGroupItem(L("Settings.Kabinet.Work"), kabinetSearch, reloadProducts, reloadDocuments,
								defaultTaxGroup),
						new SettingsGroupItem(L("Settings.Kabinet.Manage"), salesExport, ordersExport, goodsExport, tilesExport, deleteProducts)));
	}

	private void connect() {
		// Re-shows the page only when the connect scenario returns true, so its registered or
		// unregistered state is refreshed; an empty or false result leaves the page as it is.
		if (connectToServer.run().orElse(false)) {
			showPage();
		}
	}

	private void onDefaultTaxEdit(Tax tax) {
		// The scenario receives the current tax and the setter that stores the choice. An empty
		// result turns the use-default-tax toggle off, and a selection updates the row's
		// description.
		Tax selectedTax = selectTax.runWith(new SelectTaxScenarioParameter(tax, L("Settings.Kabinet.Search.DefaultTax"), serverSettings::setDefaultTax)).orElse(null);
		if (selectedTax != null) {
			defaultTax.setDescription(selectedTax.getDescription());
		} else {
			useDefaultTax.set(false);
		}
	}

	/**
	 * The description is cleared before the change. Switching on immediately opens tax selection
	 * with no preselected tax, and switching off also clears the stored default tax.
	 */
	private void setUseDefaultTax(boolean value) {
		defaultTax.setDescription(null);
		serverSettings.setUseDefaultTax(value);
		if (value) {
			onDefaultTaxEdit(null);
		} else {
			serverSettings.setDefaultTax(null);
		}
	}

	private void deleteProducts() {
		try {
			dialogManager.showSpinner(L("Settings.Kabinet.DeletingProducts"));
			// Only SQLException is caught, and its message is shown in the error dialog.
			catalogService.deleteAllProducts();
			dialogManager.showDialog(simpleSuccessfulDialog(L("Settings.Kabinet.ProductsDeleted"), null, dialogManager::closeDialog));
		} catch (SQLException e) {
			dialogManager.showDialog(getErrorGotItBad(L("Settings.Kabinet.DeletingProducts.Error"), e.getMessage(), dialogManager::closeDialog));
		}
	}

	private void showPage() {
		// When registered, the button offers disconnect and shows the owner, the registration hint
		// is cleared and the goods group is shown. Otherwise the button offers connect, the hint
		// names the hub host and the goods group is hidden. The same page object is shown in both
		// cases.
		if (hubServer.isRegistered()) {
			page.getInfo().setDescription("");
			serverConnection.setTitle(L("Settings.Kabinet.Disconnect")).setDescription(serverSettings.getOwner());
			kabinetGroup.setDescription("");
			showKabinetSettings(true);
		} else {
			serverConnection.setTitle(L("Settings.Kabinet.Connect")).setDescription(getDescriptionText()).setEnabled(!konturMarket.isActive());
			kabinetGroup.setDescription(L("Settings.Kabinet.Registration.Hint", serverSettings.getHubHost()));
			showKabinetSettings(false);
		}

		settingsManager.showSettingPage(page);
	}

	@NotNull
	private String getDescriptionText() {
		// Because the ternary binds looser than +, the debug host:port line is appended only to
		// the GetPin text, never to the Kontur Market forbidden text.
		return konturMarket.isActive() ? konturMarket.getForbiddenText() : L("Settings.Kabinet.Registration.GetPin", serverSettings.getKabinetHost())
				+ (hasDebugFlag() ? "\nКасса подключена к " + serverSettings.getHubHost() + ":" + serverSettings.getHubPort() : "");
	}

	private void showKabinetSettings(boolean show) {
		kabinetGoodsGroup.setVisible(show);
	}

	@Override
	public String getHeaderTitle() {
		return L("Settings.Kabinet");
	}

	@Override
	public void onFinishEvent() {
		// Stops both tickers so no scheduler thread keeps updating the page's items after the
		// scenario finishes; either may still be null if no cooldown ever started.
		if (schedulerDocuments != null) schedulerDocuments.shutdownNow();
		if (schedulerProducts != null) schedulerProducts.shutdownNow();
		completeScenarioVoidResult();
	}
}
