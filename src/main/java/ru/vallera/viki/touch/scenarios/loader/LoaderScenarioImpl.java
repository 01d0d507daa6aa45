/*
 * Starts the touch cash application. init registers callbacks for beans that arrive later and
 * reads settings, and it must run first, because executeWith reads those settings. executeWith
 * then takes one of three paths: the factory test when the system is not activated, the
 * first-start wizard when setup is incomplete, or a normal start. A normal start builds the
 * header, tiles, purchase and summarize panels, then switches to login mode. A RecoveryException
 * from any path leads to recovery mode. Keyboard, scanner, customer display and header tool input
 * are all routed to EventManager.
 */
package ru.vallera.viki.touch.scenarios.loader;

import static ru.vallera.viki.gwt.entities.header.HeaderMenuTools.BACKWARD;
import static ru.vallera.viki.gwt.entities.header.HeaderMenuTools.MENU;
import static ru.vallera.viki.gwt.entities.header.HeaderMenuTools.SKIP;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.CREATE_PRODUCT;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.DEFER;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.DELETE;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.FILTER;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.KEBAB;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.PRINTER;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.REFRESH;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.SEARCH;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.SORT;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.TAP;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.TRUCK;

import java.io.IOException;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.pos.settings.loyalty.ExternalLoyaltySettings;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.utils.StartFileUtils;
import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.common.LoginMode;
import ru.vallera.viki.core.scenarios.common.PanicScenario;
import ru.vallera.viki.core.scenarios.loader.FiscalPrinterAvailableCheckingScenario;
import ru.vallera.viki.core.scenarios.loader.LoaderScenario;
import ru.vallera.viki.core.scenarios.loader.first.FirstStartWizardScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryTestScenario;
import ru.vallera.viki.core.scenarios.recovery.RecoveryMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderEntity;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.summarize.SummarizeAccumulator;
import ru.vallera.viki.gwt.entities.summarize.SummarizeEntity;
import ru.vallera.viki.gwt.main.CoreManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.main.keyboard.LongPressExecutor;
import ru.vallera.viki.gwt.main.keyboard.VikiKeyboard;
import ru.vallera.viki.gwt.main.keyboard.keys.KeySequenceFactory;
import ru.vallera.viki.gwt.places.common.HeaderManager;
import ru.vallera.viki.gwt.places.common.PanicPlaceManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.gwt.places.sale.TilesManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FMDiscoveryInLoadingModeStep;
import ru.vallera.viki.touch.scenarios.purchase.BasePurchaseMode;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.remote.RemoteScanner;
import ru.cynelin.scanner.BarcodeListener;
import ru.cynelin.scanner.BarcodeScannerModule;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.services.comproxy.CynelinAgentService;
import ru.cynelin.start.services.mission_control.RecoveryException;
import ru.cynelin.start.services.mission_control.StartProblem;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.StopTimer;

public class LoaderScenarioImpl implements LoaderScenario {

	private static final Logger log = LoggerFactory.getLogger(LoaderScenarioImpl.class);

	/**
	 * Set from callbacks registered in init rather than directly, so it can still be null when the
	 * header or tiles are built; initHead and initGoodsCatalog wrap it in Optional for that
	 * reason.
	 */
	private CatalogTileModel catalogTileModel;
	private CheckService checkService;
	private StartSettings startSettings;
	private CashSettings cashSettings;
	private ExternalLoyaltySettings externalLoyaltySettings;

	@UI
	private CoreManager coreManager;
	@UI
	private StatusManager statusManager;
	@UI
	private TilesManager tilesManager;
	@UI
	private HeaderManager headerManager;
	@UI
	private PurchaseManager purchaseManager;
	@UI
	private PanicPlaceManager panicManager;
	@UI
	private DialogManager dialogManager;

	@Use
	private FactoryTestScenario factoryTestScenario;
	@Use
	private FirstStartWizardScenario firstStartWizardScenario;
	@Use
	private FiscalPrinterAvailableCheckingScenario fiscalPrinterAvailableCheckingScenario;
	@Use
	private PanicScenario panicScenario;
	@Use
	private RecoveryMode recoveryMode;

	private StartLoyalService loyalService;

	/**
	 * Created only on the normal start path by initSummarizeCash; updateMaxCheckAmount
	 * dereferences it, so that call needs a normal start to have happened first.
	 */
	private SummarizeAccumulator accumulator;

	/**
	 * Compared with the external loyalty plugin setting at start; a match clears the plugin and
	 * shows an alert.
	 */
	private static final String DEPRECATED_LOYALTY = "POKUPAIKA";

	@Override
	public void init() {
		// Errors thrown inside CoreExecutor tasks end the scenario execution that is current at
		// that moment.
		CoreExecutor.setOnErrorInThread(this::onCoreExecutorException);

		VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, v -> catalogTileModel = v.getCatalogTileModel());
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, v -> checkService = v);
		VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, v -> loyalService = v);
		// The agent is stopped as soon as its service bean becomes available, not at any later
		// point of the start.
		VikiBundleManager.getBeanWhenAvailable(CynelinAgentService.class, CynelinAgentService::stopCynelinAgent);

		startSettings = SettingsManager.getSettings(StartSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		externalLoyaltySettings = SettingsManager.getSettings(ExternalLoyaltySettings.class);
	}

	private void onCoreExecutorException(Throwable e) {
		// When no execution is current, the error is not passed on from here.
		ScenarioExecutionManager.getCurrentExecution().ifPresent(execution -> execution.onFinishWithError(e));
	}

	@Override
	public void executeWith(RuntimeException exception) {
		try {
			// Rethrowing the given exception here sends a RecoveryException into the recovery
			// branch below; any other RuntimeException leaves the method uncaught.
			if (exception != null) {
				throw exception;
			}

			statusManager.updateTime(Now.localTime());

			initKeyboard();

			// Activation is checked before first setup, so an unactivated system always gets the
			// factory test, even if setup is incomplete.
			if (!StartSystemInfo.isActivated()) {
				loadFactoryTest();
			} else if (!startSettings.isFirstSetupComplete()) {
				DaemonManager.loadFirstStartDaemons();
				StartSystemInfo.setSuccessfulStart();
				firstStartWizardScenario.run();
			} else {
				FMDiscoveryInLoadingModeStep.deleteTempFiles();

				// The temp directory is removed only on the first start after an update; a failed
				// delete is logged and the start goes on.
				if (StartSystemInfo.isFirstStartAfterUpdate()) {
					statusManager.addStatus(InfoStatusItem.FIRST_START_AFTER_UPDATE, StartProductInfo.getInstance().getShortVersionWithProductName());
					try {
						if (Files.isDirectory(StartConstants.CASH_TEMP)) {
							FileUtils.deleteDirectory(StartConstants.CASH_TEMP.toFile());
						}
					} catch (IOException e) {
						log.error("Unable to delete temp directory", e);
					}
				}
				if (StartFileUtils.isNotAsAdministratorRunning()) {
					statusManager.addTemporaryStatus(AlertStatusItem.NOT_ADMIN_MODE);
				}
				// The plugin setting is set to null on this start, so the alert is raised only
				// while the old value is still stored.
				if (DEPRECATED_LOYALTY.equals(externalLoyaltySettings.getPlugin())) {
					statusManager.addTemporaryStatus(AlertStatusItem.POKUPAIKA_OFF);
					externalLoyaltySettings.setPlugin(null);
				}

				// setSuccessfulStart is reached only if loadModel returns without throwing. The
				// update status shown above is removed only after the switch to login mode
				// returns.
				initScreenSaver();
				loadModel();
				StartSystemInfo.setSuccessfulStart();
				fiscalPrinterAvailableCheckingScenario.run();
				ScenarioExecutionManager.switchMode(LoginMode.class);
				statusManager.removeStatus(InfoStatusItem.FIRST_START_AFTER_UPDATE);
			}
		} catch (RecoveryException e) {
			log.error("Error on start cash", e);
			loadRecoveryMode(e.getProblem());
		}
	}

	private void loadRecoveryMode(StartProblem problem) {
		// The panic executor and the header are set up before the factory daemons and the recovery
		// mode are started. The header uses whatever catalog model has arrived by then, or the
		// plain form without tabs.
		initPanicService();
		initHead();
		DaemonManager.loadFactoryDaemons();
		recoveryMode.activate();
		recoveryMode.executeWith(problem);
	}

	private void loadFactoryTest() {
		initPanicService();
		initHead();
		initScreenSaver();
		DaemonManager.loadFactoryDaemons();
		factoryTestScenario.run();
	}

	private void initKeyboard() {
		// Barcode, MSR and raw key events are handed to named CoreExecutor tasks instead of
		// running on the caller's thread. Copy and paste show a toast whose template depends on
		// the action's result.
		VikiKeyboard keyboard = new VikiKeyboard();
		keyboard.onBarcode(barcode -> CoreExecutor.runAsync(() -> EventManager.eventBarcode(barcode, dialogManager, true), "EventBarcode"));
		keyboard.onMSR((msr1, msr2) -> CoreExecutor.runAsync(() -> EventManager.eventMSR(msr1, msr2), "EventMSR"));
		keyboard.onRawKey(rawkey -> CoreExecutor.runAsync(() -> EventManager.eventRawKey(rawkey), "EventRawKey"));
		// Copy passes an empty failure template, so a failed copy formats to an empty toast text;
		// a failed paste shows the clipboard text after the message.
		keyboard.onCopy(() -> copyPaste(EventManager::eventCopy, "Скопировано: %s", ""));
		keyboard.onPaste(() -> copyPaste(EventManager::eventPaste, "Вставлено: %s", "Недопустимый текст в буфере обмена:<br/>%s"));

		// Remote and local scanners get the same listener, each one once its bean becomes
		// available.
		VikiBundleManager.getBeanWhenAvailable(RemoteScanner.class, this::setScannerListener);
		VikiBundleManager.getBeanWhenAvailable(BarcodeScannerModule.class, this::setScannerListener);

		VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, cd -> cd.addPaymentTypeListener(EventManager::eventChoosePaymentType));

		coreManager.setKeyEventHandler(new KeySequenceFactory(keyboard));
		coreManager.setHardwareButtonExecutor(new LongPressExecutor(EventManager::eventShutdownByHardButton, EventManager::eventLogout));
		coreManager.setShutdownHandler(EventManager::eventShutdownByBrowserClosure);
	}

	/**
	 * Unlike keyboard barcodes, scanner barcodes call EventManager directly on the scanner's
	 * callback thread. If setting the listener fails, the scanner stays without one and only a log
	 * line records it.
	 */
	private void setScannerListener(BarcodeListener scanner) {
		try {
			scanner.setListener(barcode ->
					EventManager.eventBarcode(barcode, dialogManager)
			);
		} catch (RemoteException e) {
			log.error("Unable to set barcode listener on scanner", e);
		}
	}

	private void copyPaste(Supplier<Boolean> action, String title, String wrong) {
		// The Boolean returned by the action picks the template: true selects title, false selects
		// wrong.
		if (action.get()) showCopyPaste(title);
		else showCopyPaste(wrong);
	}

	private void showCopyPaste(String title) {
		// The clipboard is read on a CoreExecutor task after a 300 ms sleep. Any exception,
		// including a bad format, is logged at warn level and no toast is shown.
		CoreExecutor.runAsync(() -> {
			try {
				ThreadUtils.sleep(300);
				String clipboard = SystemUtils.getClipboardString();
				dialogManager.showToast(String.format(title, clipboard));
			} catch (Exception e) {
				log.warn("Can't show toast with title '{}'. {}.message is '{}'", title, e.getClass().getSimpleName(), e.getMessage());
			}
		}, getClass());
	}

	private void initScreenSaver() {
		// Handlers are installed only if the screensaver is enabled and the product is embedded or
		// runs full screen; otherwise none are set.
		if (cashSettings.isScreenSaverActive() && (StartProductInfo.getInstance().isEmbedded() || startSettings.isFullScreenMode())) {
			Duration idleTimeout = cashSettings.getScreenSaverTime();
			coreManager.setScreensaverHandlers(idleTimeout, EventManager::onShowScreensaver, EventManager::onHideScreensaver);
		}
	}

	@Override
	public void onFinishWithError(ScenarioException e) {
		panicScenario.runWith(e);
	}

	private void loadModel() {
		log.info("Cash UI is started");
		DaemonManager.loadDaemons();
		initPanicService();
		// The timer is restarted after each step, so each debug line reports only that step's
		// time; the last one reads without a restart.
		StopTimer stopTimer = new StopTimer();
		// Called with a one-second and a one-minute duration.
		ThreadUtils.waitWhile(() -> VikiBundleManager.isBeansReady(VikiCatalogServiceImpl.class), Duration.ofSeconds(1), Duration.ofMinutes(1));
		log.debug("Catalog Tiles Model has ready in {}", stopTimer.getElapsedTimeAsStringAndRestart());
		initHead();
		log.debug("Header ready in {}", stopTimer.getElapsedTimeAsStringAndRestart());
		initGoodsCatalog();
		log.debug("Tiles View has ready in {}", stopTimer.getElapsedTimeAsStringAndRestart());
		initPurchase();
		log.debug("Purchase Place has ready in {}", stopTimer.getElapsedTimeAsStringAndRestart());
		initSummarizeCash();
		log.debug("Summarize Group has ready in {}", stopTimer.getElapsedTimeAsString());
	}

	private void initPanicService() {
		// Panic handling is installed before the header is built on every path that builds one:
		// normal start, factory test and recovery.
		panicManager.setPanicExecutor(panicScenario::executeSynced);
	}

	private void initPurchase() {
		// The init entity uses checkService and loyalService as the init callbacks have set them
		// by this point.
		purchaseManager
				.setOnSelectPosition(EventManager::onSelectPurchasePosition)
				.init(BasePurchaseMode.getPurchaseInitEntity(checkService, loyalService));
	}

	private void initHead() {
		headerManager.setGroupSelectedListeners(EventManager::onTileGroupChange);
		// With a catalog model, the header also gets tabs, a description edit action, and
		// summarize and edit-mode properties bound to the model. Without one, it gets only buttons
		// and tools. The orElse argument is evaluated eagerly, so initMenuButtons and initTools
		// run twice when a model exists; they re-register the same actions.
		headerManager.setHeaderEntity(Optional.ofNullable(catalogTileModel).map(m -> {
			HeaderEntity entity = new HeaderEntity(initMenuButtons(), initTools());
			entity.setTabs(m.getHeaderTabs(EventManager::editTileGroup));
			entity.setDescriptionEditingAction(m.getHeaderEditAction(EventManager::editTileGroupInHeader));
			entity.getSummarize().bind((VikiProperty) m.useSummarizeModeProperty());
			entity.getEditMode().bind((VikiProperty) m.withoutSummarizeModeProperty());
			return entity;
		}).orElse(new HeaderEntity(initMenuButtons(), initTools())));
	}

	private List<HeaderMenuTools> initMenuButtons() {
		// The buttons are shared constants, so setting an action here replaces it everywhere; each
		// call registers the actions again.
		MENU.setOnAction(EventManager::onMenuActivated);
		BACKWARD.setOnAction(EventManager::finishCurrentScenario);
		SKIP.setOnAction(EventManager::finishCurrentScenario);
		return Arrays.asList(MENU, BACKWARD, SKIP);
	}

	private List<HeaderTools> initTools() {
		// KEBAB is cleared to a null action. The returned order differs from the order of setup:
		// CREATE_PRODUCT comes fourth.
		KEBAB.setOnAction(null);
		PRINTER.setOnAction(EventManager::onPrint);
		DEFER.setOnAction(EventManager::onDeferSearch);
		SEARCH.setOnAction(EventManager::onSearch);
		DELETE.setOnAction(EventManager::onDeletePressed);
		REFRESH.setOnAction(EventManager::onRefresh);
		SORT.setOnAction(EventManager::onSort);
		FILTER.setOnAction(EventManager::onFilter);
		TRUCK.setOnAction(EventManager::onTruck);
		TAP.setOnAction(EventManager::onTap);
		CREATE_PRODUCT.setOnAction(EventManager::onCreateProduct);
		return Arrays.asList(KEBAB, PRINTER, DEFER, CREATE_PRODUCT, SEARCH, DELETE, SORT, REFRESH, FILTER, TRUCK, TAP);
	}

	private void initGoodsCatalog() {
		// Initial tiles are set only when a catalog model exists; the tile listeners are set
		// either way.
		Optional.ofNullable(catalogTileModel).ifPresent(m -> tilesManager.setInitialTiles(m.getInitTiles(), m.getTilesPerGroup(), m.getTileSizeData()));
		tilesManager.setTileEventListener(EventManager::onTilePressed);
		tilesManager.setTileClearListener(EventManager::onTileClear);
		tilesManager.setLongPressHandler(EventManager::onCatalogEditModeActivated);
	}

	private void initSummarizeCash() {
		// Two-stage calculator. A price is typed with 2 fraction digits; "x" stores it and
		// switches to a quantity with 3 fraction digits. Example: 12.50 gives sum 1250, "x" sets
		// price 1250, then 2.000 gives sum 2000, and add-to-purchase sends (1250, 2000). Without
		// "x", add sends (sum, 1000), where 1000 is one unit in thousandths.
		accumulator = new SummarizeAccumulator(2);
		accumulator.setMaxValue(cashSettings.getMaxCheckAmount());
		SummarizeEntity summarizeEntity = new SummarizeEntity(accumulator);
		summarizeEntity.getCaption().set(V.L("Purchase.SummarizeMode.ProductPrice"));
		// Both actions start disabled; the accumulator listener enables them once a positive sum
		// is typed.
		VikiBooleanProperty actionByCheckEnabledProperty = VikiBooleanProperty.of(false);
		VikiBooleanProperty actionInputByCheckEnabledProperty = VikiBooleanProperty.of(false);
		DialogServerAction actionInputByCheck = new DialogServerAction(new DialogActionInfo(V.L("Purchase.SummarizeMode.AddToPurchase")), () -> {
			// The action disables itself before reading state, so it cannot be pressed again until
			// the listener re-enables it.
			actionInputByCheckEnabledProperty.set(false);
			Long summ = accumulator.getSum();
			Long quant = null;
			// Resetting the entry and fraction digits happens after the sum is read and before the
			// stored price is checked, so the panel returns to the price stage.
			accumulator.applyString("0");
			accumulator.setFractionDigits(2);
			// A stored price means quantity entry was active: the typed sum becomes the quantity
			// and the stored price becomes the price, which is then cleared.
			if (accumulator.getPrice() > 0) {
				quant = summ;
				summ = accumulator.getPrice();
				accumulator.setPrice(0L);
			}
			summarizeEntity.getCaption().set(V.L("Purchase.SummarizeMode.ProductPrice"));
			EventManager.eventInputPriceAndQuant(summ, ObjectUtils.defaultIfNull(quant, 1000L));
		}, false);
		actionInputByCheck.enabledProperty().bind((VikiProperty) actionInputByCheckEnabledProperty);
		DialogServerAction actionSetPrice = new DialogServerAction(new DialogActionInfo("x"), () -> {
			// The typed price moves into the accumulator's price slot and the entry restarts at
			// "0" for the quantity.
			long price = accumulator.getSum();
			accumulator.applyString("0");
			accumulator.setFractionDigits(3);
			summarizeEntity.getCaption().set(V.L("Purchase.SummarizeMode.ProductQuantity"));
			accumulator.setPrice(price);
		}, false);
		actionSetPrice.enabledProperty().bind((VikiProperty) actionByCheckEnabledProperty);
		summarizeEntity.setToCheckAction(actionInputByCheck);
		summarizeEntity.setMultiplyAction(actionSetPrice);
		accumulator.setListener((text, sum) -> {
			// A null sum only updates the displayed text; the action flags keep their values.
			if (sum != null) {
				// quantity input was cleared: return to editing the stored price
				if (sum == 0 && accumulator.getPrice() > 0 && "0".equals(summarizeEntity.getAmount().get())) {
					// The stored price is restored into the entry. Example: with price 1250
					// stored, format(12.5) is written back, the price slot is cleared, and "x"
					// becomes available again.
					accumulator.setFractionDigits(2);
					sum = accumulator.getPrice();
					accumulator.setPrice(0L);
					summarizeEntity.getCaption().set(V.L("Purchase.SummarizeMode.ProductPrice"));
					accumulator.changeSum(accumulator.format(1d * sum / 100));
					text = accumulator.getString();
				}
				// Add needs a positive sum. "x" is enabled only in the price stage, when no price
				// is stored.
				actionInputByCheckEnabledProperty.set(sum > 0);
				actionByCheckEnabledProperty.set(accumulator.getPrice() == 0 && sum > 0);
			}

			summarizeEntity.getAmount().set(text);
		});
		purchaseManager.setSummarizeEntity(summarizeEntity);
	}

	@Override
	public void updateMaxCheckAmount() {
		// Applies a changed maximum to the live accumulator only; the rest of the summarize panel
		// is left as it is.
		accumulator.setMaxValue(cashSettings.getMaxCheckAmount());
	}
}
