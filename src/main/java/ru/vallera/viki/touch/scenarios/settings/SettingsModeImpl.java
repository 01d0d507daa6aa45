/*
 * Builds the settings main page as captioned groups of items, and each item runs one settings
 * scenario when tapped. makeItemForScenario records every item in scenariosForMenu, keyed by its
 * scenario, and updateMenu later walks that map to enable or disable each item and set its
 * description from the scenario's current availability. The network group and its Ethernet item
 * share the ethernetVisible property, which starts false and changes only in updateNetworkVisible.
 * onInitUI must fill groups before showMode displays them. On activation and on resume the menu is
 * refreshed, and activation first runs printer time sync and purchase finalization unless a
 * start-key validation scenario still exists.
 */
package ru.vallera.viki.touch.scenarios.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.GoodsImportRootScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.about.AboutDeviceScenario;
import ru.vallera.viki.core.scenarios.loader.CynelinStartKeyValidatorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.FinalizePaidPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SetTimeToPrinterScenario;
import ru.vallera.viki.core.scenarios.settings.SettingsMode;
import ru.vallera.viki.core.scenarios.settings.alcohol.egais.EgaisSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.AlcoholRestrictionsScenario;
import ru.vallera.viki.core.scenarios.settings.date.DateTimeSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.EdoSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.MarkedGoodsSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.CashDrawerSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.ExchangeSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.ScannerSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.BankTerminalSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.CustomerDisplaysSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.lottery.LotterySettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.loyalty.ExternalLoyaltySettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.PackagingSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.PaymentSystemsSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.ScalesSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.external_purchases.ExternalPurchasesSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.KktSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.network.EthernetNetworkSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.network.VPNSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.prisma.PrismaSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.rutoken.RutokenSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SaleRulesScenario;
import ru.vallera.viki.core.scenarios.settings.shop.ShopInfoScenario;
import ru.vallera.viki.core.scenarios.settings.update.UpdateSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.users.UserSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.viki_server.KabinetSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.wifi.WiFiSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.SettingsGroupInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsMainPageEntity;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.start.configuration.DebugUtils;

public class SettingsModeImpl implements SettingsMode, GoodsImportRootScenario
{
	@Use
	private FinalizePaidPurchaseScenario finalizePaidPurchase;
	@Use
	private SetTimeToPrinterScenario setTimeToPrinter;

	@Use
	private EthernetNetworkSettingsScenario networkSettings;
	@Use
	private WiFiSettingsScenario wifiSettings;
	@Use
	private VPNSettingsScenario vpnSettings;
	@Use
	private DateTimeSettingsScenario dateTimeSettings;
	@Use
	private AboutDeviceScenario aboutDevice;
	@Use
	private UpdateSettingsScenario updateSettingsScenario;
	@Use
	private KktSettingsScenario kktSettingsScenario;
	@Use
	private SaleRulesScenario saleRules;
	@Use
	private ShopInfoScenario shopInfo;
	@Use
	private EgaisSettingsScenario egaisSettingsScenario;
	@Use
	private PrismaSettingsScenario prismaSettings;
	@Use
	private ExternalPurchasesSettingsScenario externalPurchasesSettings;
	@Use
	private BankTerminalSettingsScenario bankTerminalSettingsScenario;
	@Use
	private PaymentSystemsSettingsScenario paymentSystemsSettingsScenario;
	@Use
	private ExternalLoyaltySettingsScenario externalLoyaltySettingsScenario;
	@Use
	private ScalesSettingsScenario scalesSettingsScenario;
	@Use
	private ScannerSettingsScenario scannerSettingsScenario;
	@Use
	private UserSettingsScenario userSettingsScenario;
	@Use
	private AlcoholRestrictionsScenario alcoholRestrictionsSettingsScenario;
	@Use
	private RutokenSettingsScenario rutokenSettingsScenarioImpl;
	@Use
	private ExchangeSettingsScenario exchangeSettingsScenario;
	@Use
	private KabinetSettingsScenario kabinetSettingsScenario;
	@Use
	private CashDrawerSettingsScenario cashDrawerSettingsScenario;
	@Use
	private EdoSettingsScenario edoSettingsScenario;
	@Use
	private MarkedGoodsSettingsScenario markedGoodsSettingsScenario;
	@Use
	private PackagingSettingsScenario packagingSettingsScenario;
	@Use
	private LotterySettingsScenario lotterySettingsScenario;
	@Use
	private CustomerDisplaysSettingsScenario customDisplaysSettingsScenario;

	@UI
	private SettingsPlaceManager settingsManager;
	/**
	 * Assigned by the bean callback registered in init, and used when the mode is activated to
	 * report the switch to service mode.
	 */
	private TechProcessEvents tpe;

	/**
	 * Lets updateMenu reach each menu item from its scenario; a scenario added twice would keep
	 * only the later item.
	 */
	private final Map<Scenario<?, ?>, RunnableSettingsItem> scenariosForMenu = new HashMap<>();
	/**
	 * Starts false, so the network group and the Ethernet item stay hidden until updateMenu has
	 * run at least once.
	 */
	private final VikiProperty<Boolean> ethernetVisible = VikiBooleanProperty.of(false);

	/**
	 * Only appended to, in onInitUI; showMode wraps this same list in the main-page entity.
	 */
	private final List<BaseSettingsItem> groups = new ArrayList<>();

	@Override
	public void init()
	{
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, obj -> tpe = obj);
	}

	@Override
	public void onInitUI(GwtUIManager manager)
	{
		boolean isWindows = DeviceInfo.getInfo().isWindows();

		// Collects items for the Common group; the list is then replaced by a new one for the
		// Network group.
		List<BaseSettingsItem<?>> items = new ArrayList<>();
		//Common items
		items.add(makeItemForScenario(saleRules, V.L("Settings.SaleRules"), UISkins.SETTINGS_RULES));
		items.add(makeItemForScenario(shopInfo, V.L("Settings.ShopInfo"), UISkins.SETTINGS_SHOP));
		items.add(makeItemForScenario(userSettingsScenario, V.L("Settings.Users"), UISkins.SETTINGS_USERS));
		if (!isWindows)
		{
			// The date and time item is left out on Windows devices, and so is Wi-Fi further down.
			items.add(makeItemForScenario(dateTimeSettings, V.L("Settings.DateAndTime"), UISkins.SETTINGS_DATETIME));
		}
		items.add(makeItemForScenario(aboutDevice, V.L("Settings.AboutDevice"), UISkins.SETTINGS_ABOUT));
		items.add(makeItemForScenario(updateSettingsScenario, V.L("Settings.RemoteUpdate"), UISkins.SETTINGS_UPDATE));
		RunnableSettingsItem kkm = makeItemForScenario(kktSettingsScenario, V.L("Settings.KKT"), UISkins.SETTINGS_KKM_COG);
		items.add(kkm);
		items.add(makeItemForScenario(kabinetSettingsScenario, V.L("Settings.Kabinet"), UISkins.SETTINGS_KABINET));

		// This group is built from a SettingsGroupInfo caption plus the item list, while the other
		// groups pass their caption and items directly.
		groups.add(new SettingsGroupItem(new SettingsGroupInfo().setCaption(V.L("Settings.Common")), items));

		//Alcohol group
		groups.add(new SettingsGroupItem(V.L("Settings.Alcohol"),
				makeItemForScenario(egaisSettingsScenario, V.L("Common.Egais"), UISkins.SETTINGS_EGAIS),
				makeItemForScenario(alcoholRestrictionsSettingsScenario, V.L("Settings.SaleRestrictions"), UISkins.SETTINGS_SALE_RESTRICTIONS)
		));

		//Marked goods group
		groups.add(new SettingsGroupItem(V.L("Settings.MarkedGoods"), makeItemForScenario(markedGoodsSettingsScenario, V.L("Settings.MarkedGoods.Sale"), UISkins.SETTINGS_MARKED_GOODS),
				makeItemForScenario(edoSettingsScenario, V.L("Settings.MarkedGoods.Acceptance"), UISkins.SETTINGS_EDO),
				makeItemForScenario(rutokenSettingsScenarioImpl, V.L("Settings.Certificates"), UISkins.SETTINGS_RUTOKEN)
		).setAdditionalStyle("-triple"));

		//Network group
		items = new ArrayList<>();
		// Both this item and its group are bound to ethernetVisible, so they are shown or hidden
		// together.
		RunnableSettingsItem ethernetItem = makeItemForScenario(networkSettings, V.L("Settings.Ethernet"), UISkins.SETTINGS_ETHERNET);
		ethernetItem.visibleProperty().bind(ethernetVisible);
		items.add(ethernetItem);

		// VPN settings are offered only on the MINI_10 device.
		if (DeviceInfo.is(VikiDevice.MINI_10))
		{
			items.add(makeItemForScenario(vpnSettings, V.L("Settings.VPN"), UISkins.SETTINGS_VPN));
		}
		if (!isWindows)
		{
			items.add(makeItemForScenario(wifiSettings, V.L("Settings.WiFi"), UISkins.SETTINGS_WIFI));
		}

		SettingsGroupItem group = new SettingsGroupItem(new SettingsGroupInfo().setCaption(V.L("Settings.Network")), items);
		// Ethernet is always present, so three items means MINI_10 and not Windows (Ethernet, VPN,
		// Wi-Fi). A MINI_10 running Windows gives two items and keeps the default style.
		if (items.size() == 3)
		{
			group.setAdditionalStyle("-triple");
		}
		group.visibleProperty().bind(ethernetVisible);
		groups.add(group);

		//Equipment group
		groups.add(new SettingsGroupItem(V.L("Settings.Equipment"),
				makeItemForScenario(bankTerminalSettingsScenario, V.L("Settings.BankTerminal"), UISkins.SETTINGS_BANKS),
				makeItemForScenario(paymentSystemsSettingsScenario, V.L("Settings.PaymentSystems"), UISkins.SETTINGS_PAYMENT_SYSTEMS),
				makeItemForScenario(packagingSettingsScenario, V.L("Settings.Packaging"), UISkins.SETTINGS_PACKAGING),
				makeItemForScenario(scalesSettingsScenario, V.L("Settings.Scales"), UISkins.SETTINGS_SCALES),
				makeItemForScenario(scannerSettingsScenario, V.L("Settings.Scanners"), UISkins.SETTINGS_SCANNER),
				makeItemForScenario(cashDrawerSettingsScenario, V.L("Settings.CashDrawer"), UISkins.SETTINGS_CASH_DRAWER),
				makeItemForScenario(exchangeSettingsScenario, V.L("Settings.ErpImportExport"), UISkins.SETTINGS_ERP),
				makeItemForScenario(prismaSettings, V.L("Settings.Prisma"), UISkins.SETTINGS_PRISMA),
				makeItemForScenario(externalPurchasesSettings, V.L("Settings.ExternalPurchases"), UISkins.SETTINGS_EXTERNAL_PURCHASES),
				makeItemForScenario(lotterySettingsScenario, V.L("Settings.Lottery"), UISkins.SETTINGS_LOTTERY),
				makeItemForScenario(customDisplaysSettingsScenario, V.L("Settings.CustomerDisplay"), UISkins.SETTINGS_CUSTOMER_DISPLAY),
				makeItemForScenario(externalLoyaltySettingsScenario, V.L("Settings.ExternalLoyalty"), UISkins.SETTINGS_EXTERNAL_LOYALTY)
		));

		// When the lottery bean is available, the lottery item's preset skin is replaced by the
		// service's icon; the Optional skips the step if no item is registered for that scenario.
		VikiBundleManager.getBeanWhenAvailable(LotteryService.class, lotteryService ->
				Optional.ofNullable(scenariosForMenu.get(lotterySettingsScenario)).ifPresent(
						item -> item.setSkin(new IconSkin(lotteryService.getIcon(), null)))
		);
	}

	private void updateMenu()
	{
		// Availability is checked on the core executor, off the calling thread; an unavailable
		// scenario shows the reason from its ForbiddenStateResult instead of its normal
		// description, and its item is disabled.
		CoreExecutor.runAsync(() -> scenariosForMenu.forEach((key, value) ->
		{
			ForbiddenStateResult availableNow = key.isAvailableNow();
			value.setDescription(availableNow.isAvailable() ? key.getDescription() : availableNow.getDescription());
			value.setEnabled(availableNow.isAvailable());
		}), this.getClass());

		// Runs straight away on the calling thread, so network visibility may change before the
		// asynchronous availability refresh finishes.
		updateNetworkVisible();
	}

	private void updateNetworkVisible()
	{
		// Network settings are visible on any non-Windows device, and on Windows only when the
		// debug flag is set.
		ethernetVisible.set(!DeviceInfo.getInfo().isWindows() || DebugUtils.hasDebugFlag());
	}

	private RunnableSettingsItem makeItemForScenario(Scenario scenario, String name, IconSkin skin)
	{
		// The description starts as null and is filled in by updateMenu; tapping the item calls
		// the scenario's run.
		RunnableSettingsItem item = new RunnableSettingsItem(name, null, scenario::run);
		item.setSkin(skin);
		// Registering here is what puts the item into later availability refreshes and lets
		// onInitUI find the lottery item by its scenario.
		scenariosForMenu.put(scenario, item);

		return item;
	}

	@Override
	public String getHeaderTitle()
	{
		return V.L("Common.Settings");
	}

	@Override
	public void execute()
	{
		// Running this scenario does the same work as activating the mode.
		onActivateMode();
	}

	@Override
	public void showMode()
	{
		// Shows the groups that onInitUI built; if called before onInitUI the page gets an empty
		// list.
		settingsManager.showMainPage(new SettingsMainPageEntity(groups));
	}

	@Override
	public void onResumeMode()
	{
		// Returning to the mode re-checks availability only; the printer and purchase steps of
		// activation do not run again.
		updateMenu();
	}

	@Override
	public void onActivateMode()
	{
		// Assumes the TechProcessEvents callback from init has already set tpe.
		tpe.eventServiceMode();

		// While a start-key validation scenario still exists, activation stops here, so printer
		// time sync, purchase finalization and the menu refresh are all skipped.
		if (ScenarioExecutionManager.isScenarioExists(CynelinStartKeyValidatorScenario.class))
		{
			LoggerFactory.getLogger(getClass()).warn("CynelinStartKeyValidatorScenario not completed now. Returning");
			return;
		}

		// The printer-time scenario may return a follow-up scenario, which is run only when
		// present.
		setTimeToPrinter.
				run().
				ifPresent(Scenario::run);

		// The cast gives the method reference the Runnable type that runWith takes; the Runnable
		// completes the finalize scenario itself.
		finalizePaidPurchase.runWith((Runnable) finalizePaidPurchase::completeScenario);

		// Refreshing last lets item availability reflect the state left by the printer and
		// purchase steps above.
		updateMenu();
	}
}
