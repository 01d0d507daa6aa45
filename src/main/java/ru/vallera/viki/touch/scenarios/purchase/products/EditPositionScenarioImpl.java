/*
 * Builds and runs the card dialog for editing one position of the open check: price, quantity or
 * weight, tax, goods attribute, payment agent, manual promotions, mark-code recheck and deletion.
 * executeSynced loads the check, recalculates discounts, finds the position by id, decides whether
 * the dialog is read-only and builds it. The dialog is kept in a field so that the tax, attribute,
 * weight, revalidation and lottery-cancel steps can show it again when they return. The controls
 * are also stored in fields while the dialog is built; onSave reads them back, writes a light
 * clone of the position through the tech process and refreshes the purchase view. The scales
 * callbacks only switch the weight button's enabled state.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.ManualAdvertisingActionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PositionTobaccoEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AgentType;
import ru.vallera.pos.fiscalprinter.agents.AvailableAgent;
import ru.vallera.pos.fiscalprinter.datastruct.documents.MeasureType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.ManualAction;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.pos.weight.WeightUtils;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.ScalesEventListener;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryCancelScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ChangeGoodsAttributeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.DeletePositionScenario;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionParams;
import ru.vallera.viki.core.scenarios.purchase.products.EditPositionScenario;
import ru.vallera.viki.core.scenarios.purchase.products.InputWeightParams;
import ru.vallera.viki.core.scenarios.purchase.products.ScalesWeightScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeParam;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.document.PurchaseItemData;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputBase;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.catalog.GoodsAttribute;

public class EditPositionScenarioImpl implements EditPositionScenario, IdleEventListener, ScalesEventListener {

	/**
	 * Used for debug traces of the edit flow and for the error logged when saving fails.
	 */
	private static final Logger log = LoggerFactory.getLogger(EditPositionScenarioImpl.class);

	/**
	 * Service fields below are filled by the callbacks registered in init, not by constructor
	 * injection.
	 */
	private TechProcessInterface tpi;
	private EgaisBridge egais;
	private StartLoyalService ls;
	private VikiUserService users;
	private CheckService cs;
	private FiscalPrinter fp;
	private StartCatalogService catalogService;
	private Scales scales;

	private CustomerDisplay customerDisplay;

	private PaymentAgentsSettings agentSettings;
	private EgaisSettings egaisSettings;

	// ДАННЫЕ

	/** Найденная позиция **/
	private PositionEntity foundPosition;
	/** Текущая покупка **/
	private PurchaseEntity purchase;
	/** Список всех ручных акций **/
	private List<ManualAction> manualActions;
	/** Примененные к позиции ручные акции **/
	private Set<Long> selectedActions = new HashSet<>();

	// UI

	private CardDialogEntity dialog;

	/**
	 * Editable controls kept as fields because onSave and validateSelectedAgent read their results
	 * after the user presses Save.
	 */
	private CardInputBase<?, ?> quantity;
	private CardInputBase<?, ?> price;
	private CardRunnable tax;
	private CardToggle useAgent;
	/**
	 * One agent dropdown per available agent type. Only the dropdown for the selected type is
	 * visible.
	 */
	private Map<AgentType, CardDropdown<Agent>> agents;
	private CardDropdown<AgentType> agentType;

	// маркированный товар
	private CardRunnable goodsAttributeButton;
	/**
	 * Label and refresh button for the mark-code check result. revalidate updates both after a new
	 * check.
	 */
	private CardRunnable validationResult;
	private CardButton validationButton;

	/**
	 * Weight button. The scales callbacks change its enabled state once it exists; before the
	 * first dialog is built it is null, so they skip it.
	 */
	private CardButton updateWeightButton;

	@UI
	private DialogManager dialogManager;

	@UI
	private PurchaseManager purchaseManager;

	// СЦЕНАРИИ

	@Use
	private DeletePositionScenario deletePositionScenario;
	@Use
	private CalculateDiscountsScenario calculateDiscounts;
	@Use
	private ValidateMarkCodeScenario validateMarkCodeScenario;
	@Use
	private ChangeGoodsAttributeScenario changeGoodsAttributeScenario;
	@Use
	private ScalesWeightScenario scalesWeightScenario;
	@Use
	private LotteryCancelScenario lotteryCancelScenario;
	@Use
	private SelectTaxScenario selectTaxScenario;

	/**
	 * Each service is handed to a callback through getBeanWhenAvailable, which assigns the field.
	 * The two settings objects are read once, synchronously.
	 */
	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, techProcessInterface -> tpi = techProcessInterface);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
		VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, startLoyalService -> ls = startLoyalService);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, userService -> users = userService);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(Scales.class, it -> scales = it);
		VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, it -> customerDisplay = it);
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
		agentSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
	}

	/**
	 * A spinner covers the screen while the check is loaded. Discounts are recalculated with
	 * runWith(false) before the position is looked up, so the dialog shows prices as they stand
	 * now.
	 */
	@Override
	public void executeSynced(EditPositionParams editParams) {
		log.debug("Getting purchase and position {}", editParams);
		dialogManager.showSpinner(V.L("Common.Spinners.Wait"));
		purchase = cs.getCheck();
		// With no open check, or no position with the requested id, the scenario ends with no
		// result and no dialog is shown.
		if (purchase == null) {
			completeScenarioVoidResult();
			return;
		}
		calculateDiscounts.runWith(false);
		foundPosition = purchase.getPositions().stream()
							   .filter(p -> editParams.getId().equals(p.getId()))
							   .findFirst()
							   .orElse(null);
		if (foundPosition == null) {
			completeScenarioVoidResult();
			return;
		}
		// Lottery positions always open read-only. Deleting them still works through the lottery
		// cancel path in onDelete.
		if (foundPosition instanceof PositionLotteryEntity) {
			editParams.setReadOnly(true);
		}

		// A check with any prepayment, or with a settlement type other than FULL, also forces
		// read-only, so its amounts cannot be changed here.
		if (purchase.getPrepaymentSum() != 0 || purchase.getSettlementType() != SettlementType.FULL) {
			editParams.setReadOnly(true);
		}

		log.debug("Showing dialog");
		// The read-only flag decided above is copied into the item data, and every control in
		// getDialogEntity reads it from there.
		dialog = getDialogEntity(new PurchaseItemData(foundPosition).setReadOnly(editParams.isReadOnly()));
		dialogManager.showDialog(dialog);
	}

	/**
	 * Builds one toggle per manual promotion offered for positions. Each toggle starts on when its
	 * guid is already applied to the position. Opening tare and refund-by-check purchases get no
	 * toggles.
	 */
	private List<CardToggle> prepareManualActions(PurchaseItemData position) {
		if (purchase.isTareOpening() || purchase.isRefundByCheck())
			return Collections.emptyList();

		log.debug("Preparing manual actions");
		List<CardToggle> toggles = new ArrayList<>();
		// A null promotion list on the position is treated as empty, so a position that has none
		// starts with every toggle off.
		List<Long> appliedGuids =
				Optional.ofNullable(foundPosition.getManualAdvertisingActions()).orElse(Collections.emptyList())
						.stream()
						.map(ManualAdvertisingActionEntity::getActionGuid)
						.collect(Collectors.toList());
		manualActions = ls.getPositionManualActions();
		// Replaces, rather than clears, the shared set, so the state left by an earlier run does
		// not leak in.
		selectedActions = new HashSet<>(appliedGuids);
		for (ManualAction action : manualActions) {
			CardToggle act = new CardToggle(action.getNameForList())
									 .init(appliedGuids.contains(action.getActionGuid()));
			// The toggle only updates selectedActions. Nothing is written to the position until
			// onSave calls updateManualActions.
			act.setOnChangeValue(selected -> {
				if (selected) {
					selectedActions.add(action.getActionGuid());
				} else {
					selectedActions.remove(action.getActionGuid());
				}
			});
			act.setReadOnly(position.isReadOnly());
			toggles.add(act);
		}
		return toggles;
	}

	/**
	 * For a lottery position the lottery sale or bonus payment is cancelled first, with spinner
	 * text chosen by the goods attribute. The position is deleted only if the cancellation
	 * succeeded; otherwise the edit dialog comes back.
	 */
	private void onDelete(PurchaseItemData position) {
		if (foundPosition instanceof PositionLotteryEntity) {
			PositionLotteryEntity lottery = (PositionLotteryEntity) foundPosition;
			dialogManager.showSpinner(lottery.getGoodsAttribute() == GoodsAttribute.LOTTERY_BONUS
											  ? V.L("Purchase.Lottery.Spinner.Payment.Cancelling")
											  : V.L("Purchase.Lottery.Spinner.Sale.Cancelling"));
			lotteryCancelScenario.runWith(lottery);
			if (lottery.isCancelled()) {
				doDelete(position);
			} else {
				dialogManager.showDialog(dialog);
			}
		} else {
			doDelete(position);
		}
	}

	/**
	 * Deletion runs through the delete scenario and then this scenario ends, so the dialog is not
	 * shown again.
	 */
	private void doDelete(PurchaseItemData position) {
		deletePositionScenario.runWith(position);
		completeScenarioVoidResult();
	}

	/**
	 * Rebuilds the position's promotion list from selectedActions. A guid with no match in
	 * manualActions is dropped. Each resulting action is linked back to the position and given the
	 * position's quantity, so this must run after onSave has set the new quantity.
	 */
	private void updateManualActions(PositionEntity position) {
		position.setManualAdvertisingActions(new ArrayList<>());
		//noinspection CodeBlock2Expr,Convert2MethodRef
		selectedActions.forEach(guid -> {
			manualActions.stream()
					.filter(manualAction -> guid.equals(manualAction.getActionGuid()))
					.findFirst()
					.ifPresent(action -> position.getManualAdvertisingActions().add(action.convertToPositionAction()));
		});
		position.getManualAdvertisingActions().forEach(action -> {
			action.setPosition(position);
			action.setQnty(position.getQnty());
		});
	}

	// --------------------------------------------------------------------------------------------------------- //

	private CardDialogEntity getDialogEntity(PurchaseItemData position) {
		// For draught alcohol, marked by a non-null tap, the header adds the tap to the product
		// name.
		String header = position.getName();
		if (foundPosition instanceof PositionSpiritsEntity) {
			PositionSpiritsEntity alcohol = (PositionSpiritsEntity) foundPosition;
			if (alcohol.getTap() != null) { // алкоголь в разлив
				header = foundPosition.getName() + " (" + V.L("Purchase.OpenTare.Tap", alcohol.getTap()) + ")";
			}
		}
		CardDialogInfo info = new CardDialogInfo()
									  .setAdditionalStyle("-edit_position")
									  .setHeader(header);
		// Closing the dialog ends the scenario with no result and saves nothing.
		CardDialogEntity result = new CardDialogEntity(info).setCloseAction(new DialogServerAction((Runnable) this::completeScenarioVoidResult));
		boolean isLottery = foundPosition instanceof PositionLotteryEntity;
		// Read-only mode offers only Cancel. Lottery positions also get Delete, enabled only with
		// the QUANTITY_DECREASE right. Edit mode offers Save and Delete, and Delete is always
		// enabled for an open-tare position, regardless of rights.
		if (position.isReadOnly()) {
			if (isLottery) {
				result.setLeftAction(new DialogServerAction(
						new DialogActionInfo(V.L("Common.Buttons.Delete")).setSkin(UISkins.BUTTON_WHITE),
						(Runnable) () -> onDelete(position))
											 .setEnabled(users.checkUserRight(VikiRight.QUANTITY_DECREASE)));
			}
			result.setRightAction(new DialogServerAction(
					new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_BLUE), (Runnable) this::completeScenario));
		} else {
			result.setRightAction(new DialogServerAction(
					new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
					() -> onSave(position), false))
				  .setLeftAction(new DialogServerAction(
						  new DialogActionInfo(V.L("Common.Buttons.Delete")).setSkin(UISkins.BUTTON_WHITE),
						  (Runnable) () -> onDelete(position))
										 .setEnabled(position.isTareOpen() || users.checkUserRight(VikiRight.QUANTITY_DECREASE)));
		}

		// Hint appended to the price caption. Min only gives a minimum hint, max only gives a
		// maximum hint, two different bounds give a range, and equal bounds give a fixed-price
		// hint.
		String mrpDescription = "";
		if (position.getMinRetailPrice() != null && position.getMaxRetailPrice() == null) {
			mrpDescription = V.L("Purchase.EditPosition.Price.Add.Min", BigDecimalConverter.toCurrency(position.getMinRetailPrice()));
		} else if (position.getMinRetailPrice() != null && position.getMaxRetailPrice() != null) {
			if (position.getMinRetailPrice().equals(position.getMaxRetailPrice())) {
				// With equal bounds, the hint is the EMC variant only for a tobacco position when
				// fp.getLicenseState(9) is active and the catalog's tobacco minimum price equals
				// the bound. Otherwise the comparison value is zero and the MRP variant is used.
				BigDecimal emc = fp.getLicenseState(9).isActive() && foundPosition instanceof PositionTobaccoEntity ? catalogService.getMinRetailPriceTobacco() : BigDecimal.ZERO;
				if (emc.equals(position.getMaxRetailPrice())) {
					mrpDescription = V.L("Purchase.EditPosition.Price.Add.EMC", BigDecimalConverter.toCurrency(position.getMaxRetailPrice()));
				} else {
					mrpDescription = V.L("Purchase.EditPosition.Price.Add.MRP", BigDecimalConverter.toCurrency(position.getMaxRetailPrice()));
				}
			} else {
				mrpDescription = V.L("Purchase.EditPosition.Price.Add.Diapason", BigDecimalConverter.toCurrency(position.getMinRetailPrice()),
						BigDecimalConverter.toCurrency(position.getMaxRetailPrice()));
			}
		} else if (position.getMinRetailPrice() == null && position.getMaxRetailPrice() != null) {
			mrpDescription = V.L("Purchase.EditPosition.Price.Add.Max", BigDecimalConverter.toCurrency(position.getMaxRetailPrice()));
		}
		// The price is shown with two decimals from the stored integer value. For example, a
		// stored 12345 becomes 123.45.
		price = (CardInputBase) new CardInput(String.format(V.L("Purchase.EditPosition.Price"), position.getMeasureName()) + mrpDescription,
				KeyboardFactory.doubleKeyboard(Integer.MAX_VALUE, 2))
													.required(V.L("Purchase.EditPosition.Price.Required"))
													.setSuffix(V.L("Currency.Sign"))
													.setFocusNext(false)
													.init(BigDecimalConverter.toString(BigDecimal.valueOf(position.getPrice().longValue(), 2)));
		// Price is locked in read-only mode, when min and max retail price are equal (a fixed
		// price), or when the user lacks PRICE_CHANGE.
		price.setReadOnly(position.isReadOnly()
								  || (position.getMinRetailPrice() != null && position.getMaxRetailPrice() != null && position.getMinRetailPrice().equals(position.getMaxRetailPrice()))
								  || !users.checkUserRight(VikiRight.PRICE_CHANGE));
		// валидация с границами мин/макс цены
		price.getValidator().and(c -> {
			BigDecimal value = BigDecimalConverter.fromString(c);
			return (position.getMinRetailPrice() == null || value.compareTo(position.getMinRetailPrice()) >= 0)
				   && (position.getMaxRetailPrice() == null || value.compareTo(position.getMaxRetailPrice()) <= 0);
		}, position.getMaxRetailPrice() != null ? V.L("Purchase.EditPosition.Price.Forbidden.Between", BigDecimalConverter.toCurrency(position.getMinRetailPrice()),
				BigDecimalConverter.toCurrency(position.getMaxRetailPrice())) : V.L("Purchase.EditPosition.Price.Forbidden.More", BigDecimalConverter.toCurrency(position.getMinRetailPrice())));
		// налог
		tax = new CardRunnable(V.L("Purchase.EditPosition.Tax"))
									 .required(V.L("Purchase.EditPosition.Tax.Required"))
									 .init(position.getTax().getDescription());
		tax.setReadOnly(position.isReadOnly() || !users.checkUserRight(VikiRight.TAX_CHANGE));
		tax.setOnAction(this::changeTax);

		result.addItems(
				price,
				getQuantityInput(position),
				tax);

		// The description set here tells why the goods attribute cannot be changed for alcohol,
		// tobacco or goods that require a mark.
		GoodsAttribute goodsAttribute = foundPosition.getGoodsAttribute();
		boolean isAlcohol = foundPosition instanceof PositionSpiritsEntity;
		boolean isTobacco = foundPosition instanceof PositionTobaccoEntity;
		String description = "";
		if (isAlcohol) {
			description = V.L("Purchase.EditPosition.Error.Alcohol");
		} else if (isTobacco) {
			description = V.L("Purchase.EditPosition.Error.Tobacco");
		} else if (goodsAttribute.isRequiresMark()) {
			description = V.L("Purchase.EditPosition.Error.Marked");
		}

		// A position whose excise barcode parses as a marked EAN code shows that code in a
		// read-only field.
		if (ParsedExciseBarcode.isMarkedEanBarcode(foundPosition.getExciseBarcode())) {
			CardInput markCode = new CardInput(V.L("Purchase.EditPosition.MarkedCode"))
					.init(foundPosition.getExciseBarcode())
					.setReadOnly(true);
			result.addItems(markCode);
		}

		FiscalPrinterInfo fpInfo = fp.getInfo();
		// The goods attribute button and the agent group appear only when the fiscal printer works
		// with a fiscal storage or is in training mode.
		boolean useFN = fpInfo.useFN() || fpInfo.isTrainingMode();
		if (useFN) {
			goodsAttributeButton = new CardRunnable(V.L("Purchase.EditPosition.GoodsAttribute"));
			goodsAttributeButton.init(goodsAttribute.getDescription())
								.setDescription(description)
								.setReadOnly(isAlcohol
													 || isTobacco
													 || goodsAttribute.isRequiresMark()
													 || position.isReadOnly());
			// After the attribute scenario returns, only the button's text changes. onSave turns
			// that text back into an attribute. The dialog is then shown again.
			goodsAttributeButton.setOnAction(() -> {
				changeGoodsAttributeScenario.runWith(goodsAttribute)
											.ifPresent(newAttr -> goodsAttributeButton.init(newAttr.getDescription()));
				dialogManager.showDialog(dialog);
			});
			// The button is created even for an open-tare position but is not added to the dialog.
			// onSave still reads it whenever it is non-null.
			if (!position.isTareOpen()) {
				result.addItems(goodsAttributeButton);
			}
		}

		// The check-result row appears only when tag 2106 is set and not negative. Its style and
		// the visibility of the refresh button depend on whether the stored result is marked
		// wrong.
		if (foundPosition.getTag_2106() != null && foundPosition.getTag_2106() > -1) {
			boolean wrongValidateResult = foundPosition.isWrongValidateResult();
			result.addItems(new CardGroup(CardGroup.Type.FLOW).addItems(
					validationResult = new CardRunnable("Результат проверки кода маркировки")
																	   .init(foundPosition.getValidationMessage())
																	   .setAdditionalStyle(wrongValidateResult ? "-small-font -alert" : "-small-font -ok"),

					validationButton = new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.REFRESH_BUTTON), (Runnable) this::revalidate)).
																														  setVisible(wrongValidateResult)
			));
		}

		// The agent already assigned to the position, if any, preselects the type and agent
		// dropdowns below.
		Agent selectedAgent = agentSettings.getAgentById(foundPosition.getAgentId());

		// типы агентов, доступные в режимах работы ФР
		List<AvailableAgent> agentTypes = WorkMode.toAvailableAgents(fpInfo.getWorkModes())
												  .map(wm -> new AvailableAgent(wm.getAgentType()))
												  .filter(agent -> isLottery || !agent.getValidAgents().isEmpty())
												  .collect(Collectors.toList());

		// create agent selectors
		agents = agentTypes.stream().collect(Collectors.toMap(AvailableAgent::getType, t -> new CardDropdown<Agent>(V.L("Purchase.EditPosition.Agent"),
				(List) Stream.concat(agentSettings.getAgentsList(t.getType()).stream(), isLottery ? Stream.of(agentSettings.getAgentById("AGENT_LOTTERY")) : Stream.empty())
							 .map(agent -> new CardDropdownOption(agent.getName(), agent)
												   .setEnabled(agent.isValid())
												   .setDescription(agent.isValid() ? "" : V.L("Settings.SaleRules.Agent.Invalid")))
							 .collect(Collectors.toList())
		).setVisible(false)));

		description = "";
		if (agentTypes.isEmpty()) {
			description = V.L("Purchase.EditPosition.Error.AgentsIsEmpty");
		}
		// The toggle starts on when the position has an agent id. Its handler uses agentType,
		// which is assigned just below; this works because the handler runs only later, on user
		// input. Turning it off hides every dropdown and clears the type; turning it on with one
		// available type selects that type.
		useAgent = new CardToggle(V.L("Purchase.EditPosition.UseAgent"))
																.init(foundPosition.getAgentId() != null)
																.setReadOnly(position.isReadOnly() || agentTypes.isEmpty())
		.setOnChangeValue(use -> {
			if (!use) {
				agents.values().forEach(e -> e.setVisible(false));
				agentType.setInputValue(null);
			} else if (agentTypes.size() == 1) {
				agentType.setInputValue(agentTypes.get(0).getType());
			}
		}).setDescription(description);
		// agent type selector
		agentType = new CardDropdown<>(V.L("Purchase.EditPosition.AgentType"),
				agentTypes.stream()
						  .map(agent -> new CardDropdownOption<>(agent.getType().getDescription(), agent.getType()))
						  .collect(Collectors.toList()));
		if (selectedAgent != null) {
			agentType.init(selectedAgent.getType());
			agents.get(selectedAgent.getType()).init(selectedAgent).setVisible(true);
		}
		// Choosing a type shows only that type's dropdown and selects its agent when it has
		// exactly one option; otherwise the selection is cleared.
		agentType.setOnChangeValue(type -> agents.forEach((key, value) -> value.setVisible(key == type)
																												   .setInputValue(key == type && value.getOptions().size() == 1
																									  ? value.getOptions().get(0).getResult()
																									  : null)));
		// The type selector is visible exactly while the use-agent toggle is on.
		agentType.getVisibleProperty().bind(useAgent.getValueProperty());
		agentType.setReadOnly(isLottery);
		agents.values().forEach(dropdown -> dropdown.setReadOnly(isLottery));

		// Positions of an open tare get neither the agent group nor the manual promotions. The
		// promotion group is hidden in read-only mode.
		if (!position.isTareOpen()) {
			if (useFN) {
				result.addItems(new CardGroup(V.L("Purchase.Agent.Select")).addItems(useAgent, agentType)
																		   .addItems(agents.values()));
			}

			// добавление чекбоксов ручных акций
			List<CardToggle> manualActions = prepareManualActions(position);
			if (!manualActions.isEmpty()) {
				result.addItems(new CardGroup(V.L("Purchase.EditPosition.Discounts")).setItems(manualActions)
																					 .setVisible(!position.isReadOnly()));
			}
		}
		return result;
	}

	/**
	 * The current tax comes from the control's text through TaxMeta. The selection callback only
	 * changes that text, which onSave parses again. The 20 percent option is always offered.
	 */
	private void changeTax() {
		selectTaxScenario.runWith(new SelectTaxScenarioParameter(TaxMeta.of(tax.getResult()).toTax(), V.L("Purchase.EditPosition.Tax"), t -> tax.init(t.getDescription()))
				.setShowTax20(true));
		dialogManager.showDialog(dialog);
	}

	/**
	 * Forces a new mark-code check. The partial amount is multiplied by 1000, with null treated as
	 * 0, and a missing product gives a null product group.
	 */
	private void revalidate() {
		validateMarkCodeScenario.runWith(new ValidateMarkCodeParam(foundPosition.getExciseBarcode(),
				Optional.ofNullable(foundPosition.getPartialAmount()).orElse(0L) * 1000,
				foundPosition.getPartialContent(),
				MeasureType.ofCode(foundPosition.getMeasureCode()).getTag(),
				Optional.ofNullable(foundPosition.getProduct()).map(ProductEntity::getCrptProductGroup).orElse(null),
				ValidateInOISMMode.FORCE_CHECK,
				purchase.isRefund()
		)).ifPresent(r -> {
			// A negative tag 2106 in the reply means the position and the dialog are left
			// unchanged. Otherwise the position is saved through the tech process and the row in
			// the purchase list is replaced.
			if (r.getTag_2106() > -1) {
				foundPosition.setTag_2106(r.getTag_2106());
				foundPosition.setValidationMessage(r.getValidationMessage());
				tpi.changePosition(foundPosition);
				validationResult.setDisplayString(r.getValidationMessage());
				boolean wrongValidateResult = foundPosition.isWrongValidateResult();
				validationResult.setAdditionalStyle(wrongValidateResult ? "-small-font -alert" : "-small-font -ok");
				validationButton.setVisible(wrongValidateResult);
				purchaseManager.insert(UIMapper.mapToUIPosition(foundPosition, purchase.isTareOpening(), purchase.isRefundByCheck()), false);
			}
		});
		// Shown whether or not the check returned a result, because the validation scenario
		// replaced the screen.
		dialogManager.showDialog(dialog);
	}

	/**
	 * Nothing is saved if any control fails its validators or the agent choice is incomplete; the
	 * dialog stays open with the invalid fields marked.
	 */
	private void onSave(PurchaseItemData purchaseItem) {
		if (!CardValidator.valid(dialog.getItems())) {
			return;
		}
		if (!validateSelectedAgent()) {
			return;
		}
		try {
			// Edits go to a light clone; the changed copy is handed to the tech process instead of
			// modifying foundPosition.
			PositionEntity position = foundPosition.cloneLight();
			position.setTax(TaxMeta.of(tax.getResult()).toTax());
			if (useAgent.getResult()) {
				position.setAgentId(agents.get(agentType.getResult()).getResult().getId());
			} else {
				position.setAgentId(null);
			}
			// Quantity is stored in thousandths. For example, an input of 1.5 becomes 1500. It is
			// not touched when the position does not allow quantity changes.
			if (purchaseItem.isCanChangeQuantity()) {
				BigDecimal d = BigDecimalConverter.fromString(quantity.getResult()).multiply(BigDecimal.valueOf(1000));
				position.setQnty(d.longValue());
			}
			position.setPriceStartBigDecimal(BigDecimalConverter.fromString(price.getResult()));
			if (goodsAttributeButton != null) {
				// The attribute is found by the description shown on the button, with the current
				// attribute passed as a fallback. Summarized positions are renamed to the
				// attribute's goods name.
				GoodsAttribute goodsAttribute = GoodsAttribute.ofDescription(goodsAttributeButton.getResult(), foundPosition.getGoodsAttribute());
				position.setGoodsAttribute(goodsAttribute);
				if (goodsAttribute != null && position.isSummarize()) {
					position.setName(goodsAttribute.getGoodsName());
				}
			}
			updateManualActions(position);

			tpi.changePosition(position);
			purchaseManager.insert(UIMapper.mapToUIPosition(position, purchase.isTareOpening(), purchase.isRefundByCheck()), false);
			purchaseManager.updateSubtotal(UIMapper.toPurchaseSubtotal(purchase));
			// The discounts flag in the view follows whether the purchase state after the change
			// is DISCOUNT.
			purchaseManager.setDiscountsCalculated(cs.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);
			completeScenarioVoidResult();
		} catch (Exception e) {
			log.error("Can't save position. Exception message is '{}'", e.getMessage());
			dialogManager.showDialog(DialogsPurchase.alertErrorOnChangeQuantity(e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	/**
	 * With the agent toggle on, both a type and an agent in that type's dropdown are required. The
	 * missing one is marked invalid.
	 */
	private boolean validateSelectedAgent() {
		if (!useAgent.getResult()) return true;

		if (agentType.getResult() == null) {
			agentType.setInvalid(true);
			return false;
		}

		CardDropdown<Agent> agentSelector = agents.get(agentType.getResult());
		Agent agent = agentSelector.getResult();
		if (agent == null) {
			agentSelector.setInvalid(true);
			return false;
		}
		return true;
	}

	@SuppressWarnings("rawtypes")
	private CardItem<?> getQuantityInput(PurchaseItemData position) {
		String caption;
		// The caption depends on the unit. A weight unit shows weight, with the precision named
		// unless it is 0.001. A precision of exactly 1 means a plain count. Any other precision is
		// shown in the caption.
		if (position.isWeight() && WeightUtils.isWeight(position.getMeasureName())) {
			caption = V.L("Purchase.EditPosition.Weight");
			if (position.getPrecision() != 0.001) {
				caption = V.L("Purchase.EditPosition.WeightWithPrecision", WeightUtils.getPrecision(position.getPrecision()));
			}
		} else if (position.getPrecision() == 1d) {
			caption = V.L("Purchase.EditPosition.Quantity");
		} else {
			caption = V.L("Purchase.EditPosition.QuantityWithPrecision", WeightUtils.getPrecision(position.getPrecision()));
		}

		// The number of decimals comes from the precision's text. For example, 0.001 gives "001",
		// so 3 digits; 1.0 gives "0", stripped to empty, so 0 digits.
		int fractionCount = StringUtils.stripEnd(String.valueOf(position.getPrecision()).split("\\.")[1], "0").length();
		quantity = (CardInputBase) new CardInput(caption, KeyboardFactory.doubleKeyboard(Integer.MAX_VALUE, fractionCount))
															  .required(V.L("Purchase.EditPosition.Quantity.Required"))
															  .setSuffix(position.getMeasureName())
															  .init(position.getQuantityString(fractionCount))
															  .setFocusNext(false);

		// валидация с точностью
		quantity.getValidator()
				.and(s -> BigDecimalConverter.fromString(s).compareTo(BigDecimal.ZERO) > 0, V.L("Purchase.EditPosition.Quantity.NotZero"))
				.and(s -> {
					BigDecimal value = BigDecimalConverter.fromString(s);
					BigDecimal precision = BigDecimal.valueOf(position.getPrecision());
					return value.divideAndRemainder(precision)[1].compareTo(BigDecimal.ZERO) == 0;
				}, V.L("Purchase.EditPosition.Quantity.PrecisionError"));

		// валидация для разливного алкоголя
		Integer tap = foundPosition.getTap();
		if (tap != null && egaisSettings.isControlTareRest()) {
			TareData tareData = catalogService.getOpenedTare(purchase.getId(), tap);
			if (tareData != null && tareData.getLeftAmount() != null) {
				// The tare's remaining amount plus this position's current quantity is the most
				// this position may hold. For example, 500 left plus 300 in the position allows up
				// to 800, so 0.8 passes and 0.9 fails.
				long leftAmount = tareData.getLeftAmount() + foundPosition.getQnty(); // остаток тары + текущее кол-во позиции
				String measureCode = foundPosition.getMeasure().getCode();
				quantity.getValidator().and(s -> {
					long value = BigDecimalConverter.fromString(s).multiply(BigDecimal.valueOf(1000)).longValue();
					return value <= leftAmount;
				}, users.checkUserRight(VikiRight.TAPS_VIEW) // в зависимости от наличия права
						                                       ? V.L("Purchase.OpenTare.Left", // - показываем сколько осталось
						BigDecimalConverter.toString(leftAmount, 3, 1, 3), measureCode,
						BigDecimalConverter.toString(leftAmount, 3, 1, 3), measureCode)
						                                       : V.L("Purchase.OpenTare.Left.Hidden")); // иначе говорим что не знаем :)
			}
		}

		// показывать ли лейбл в строке "Кол-во" по умолчанию
		CardInput partialAmount = new CardInput(V.L("Purchase.EditPosition.PartialContent"))
													  .setSuffix(position.getMeasureName())
													  .setReadOnly(true)
													  .setVisible(false);

		// The partial content is shown divided by 10 to the power of the decimal count and rounded
		// half-up to an integer. For example, 1500 with 3 decimals becomes 2. The entered quantity
		// must not exceed the raw partial content value.
		Integer partialContent = position.getPartialContent();
		if (partialContent != null) {
			partialAmount.init(String.valueOf(BigDecimal.valueOf(position.getPartialContent()).divide(BigDecimal.TEN.pow(fractionCount), RoundingMode.HALF_UP).intValue()))
					.setVisible(true);

			quantity.getValidator().and(s -> BigDecimalConverter.fromString(s).compareTo(BigDecimal.valueOf(partialContent)) <= 0,
					V.L("Purchase.EditPosition.Quantity.LessThenPartial", partialContent));
		}

		// Without QUANTITY_DECREASE, the converted entered quantity must not fall below the
		// position's starting quantity.
		if (!users.checkUserRight(VikiRight.QUANTITY_DECREASE)) {
			long initValue = position.getQuantity();
			quantity.getValidator().and(s -> {
				long value = BigDecimalConverter.convertQuantity(BigDecimalConverter.fromString(s));
				return initValue <= value;
			}, V.L("Purchase.EditPosition.Quantity.NoDecreasingRight"));
		}

		// Quantity is also locked when the position disallows quantity changes, or for
		// piece-counted excise alcohol while EGAIS sale registration is in use.
		quantity
				.setFocusNext(false)
				.setReadOnly(position.isReadOnly() || !position.isCanChangeQuantity() || (egais.isUseSaleRegistration() && position.isExciseAlcohol() && position.getPrecision() == 1d));
		if (foundPosition instanceof PositionSpiritsEntity) {
			PositionSpiritsEntity alcohol = (PositionSpiritsEntity) foundPosition;
			// For alcohol that is not counted in whole units and has a known volume, the quantity
			// may not exceed the bottle volume, which the error message names.
			if (alcohol.getPrecision() != 1 && (alcohol.getVolume() != 0)) {
				quantity.getValidator().and(s -> BigDecimalConverter.fromString(s).compareTo(BigDecimal.valueOf(alcohol.getVolume())) <= 0,
						String.format("Объём бутылки %s л", alcohol.getVolume()));
			}
		}

		// кнопка получения веса с весов
		updateWeightButton = new CardButton(
				new DialogServerAction(
						new DialogActionInfo().setSkin(UISkins.BUTTON_WEIGHT),
						(Runnable) this::updateWeight))
									 .setVisible(position.isWeight() && scales.isEnabled());
		if (updateWeightButton.isVisible()) {
			updateWeightButton.getEnabledProperty().set(scales.moduleCheckState() || users.checkUserRight(VikiRight.MANUAL_INPUT_WEIGHT));
		}

		// The quantity field shares its row with either the weight button or the partial-content
		// field, never both.
		return new CardGroup(CardGroup.Type.FLOW).setItems(
				quantity,
				updateWeightButton.isVisible() ? updateWeightButton : partialAmount);
	}

	/**
	 * Asks for a weight with the position's price, precision and unit. A reply without a weight
	 * changes nothing. A weight is written into the field and straight into foundPosition, and the
	 * field is locked when the weight came from the scales.
	 */
	private void updateWeight() {
		InputWeightParams weightParams = new InputWeightParams(foundPosition.getName(), foundPosition.getPriceStart(), foundPosition.getPrecision(), foundPosition.getMeasure().getCode())
				.setExecButtonCaption(V.L("Common.Buttons.Done"));

		scalesWeightScenario.runWith(weightParams)
				.filter(wr -> wr.getWeight() != null)
				.ifPresent(weightResult -> {
					Long weight = weightResult.getWeight();
					quantity.setInputValue(BigDecimalConverter.toString(BigDecimalConverter.convertQuantity(weight.longValue()), 3));
					quantity.setReadOnly(weightResult.isFromScales());
					foundPosition.setQnty(weight);
				});

		// The customer display gets the position as it stands now, then the edit dialog is shown
		// again.
		customerDisplay.addPosition(foundPosition, purchase, tpi.getAvailablePaymentTypes());
		dialogManager.showDialog(dialog);
	}

	/**
	 * Live weight updates are ignored; weight is read only when the operator presses the weight
	 * button.
	 */
	@Override
	public void onWeightChanged(WeightInfo weightInfo) {

	}

	@Override
	public void onScalesError(String message) {
		// A scales error is handled the same way as the scales going offline.
		onScalesOffline();
	}

	@Override
	public void onScalesOffline() {
		// With the scales offline, the weight button stays usable only for users allowed to enter
		// weight by hand.
		if (updateWeightButton != null) {
			updateWeightButton.getEnabledProperty().set(users.checkUserRight(VikiRight.MANUAL_INPUT_WEIGHT));
		}
	}

	@Override
	public void onScalesOnline() {
		if (updateWeightButton != null) {
			updateWeightButton.getEnabledProperty().set(true);
		}
	}
}
