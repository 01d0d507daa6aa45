/*
 * Builds the sale-rules settings page and keeps its items in step with the stored cash settings,
 * the fiscal printer's abilities and the loyalty service's rounding. init creates every item once
 * and binds most toggles straight to CashSettings setters. The fiscal printer, user service and
 * loyalty service arrive later through availability callbacks. refreshFields, run from onResume
 * and executeSynced, builds the page on first use, reloads item values and sets visibility from
 * the printer info. It needs those callbacks to have run first, since it dereferences fp, us,
 * startLoyalService and roundingRate. Sub-scenarios open the dialogs, and their Optional results
 * are written back to the settings and item descriptions.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.stream.Collectors;

import ru.vallera.pos.catalog.SearchType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.loader.LoaderScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ChangeGoodsAttributeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxModeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxSelectTypeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.OrdersSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SaleRulesScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SearchSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectRoundingRateScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxModeParams;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.core.scenarios.settings.sale_rules.agents.AvailableAgentsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.HotKeysSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.settings.CurrencySettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.catalog.Tax;

public class SaleRulesScenarioImpl implements SaleRulesScenario, CommonSettingsScenario
{
	/**
	 * Read once in init; every toggle writes straight into this object, so it is the single store
	 * the page reflects.
	 */
	private CashSettings cashSettings;
	private StartLoyalService startLoyalService;
	/**
	 * fp, us and startLoyalService stay null until their VikiBundleManager callbacks fire.
	 */
	private FiscalPrinter fp;
	private VikiUserService us;

	/**
	 * Built lazily on the first refreshFields call and then reused, so the item objects created in
	 * init are the ones shown on every later visit.
	 */
	private SettingsPageEntity page;

	//суммирующий режим
	private ToggleSettingsItem useSummarize;
	/**
	 * summarizeTax, summarizeProductName and goodsAttribute are bound to the useSummarize toggle's
	 * state, so they are shown only while summarize mode is on.
	 */
	private RunnableSettingsItem summarizeTax;
	private EditableSettingsItem summarizeProductName;
	//смена
	private ToggleSettingsItem printDepartReport;
	private ToggleSettingsItem autoWithdrawal;
	private ToggleSettingsItem cashInAfterOpenShift;
	private ToggleSettingsItem cashOutBeforeCloseShift;
	private ToggleSettingsItem printGoodsReportAfterCloseShift;
	private ToggleSettingsItem groupGoodsReportByCashier;
	private ToggleSettingsItem databaseBackupBeforeCloseShift;
	//чек продажи
	private RunnableSettingsItem searchSettings;
	private RunnableSettingsItem hotKeysSettingsItem;
	/**
	 * Created only inside the StartLoyalService callback, because its action reads
	 * startLoyalService; it is null until that callback runs.
	 */
	private RunnableSettingsItem roundingRate;
	/**
	 * Shown as currency, but CashSettings stores the amount as a whole number of hundredths, so
	 * edits pass through onChangeMaxCheckAmount.
	 */
	private CurrencySettingsItem maxCheckAmount;
	private ToggleSettingsItem autoClosePrintCheckDialog;
	private ToggleSettingsItem useOutflow;
	private ToggleSettingsItem selectPaymentMethods;
	private ToggleSettingsItem useBarter;
	private ToggleSettingsItem foodService;
	private ToggleSettingsItem twoStagePayment;
	private ToggleSettingsItem writeoffOnSale;
	private RunnableSettingsItem paymentAgent;
	private RunnableSettingsItem goodsAttribute;
	//налоги
	private SettingsGroupItem taxModeGroup;
	private RunnableSettingsItem taxModeEdit;
	private RunnableSettingsItem taxModeSelectType;

	@UI
	private SettingsPlaceManager settingsManager;

	@Use
	private SelectTaxScenario selectTax;

	@Use
	private SelectRoundingRateScenario selectRoundingRate;

	@Use
	private AvailableAgentsScenario availableAgentsScenario;

	@Use
	private ChangeTaxModeScenario changeTaxModeScenario;

	@Use
	private ChangeTaxSelectTypeScenario changeTaxSelectTypeScenario;

	@Use
	private SearchSettingsScenario searchSettingsScenario;

	@Use
	private HotKeysSettingsScenario hotKeysSettingsScenario;

	@Use
	private ChangeGoodsAttributeScenario goodsAttributeScenario;

	@Use
	private OrdersSettingsScenario ordersSettingsScenario;

	@UI
	private DialogManager dialogManager;

	@Override
	public String getHeaderTitle()
	{
		return V.L("Settings.SaleRules");
	}

	@Override
	public void init()
	{
		// Loaded synchronously before any item is built, because each constructor below reads its
		// initial value from it.
		this.cashSettings = SettingsManager.getSettings(CashSettings.class);

		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fiscalPrinterSuppl -> fp = fiscalPrinterSuppl);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, userSuppl -> us = userSuppl);

		// The rounding item's action calls startLoyalService, so the item is created here once the
		// service exists rather than with the other items.
		VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, loyalSuppl -> {
			this.startLoyalService = loyalSuppl;

			// The current rounding is read on each click, so the dialog always opens at the rate
			// stored in the loyalty service.
			this.roundingRate = new RunnableSettingsItem(V.L("Settings.SaleRules.RoundingRate"),
					() -> onRoundingRateEdit(RoundingRate.getRoundingRate(startLoyalService.getRounding())));
		});

		// Switching this toggle calls setUseSummarizeCash, which may open a warning and a tax
		// dialog before the choice sticks.
		useSummarize =
				new ToggleSettingsItem(V.L("Settings.SaleRules.UseSummarizeCash"), this::setUseSummarizeCash, cashSettings.isUseSummarizeCash());

		summarizeTax = new RunnableSettingsItem(V.L("Settings.SaleRules.SummarizeTax"),
				cashSettings.getSummarizeTax().getDescription(),
				() -> onSummarizeTaxEdit(cashSettings.getSummarizeTax()));

		summarizeTax.visibleProperty().bind(useSummarize.onChangeProperty());

		summarizeProductName = new EditableSettingsItem(V.L("Settings.SaleRules.SummarizeProductName"),
				cashSettings.getSummarizeProductName(),
				cashSettings::setSummarizeProductName);

		summarizeProductName.visibleProperty().bind(useSummarize.onChangeProperty());

		searchSettings = new RunnableSettingsItem(V.L("Settings.SaleRules.SearchSettings"), searchSettingsScenario::run);

		printDepartReport = new ToggleSettingsItem(V.L("Settings.SaleRules.PrintDepartReport"),
				cashSettings::setPrintDepartReport,
				cashSettings.isPrintDepartReport()
		);

		autoWithdrawal = new ToggleSettingsItem(V.L("Settings.SaleRules.AutoWithdrawal"), cashSettings::setIsAutoWithdrawal,
				cashSettings.isAutoWithdrawal());

		cashInAfterOpenShift = new ToggleSettingsItem(V.L("Settings.SaleRules.CashInAfterOpenShift"), cashSettings::setIsCashInAfterOpenShift,
				cashSettings.isCashInAfterOpenShift());

		cashOutBeforeCloseShift = new ToggleSettingsItem(V.L("Settings.SaleRules.CashOutBeforeCloseShift"), cashSettings::setIsCashOutBeforeCloseShift,
				cashSettings.isCashOutBeforeCloseShift());

		// The cash-out-before-close option is hidden while automatic withdrawal is on.
		cashOutBeforeCloseShift.visibleProperty().bind(autoWithdrawal.onChangeProperty().not());

		printGoodsReportAfterCloseShift =
				new ToggleSettingsItem(V.L("Settings.SaleRules.PrintGoodsReportAfterCloseShift"), cashSettings::setIsPrintGoodsReportAfterCloseShift,
						cashSettings.isPrintGoodsReportAfterCloseShift());

		groupGoodsReportByCashier =
				new ToggleSettingsItem(V.L("Settings.SaleRules.GroupGoodsReportByCashier"), cashSettings::setGroupGoodsReportByCashier,
						cashSettings.isGroupGoodsReportByCashier());

		databaseBackupBeforeCloseShift =
				new ToggleSettingsItem(V.L("Settings.SaleRules.DatabaseBackupBeforeCloseShift"), cashSettings::setIsDatabaseBackupBeforeCloseShift,
						cashSettings.isDatabaseBackupBeforeCloseShift());

		hotKeysSettingsItem =
				new RunnableSettingsItem(V.L("Settings.SaleRules.CheckPayment.HotKeys.Settings"), hotKeysSettingsScenario::run);

		useOutflow =
				new ToggleSettingsItem(V.L("Settings.SaleRules.UseOutflow"), cashSettings::setUseOutflow, cashSettings.isUseOutflow());

		taxModeEdit = new RunnableSettingsItem(V.L("Settings.SaleRules.TaxMode.Selected"), this::onTaxModeEdit);

		taxModeSelectType = new RunnableSettingsItem(V.L("Settings.SaleRules.TaxModeSelectType"), this::onTaxModeTypeEdit);

		taxModeGroup = new SettingsGroupItem(V.L("Settings.SaleRules.TaxMode"), taxModeEdit, taxModeSelectType);

		paymentAgent =
				new RunnableSettingsItem(V.L("Settings.SaleRules.AgentsList"), availableAgentsScenario::run);

		// Choosing an attribute also overwrites the summarize product name, both in settings and
		// on screen, so the two items stay in agreement; an empty result changes nothing.
		goodsAttribute =
				new RunnableSettingsItem(V.L("Settings.SaleRules.GoodsAttribute"), () -> goodsAttributeScenario
						.runWith(cashSettings.getDefaultGoodsAttribute())
						.ifPresent(goodsAttribute -> {
							cashSettings.setDefaultGoodsAttribute(goodsAttribute);
							cashSettings.setSummarizeProductName(goodsAttribute.getGoodsName());

							summarizeProductName.setDescription(goodsAttribute.getGoodsName());
							// this. is needed because the lambda parameter of the same name hides
							// the field.
							this.goodsAttribute.setDescription(goodsAttribute.getDescription());
						}));

		goodsAttribute.visibleProperty().bind(useSummarize.onChangeProperty());

		selectPaymentMethods =
				new ToggleSettingsItem(V.L("Settings.SaleRules.SelectPaymentMethods"), cashSettings::setSelectPaymentMethods,
						cashSettings.isSelectPaymentMethods());

		useBarter =
				new ToggleSettingsItem(V.L("Settings.SaleRules.UseBarter"), cashSettings::setUseBarter,
						cashSettings.isUseBarter());

		// Turning food service on goes through setUseFoodService, which asks for confirmation
		// first.
		foodService =
				new ToggleSettingsItem(V.L("Settings.SaleRules.FoodService"), V.L("Settings.SaleRules.UseFoodService.Info"),
						this::setUseFoodService,
						cashSettings.isFoodService());
		twoStagePayment =
				new ToggleSettingsItem(V.L("Settings.SaleRules.TwoStagePayment"), V.L("Settings.SaleRules.TwoStagePayment.Hint"), cashSettings::setTwoStagePayment,
						cashSettings.isTwoStagePayment());
		// Turning this on goes through setNotWriteoffOnSale and its confirmation dialog.
		writeoffOnSale =
				new ToggleSettingsItem(V.L("Settings.SaleRules.NotWriteoffOnSale"), V.L("Settings.SaleRules.NotWriteoffOnSale.Hint"), this::setNotWriteoffOnSale,
						cashSettings.isNotWriteoffOnSale());

		maxCheckAmount =
				new CurrencySettingsItem(V.L("Settings.SaleRules.MaxCheckAmount"), BigDecimalConverter.toCurrency(cashSettings.getMaxCheckAmount()), "₽", this::onChangeMaxCheckAmount,
						InputValidator.of(value -> {
							// Accepts only values from 100 up to 9999999999 / 100 at scale 2,
							// which is 99999999.99. For example "99.99" is rejected and "100" is
							// accepted.
							BigDecimal bigDecimal = BigDecimalConverter.fromString(value);
							BigDecimal minAmount = BigDecimal.valueOf(100);
							BigDecimal maxAmount = BigDecimal.valueOf(9999999999L).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);

							return bigDecimal.compareTo(maxAmount) <= 0 && bigDecimal.compareTo(minAmount) >= 0;
						}, V.L("Settings.SaleRules.MaxCheckAmount.Forbidden")));

		autoClosePrintCheckDialog =
				new ToggleSettingsItem(V.L("Settings.SaleRules.AutoClosePrintCheckDialog"), cashSettings::setAutoClosePrintCheckDialog,
						cashSettings.isAutoClosePrintCheckDialog());
	}

	/**
	 * Stores the amount in hundredths and truncates extra digits through longValue, so "150.505"
	 * becomes 15050.5 and then 15050.
	 */
	private void onChangeMaxCheckAmount(String value){
		cashSettings.setMaxCheckAmount(BigDecimalConverter.fromString(value)
				.multiply(BigDecimal.valueOf(100))
				.longValue());

		// The setting is already saved before this block, so an exception here leaves the new
		// value stored while the description keeps its old text.
		try
		{
			// Only a registered LoaderScenario is told to reload the limit; if there is none, the
			// update is skipped.
			ScenarioExecutionManager.<LoaderScenario>getScenario(LoaderScenario.class)
					.ifPresent(LoaderScenario::updateMaxCheckAmount);

			maxCheckAmount.setDescription(BigDecimalConverter.toCurrency(cashSettings.getMaxCheckAmount()));
		}catch (Exception ignore){}
	}

	/**
	 * Only the description is changed here; this method does not write cashSettings itself.
	 */
	private void onTaxModeTypeEdit()
	{
		changeTaxSelectTypeScenario.run()
				.ifPresent(taxModeSelectType -> this.taxModeSelectType.setDescription(taxModeSelectType.getDescription()));
	}

	/**
	 * Opens the mode chooser at the stored default, with the SETTINGS source, and saves and shows
	 * whatever mode is picked.
	 */
	private void onTaxModeEdit()
	{
		changeTaxModeScenario.runWith(new SelectTaxModeParams(cashSettings.getDefaultTaxMode(), SelectTaxModeParams.SelectTaxModeSource.SETTINGS))
				.ifPresent(taxMode -> {
					cashSettings.setDefaultTaxMode(taxMode);
					taxModeEdit.setDescription(taxMode.getLabel());
				});
	}

	/**
	 * Fields are refreshed before the page is shown so it never appears with stale values.
	 */
	@Override
	public void onResume()
	{
		/* Заполняем поля перед отображением страницы
		 * */
		refreshFields();

		SaleRulesScenario.super.onResume();
		settingsManager.showSettingPage(page);
	}

	/**
	 * Same refresh-and-show as onResume, without calling the interface's default onResume.
	 */
	@Override
	public void executeSynced()
	{
		refreshFields();
		settingsManager.showSettingPage(page);
	}

	/**
	 * Called on every display, so the bindings made here are redone each time against the
	 * printer's current food-service flag.
	 */
	private void refreshFields()
	{
		//ручная инициализация объектов на форму
		if (page == null)
		{
			// The argument order here is the on-screen order; the group titles are fixed strings,
			// unlike the localized item labels.
			page = new SettingsPageEntity(
					new SettingsGroupItem(
							new SettingsGroupItem("Суммирующий режим", new SettingsGroupItem(useSummarize, summarizeTax).setAdditionalStyle("-column -hide-border"),
									goodsAttribute, summarizeProductName),
							new SettingsGroupItem("Операции со сменой", printDepartReport, autoWithdrawal, cashInAfterOpenShift,
									cashOutBeforeCloseShift, printGoodsReportAfterCloseShift, groupGoodsReportByCashier, databaseBackupBeforeCloseShift),
							new SettingsGroupItem("Операции с чеком", searchSettings, hotKeysSettingsItem, roundingRate, maxCheckAmount, autoClosePrintCheckDialog,
									useOutflow, selectPaymentMethods, useBarter, foodService, twoStagePayment, writeoffOnSale, paymentAgent),
							taxModeGroup,
							new RunnableSettingsItem(V.L("Settings.SaleRules.Orders"), ordersSettingsScenario::run)
					)
			);
		}

		// Re-reads the stored value so the page also reflects changes made to cashSettings outside
		// this page.
		useSummarize.set(cashSettings.isUseSummarizeCash());

		summarizeTax.setDescription(cashSettings.getSummarizeTax().getDescription());

		//посмотреть работу ФР
		FiscalPrinterInfo fpInfo = fp.getInfo();
		// Two-stage payment is visible when the food-service toggle is on or when the printer
		// reported food service at this refresh.
		twoStagePayment.visibleProperty().bind(foodService.onChangeProperty()
				.or(VikiBooleanProperty.of(fp.isFoodService())));

		// With a fiscal drive all printer-dependent items are shown; otherwise most of them appear
		// only in training mode.
		if (fpInfo.useFN())
		{
			// Editing needs all three conditions. For example, a printer with two tax modes but a
			// user without TAX_SYSTEM_CHANGE sees the group disabled.
			taxModeGroup.setVisible(true).getEnabled().set(
					fpInfo.getFirmware().isManyTaxModes() && fpInfo.getTaxModes().size() > 1 && us.checkUserRight(VikiRight.TAX_SYSTEM_CHANGE));
			taxModeEdit.setDescription(cashSettings.getDefaultTaxMode().getLabel());
			taxModeSelectType.setDescription(cashSettings.getTaxModeSelectType().getDescription());
			enableAgents(fpInfo);

			useOutflow.setVisible(true);
			paymentAgent.setVisible(true);
			useBarter.setVisible(true);
			selectPaymentMethods.setVisible(true);
			goodsAttribute.setVisible(useSummarize.get());
			// Food service is offered only when the firmware supports simple sale mode and the
			// printer is not new-add-mode compatible.
			foodService.setVisible(fpInfo.getFirmware().isSimpleModeSale() && !fpInfo.isNewAddModeCompatible());

			writeoffOnSale.visibleProperty().bind(foodService.onChangeProperty()
					.or(VikiBooleanProperty.of(fp.isFoodService())));
		}
		else
		{
			// Without a fiscal drive the group is shown only in training mode, with the same
			// enable rule as above.
			taxModeGroup.setVisible(fpInfo.isTrainingMode()).getEnabled().set(
					fpInfo.getFirmware().isManyTaxModes() && fpInfo.getTaxModes().size() > 1 && us.checkUserRight(VikiRight.TAX_SYSTEM_CHANGE));
			paymentAgent.setVisible(fpInfo.isTrainingMode());
			enableAgents(fpInfo);
			useBarter.setVisible(fpInfo.isTrainingMode());
			selectPaymentMethods.setVisible(fpInfo.isTrainingMode());
			goodsAttribute.setVisible(fpInfo.isTrainingMode());
			useOutflow.setVisible(fpInfo.isTrainingMode());
			// Both items are hidden outright in this branch, with no training-mode exception.
			foodService.setVisible(false);
			writeoffOnSale.setVisible(false);
		}

		printDepartReport.set(cashSettings.isPrintDepartReport());

		useOutflow.set(cashSettings.isUseOutflow());

		autoWithdrawal.set(cashSettings.isAutoWithdrawal());
		cashInAfterOpenShift.set(cashSettings.isCashInAfterOpenShift());
		cashOutBeforeCloseShift.set(cashSettings.isCashOutBeforeCloseShift());

		goodsAttribute.setDescription(cashSettings.getDefaultGoodsAttribute().getDescription());

		selectPaymentMethods.set(cashSettings.isSelectPaymentMethods());

		useBarter.set(cashSettings.isUseBarter());

		// The edit item follows the group's visibility and enabled state; the select-type item is
		// shown only when the group is both visible and enabled.
		taxModeEdit.visibleProperty().bind(taxModeGroup.visibleProperty());
		taxModeSelectType.visibleProperty().bind(taxModeGroup.getEnabled().and(taxModeGroup.visibleProperty()));

		taxModeEdit.getEnabled().bind(taxModeGroup.getEnabled());

		// Lists the stored search types joined by commas, for example "A, B"; an empty list gives
		// an empty description.
		searchSettings.setDescription(cashSettings.getSearchSettings().stream()
				.map(SearchType::getDescription)
				.collect(Collectors.joining(", ")));

		maxCheckAmount.setDescription(BigDecimalConverter.toCurrency(cashSettings.getMaxCheckAmount()));

		updateRounding(RoundingRate.getRoundingRate(startLoyalService.getRounding()));
	}

	/**
	 * The agents item is enabled when the printer's work modes yield at least one available agent;
	 * otherwise it is disabled and says agents are absent.
	 */
	private void enableAgents(FiscalPrinterInfo fpInfo) {
		if(WorkMode.toAvailableAgents(fpInfo.getWorkModes()).findAny().isPresent()) {
			paymentAgent.setEnabled(true);
			paymentAgent.setDescription("");
		} else {
			paymentAgent.setEnabled(false);
			paymentAgent.setDescription(V.L("Settings.SaleRules.Agent.Absent"));
		}
	}

	/**
	 * The tax description is cleared before anything else. Enabling starts the warning and tax
	 * selection, and disabling also drops the stored summarize tax.
	 */
	private void setUseSummarizeCash(Boolean state)
	{
		summarizeTax.setDescription(null);
		cashSettings.setUseSummarizeCash(state);

		if (state)
			onUseSummarizeCashEnabled();
		else
			cashSettings.setSummarizeTax(null);
	}

	/**
	 * The warning appears only when the skip flag is unset and the printer uses a fiscal drive.
	 * Its callbacks can set the skip flag, continue to tax selection or switch the toggle back
	 * off.
	 */
	private void onUseSummarizeCashEnabled()
	{
		FiscalPrinterInfo info = fp.getInfo();

		if (!cashSettings.isSkipSummarizeCheck() && info.useFN())
		{
			dialogManager.showDialog(DialogsShifts.warningSummarize(cashSettings.getSummarizeExpiredDate(), cashSettings::setSkipSummarizeCheck,
					() -> onSummarizeTaxEdit(null), () -> useSummarize.set(false)));
		}
		else
		{
			onSummarizeTaxEdit(null);
		}
	}

	/**
	 * The tax scenario is given cashSettings::setSummarizeTax to store the choice. If no tax comes
	 * back, summarize mode is switched off so it is never left on without a tax.
	 */
	private void onSummarizeTaxEdit(Tax currentTax)
	{
		Tax tax = selectTax
				.runWith(new SelectTaxScenarioParameter(currentTax, V.L("Settings.SaleRules.SummarizeTax"), cashSettings::setSummarizeTax))
				.orElse(null);

		if (tax != null)
			summarizeTax.setDescription(tax.getDescription());
		else
			useSummarize.set(false);
	}

	/**
	 * The chosen rate is written to the loyalty service first, then its label is shown; an empty
	 * result changes nothing.
	 */
	private void onRoundingRateEdit(RoundingRate roundingRate)
	{
		selectRoundingRate.runWith(roundingRate).ifPresent(rate -> {
			startLoyalService.setRounding(rate.getRate());
			updateRounding(rate);
		});
	}

	private void updateRounding(RoundingRate rate)
	{
		roundingRate.setDescription(rate.getLabel());
	}

	private void setUseFoodService(boolean state)
	{
		setItemValue(foodService, state, () -> cashSettings.setFoodService(state), DialogImage.OFFICERS, V.L("Settings.SaleRules.UseFoodService.Alert"));
	}

	private void setNotWriteoffOnSale(boolean state)
	{
		setItemValue(writeoffOnSale, state, () -> cashSettings.setNotWriteoffOnSale(state), DialogImage.BAD, V.L("Settings.SaleRules.NotWriteoffOnSale.Alert"));
	}

	/**
	 * Turning an item on shows an alert with two callbacks: one switches the toggle back off, the
	 * other applies the change. Turning it off applies the change at once without a dialog.
	 */
	private void setItemValue(ToggleSettingsItem item, boolean state, Runnable onChange, DialogImage image, String text)
	{
		if (state)
			dialogManager.showDialog(
					Entity.class.cast(DialogsSettings.alertFoodService(image, V.L("Dialogs.Attention"), text, () -> item.set(false), onChange))
			);
		else
			onChange.run();
	}
}
