/*
 * Drives the screen that lists stock-balance acts, shows the selected one and starts the scenarios
 * that create, edit, roll back, archive, delete or export them. All acts live in the shared acts
 * map, keyed by each act's string id; getDocumentsListPage either regroups that map or first
 * replaces it from EgaisBridge, and updateDocumentsList pushes the result to the place manager and
 * reselects an act. currentlyDisplayedAct records which act is on screen, and showDocument skips a
 * repeat of the same act, so most flows call resetCurrentDocument before redrawing. Kebab actions
 * are enabled from RestsEgaisDaemon state once the daemon becomes available.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.documents.TypeChargeOn;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.pos.egais.exceptions.EgaisWrongInnException;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisMode;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.ShowWaybillsTicketsScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.ExportRestActToExcelScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActDeleteScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActMoveToArchiveScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActRollbackScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsExcelExportScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsMode;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.charge_on.RestsChargeOnEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory.RestsInventoryEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory.RestsInventoryExportScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory.RestsInventoryScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.register3.RestActFixBarCodesEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper.InvoiceEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.transfer.RestsTransferEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsRequestExcisesScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffSellingScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentType;
import ru.vallera.viki.gwt.core.client.dto.EgaisRestsActInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisTicketInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListGroup;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.RestsEgaisDaemon;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Now;

public class RestsModeImpl implements RestsMode, FinishEventListener {

	private static final Logger log = LoggerFactory.getLogger(RestsModeImpl.class);

	/**
	 * Each kebab action is built once per instance and keeps its callback; unfixBarcode passes
	 * null as the source act, unlike the footer action that passes a concrete archived act.
	 */
	private final MenuServerAction requestRests = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.RequestRests"), this::requestRests, UISkins.EGAIS_REST_SYNC);
	private final MenuServerAction exportToExcel = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.Export"), this::exportToExcel, UISkins.EGAIS_REST_EXPORT);
	private final MenuServerAction fixBarcode = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.FixBarcode"), this::fixBarcode, UISkins.EGAIS_MARK_FIX);
	private final MenuServerAction unfixBarcode = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.UnFixBarcode"), () -> unfixBarcode(null), UISkins.EGAIS_MARK_UNFIX);
	private final MenuServerAction transfer = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.Transfer"), this::transfer, UISkins.EGAIS_TRANSFER);
	private final MenuServerAction chargeOn = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.ChargeOn"), this::chargeOn, UISkins.EGAIS_CHARGE_ON);
	private final MenuServerAction writeOff = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.WriteOff"), this::writeOff, UISkins.EGAIS_WRITE_OFF);
	private final MenuServerAction writeOffBeerSale = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.WriteOffSale"), this::writeOffSelling, UISkins.EGAIS_WRITE_OFF_SALE);
	private final MenuServerAction returnToShipper = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.ReturnToShipper"), this::returnToShipper, UISkins.EGAIS_RETURN);
	private final MenuServerAction invoiceFromMe = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.InvoiceFromMe"), this::invoiceFromMe, UISkins.EGAIS_MOVE);
	private final MenuServerAction inventory = UIMapper.createKebabAction(V.L("Egais.Rests.Kebab.Inventory"), this::inventory, UISkins.EGAIS_INVENTORY);

	/**
	 * Fixed-size list that sets the kebab menu order; the unconfigured MenuServerAction entries
	 * between groups are also bound by updateSyncState, because it walks the whole list.
	 */
	private final List<MenuServerAction> kebabActions = Arrays.asList(requestRests, exportToExcel, new MenuServerAction(), fixBarcode, unfixBarcode, new MenuServerAction(), transfer, chargeOn, writeOff, writeOffBeerSale, new MenuServerAction(), returnToShipper, invoiceFromMe, new MenuServerAction(), inventory);
	private EgaisBridge egais;
	private EgaisSettings egaisSettings;
	private CashSettings cashSettings;
	/**
	 * Holds the excise-request button of the act shown last, so its own callback can disable it
	 * after a successful request; fillFooter overwrites it each time a not-processed
	 * WRITE_OFF_WAREHOUSE act is displayed.
	 */
	private DialogServerAction syncAction;

	/**
	 * Every act known to the screen, keyed by getStringId; synchronize replaces its contents, the
	 * create flows add to it and delete removes from it.
	 */
	private final Map<String, EgaisRestsAct> acts = new HashMap<>();

	@Nullable
	private EgaisRestsAct currentlyDisplayedAct;

	private RestsEgaisDaemon restsDaemon;

	private final List<HeaderTools> headerTools = Collections.singletonList(HeaderTools.REFRESH);

	@UI
	private DialogManager dialogs;

	@UI
	private AcceptancePlaceManager egaisManager;

	@Use
	private EgaisMode acceptanceMode;
	@Use
	private RestsActDeleteScenario deleteScenario;
	@Use
	private RestsActRollbackScenario rollbackScenario;
	@Use
	private RestsActMoveToArchiveScenario moveToArchiveScenario;
	@Use
	private RestsWriteOffEditScenario writeOffEditScenario;
	@Use
	private RestsChargeOnEditScenario chargeOnEditScenario;
	@Use
	private RestsTransferEditScenario transferEditScenario;
	@Use
	private RestActFixBarCodesEditScenario fixBarcodeEditScenario;
	@Use
	private RestsInventoryEditScenario inventoryEditScenario;
	@Use
	private RestsInventoryScenario inventoryScenario;
	@Use
	private InvoiceEditScenario returnEditScenario;
	@Use
	private RestsWriteOffSellingScenario restsWriteOffSellingScenario;
	@Use
	private RestsExcelExportScenario restsExportScenario;
	@Use
	private RestsInventoryExportScenario inventoryExportScenario;
	@Use
	private RestsRequestExcisesScenario requestExcisesScenario;
	@Use
	private ExportRestActToExcelScenario exportRestActScenario;
	@Use
	private ShowWaybillsTicketsScenario showWaybillsTickets;

	@Override
	public Map<String, EgaisRestsAct> getActs() {
		return acts;
	}

	private void exportToExcel() {
		// Offers two exports: the rests export scenario takes no input, while the act export
		// receives the whole in-memory acts map.
		ListBoxBuilder builder = ListBoxBuilder.of(V.L("Egais.Rests.Kebab.Export.Select"))
				.action(V.L("Egais.Rests.Kebab.ExportRests"), () -> restsExportScenario.run())
				.action(V.L("Egais.Rests.Kebab.ExportRestActs"), () -> exportRestActScenario.runWith(acts))
				.close(() -> dialogs.closeDialog());

		dialogs.showDialog(builder.build());
	}

	@Override
	public void init() {
		// Settings are read once here; egais and restsDaemon stay null until their callbacks fire,
		// so menu actions need init to have run first.
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);

		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);

		// The daemon may arrive later than init, so the menu state is recomputed at that point to
		// bind actions to the daemon's properties.
		DaemonManager.getWhenAvailable(RestsEgaisDaemon.class, daemon -> {
			restsDaemon = daemon;
			updateSyncState();
		});
	}

	private void requestRests() {
		LocalDateTime now = Now.localDateTime();
		// A present daemon whose canExecute value is false or null is treated as busy: the user is
		// offered to interrupt the running request instead of starting a new one.
		if (restsDaemon != null && !Optional.ofNullable(restsDaemon).map(RestsEgaisDaemon::canExecute).map(VikiProperty::get).orElse(false)) {
			LocalDateTime nextHour = now.plusHours(1).truncatedTo(ChronoUnit.HOURS);
			// Minutes until the next full hour plus one, never below 1; at 14:37 the next hour is
			// 15:00, the difference is 23, so 24 is shown, and at 14:59:30 the whole-minute
			// difference is 0, giving 1.
			long next = Math.max(1, ChronoUnit.MINUTES.between(now, nextHour) + 1);

			dialogs.showDialog(DialogsEgais.acceptanceConfirmation(
					DialogStyle.WARNING,
					V.L("Egais.Rests.Kebab.RequestRests.Interrupt"),
					V.L("Egais.Rests.Request.Interrupt.Message", next),
					dialogs::closeDialog,
					restsDaemon::interruptRequestRests)
			);
			return;
		}

		// A new request is allowed at most once per clock hour: with the last request at 13:50 and
		// now 14:10, 13:50 is before 14:00 and the request is offered; with the last at 14:05 the
		// forbidden message is shown.
		LocalDateTime lastRequestTime = egais.getRestsLastRequestTime();
		LocalDateTime nowHour = now.truncatedTo(ChronoUnit.HOURS);

		if ((lastRequestTime == null) || lastRequestTime.isBefore(nowHour)) {  // последний раз запросили до начала текущего часа
			if (restsDaemon != null) { // синхронизация доступна
				dialogs.showDialog(DialogsEgais.acceptanceConfirmation(
						DialogStyle.WARNING,
						V.L("Egais.Rests.Request"),
						V.L("Egais.Rests.Request.Message"),
						dialogs::closeDialog,
						restsDaemon::requestRests)
				);
			} else { // синхронизация недоступна по каким-то причинам
				// Dismissing the error reruns updateSyncState, which rebinds the menu if the
				// daemon has become available meanwhile.
				dialogs.showDialog(DialogsCommons.getErrorGotItBad(V.L("Egais.Rests.Request"), V.L("Egais.Rests.SyncUnable"), this::updateSyncState));
			}
		} else {
			LocalDateTime nextHour = now.plusHours(1).truncatedTo(ChronoUnit.HOURS);
			long next = Math.max(1, ChronoUnit.MINUTES.between(now, nextHour) + 1);

			dialogs.showDialog(DialogsCommons.getErrorGotItBad(V.L("Egais.Rests.Request"), V.L("Egais.Rests.Request.Forbidden", next), () -> {}));
		}
	}

	@Override
	public void onActivateMode() {
		// The id of the act on screen is taken before the reset so it can be selected again after
		// the list is rebuilt.
		String docId = resetCurrentDocument();
		egaisManager.setPlaceName("rests");
		egaisManager.show();
		updateSyncState();
		updateHead();
		// Passing true reloads acts from EgaisBridge behind a spinner, without forcing.
		updateDocumentsList(getDocumentsListPage(true), docId);
	}

	private void updateSyncState() {
		if (restsDaemon != null) {
			// All actions except requestRests follow the daemon's canExecute property, while
			// requestRests gets its name and disabled text from the daemon's last sync data.
			kebabActions.stream().filter(i -> i != requestRests).forEach(i -> i.enabledProperty().bind(restsDaemon.canExecute()));
			requestRests.getForbiddenText().bind(restsDaemon.getLastSyncDescription());
			requestRests.getName().bind(restsDaemon.getLastSyncName());
		} else {
			// Enables every action first and then turns requestRests off; the reverse order would
			// leave requestRests enabled.
			kebabActions.forEach(i -> i.setEnabled(true));
			requestRests.setEnabled(false);
			requestRests.setForbiddenText(V.L("Egais.Rests.SyncUnable"));
		}
	}

	@Override
	public void onRefresh() {
		String docId = resetCurrentDocument();
		// Forced reload: getActs is called with forceRefresh true, then the previously shown act
		// is reselected if it still exists.
		updateDocumentsList(getDocumentsListPage(true, true), docId);
	}

	private void updateDocumentsList(EgaisDocumentListEntity listPage, String itemIdentity) {
		updateDocumentsList(listPage, itemIdentity, null);
	}

	private void updateDocumentsList(EgaisDocumentListEntity listPage, String itemIdentity, Runnable actionAfter) {
		// A null page means loading failed and an error dialog is already shown, so nothing is
		// updated.
		if (listPage == null) {
			return;
		}

		CountDownLatch awaiter = new CountDownLatch(1);
		// The list update runs on CoreExecutor after a 50 ms pause, while the caller blocks on the
		// latch; actionAfter runs only when an act id is given, after the act is shown and
		// selected.
		CoreExecutor.runAsync(() -> {
			ThreadUtils.sleep(Duration.ofMillis(50));
			egaisManager.updateWaybillItems(listPage);
			if (itemIdentity != null) {
				// acts.get may return null for an id that is no longer present, and showDocument
				// ignores null.
				showDocument(acts.get(itemIdentity));
				egaisManager.selectItem(itemIdentity);

				Optional.ofNullable(actionAfter).ifPresent(Runnable::run);
			} else {
				showHint();
			}
			awaiter.countDown();
		}, getClass());

		try {
			// If the task does not count down within 10 seconds a warning is logged and the caller
			// continues while the task may still be running.
			if (!awaiter.await(10, TimeUnit.SECONDS)) {
				log.warn("Didn't await countDownLatch in 10 seconds while updateDocumentsList");
			}
		} catch (Exception e) {
			log.warn("Didn't await countDownLatch in 10 seconds while updateDocumentsList", e);
		}
	}

	private void showDocument(EgaisRestsAct act) {
		// Returning on the same instance avoids redrawing; callers that need a redraw of the same
		// act clear currentlyDisplayedAct first.
		if ((act == null) || (currentlyDisplayedAct == act)) {
			return;
		}
		egaisManager.deselectItem();
		egaisManager.selectItem(act.getStringId());
		// Ends any edit scenario still open for a previous act, each with a void result, before
		// another act is drawn.
		restsWriteOffSellingScenario.completeScenarioVoidResult();
		writeOffEditScenario.completeScenarioVoidResult();
		chargeOnEditScenario.completeScenarioVoidResult();
		transferEditScenario.completeScenarioVoidResult();
		inventoryEditScenario.completeScenarioVoidResult();
		returnEditScenario.completeScenarioVoidResult();
		fixBarcodeEditScenario.completeScenarioVoidResult();

		// Only acts with more than 100 positions get a spinner while the card is built.
		if (act.getPositions().size() > 100) {
			dialogs.showSpinner(V.L("Common.WaitPlease"));
		}

		// The footer is built before the act is marked as displayed; fillFooter may also replace
		// syncAction.
		List<DialogServerAction> footerActions = fillFooter(act);
		currentlyDisplayedAct = act;

		EgaisRestsActInfo actInfo = new EgaisRestsActInfo();
		actInfo.setFailed(act.hasFailedResult());
		actInfo.setTitle(act.getTitle(true));
		actInfo.setTicket(new EgaisTicketInfo(act.getTicketsInfo()));
		actInfo.setEmptyHint(act.getEmptyHint());
		actInfo.setUsePaginator(act.isUsePaginator());

		EgaisDocumentEntity document = new EgaisDocumentEntity(actInfo, EnumSet.of(WaybillState.DEFAULT), false);
		List<CardItem<?>> items = new ArrayList<>();

		CardInput regId = null;
		boolean exists = false;

		// The reg id card is created once and attached to at most one group: to the source group
		// when a source exists, otherwise to the destination group, and it is not shown when both
		// are blank.
		if (act.getRegId() != null) {
			//Добавляем гр. поле "Рег ид"
			regId = new CardInput(V.L("Egais.Rests.Act.RegId")).init(act.getRegId()).setReadOnly(true);
		}

		if (StringUtils.isNotBlank(act.getSource())) {
			CardGroup group = new CardGroup(CardGroup.Type.FLOW);
			group.addItems(new CardRunnable(act.getActType().isInventory() ? "Где " : "Откуда ").init(act.getSource()).setReadOnly(true));
			if (regId != null) {
				group.addItems(regId);
				// Marks that the reg id was already placed, so the destination group does not
				// receive the same card a second time.
				exists = true;
			}
			items.add(group);
		}

		if (StringUtils.isNotBlank(act.getDest())) {
			CardGroup group = new CardGroup(CardGroup.Type.FLOW);
			group.addItems(new CardRunnable("Куда").init(act.getDest()).setReadOnly(true));
			if (!exists && regId != null) {
				group.addItems(regId);
			}
			items.add(group);
		}

		// Invoice-type acts also show the consignee, or a no-consignee text when getConsignee is
		// null, plus the document format and the ownership flag, the latter visible only per
		// settings.
		if (act.getActType().isInvoice()) {
			items.add(new CardRunnable(V.L("Egais.Rests.Act.Consignee")).init(act.getConsignee() != null ? act.getConsigneeName() : V.L("Egais.Rests.Act.NoConsignee")).setReadOnly(true));
			items.add(new CardGroup(CardGroup.Type.FLOW).setItems(
					new CardRunnable(V.L("Egais.Rests.Act.DocumentFormat")).init(V.L("Settings.Egais.Version.Info", act.getVersion())).setReadOnly(true),
					new CardRunnable(V.L("Egais.Rests.Act.ChangeOwnership")).init(act.getChangeOwnerShip().getDescription()).setVisible(egaisSettings.isChangeOwnershipVisible()).setReadOnly(true)
			));
		}

		// Only charge-on and write-off acts have a reason list; for other act types no reason
		// field is shown.
		if (!getReasonList(act).isEmpty()) {
			//Формируем гр. поле "Основание операции"
			CardGroup group = new CardGroup(CardGroup.Type.FLOW);
			if (act.getReason() != null) {
				group.addItems(new CardDropdown(V.L("Egais.Rests.Act.Reason"), getReasonList(act)).init(act.getReason()).setReadOnly(true));
				//Если выбран в основании пересортица то появится поле "РегИд основания"
				if (act.isChargeOn() && TypeChargeOn.fromValue(act.getReason()) == TypeChargeOn.ПЕРЕСОРТИЦА) {
					group.addItems(new CardInput(V.L("Egais.Rests.Act.WriteOffRegId")).init(StringUtils.defaultString(act.getWriteOffRegId(), V.L("Egais.Rests.Act.NoReason"))).setReadOnly(true));
				}
				items.add(group);
			} else {
				// When a reason list exists but no reason is set, a plain read-only input with the
				// no-reason text is shown instead of the dropdown.
				items.add(new CardInput(V.L("Egais.Rests.Act.Reason")).init(V.L("Egais.Rests.Act.NoReason")).setReadOnly(true));
			}
		}

		//Формируем поле "Примечание"
		if (StringUtils.isNotEmpty(act.getNote())) {
			items.add(new CardInput(V.L("Egais.Rests.Act.Note"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU)).init(act.getNote()).setReadOnly(true));
		}

		document.setCardItems(items);
		document.setFooterActions(footerActions);
		// The first predicate is false for every position; the second is true only when a rest
		// quantity is known and the quantity exceeds it, e.g. quantity 5 against rest 3, and false
		// when rest is null.
		document.setPositions(UIMapper.createRestsActItems(false, act.getPositions().values(), pos -> false, pos -> pos.getRestQuantity() != null && pos.getQuantity().compareTo(pos.getRestQuantity()) > 0));
		actInfo.setDocumentAmountCaption(act.getActType().isInvoice() ? V.L("Egais.Rests.Act.TTNAmount") : V.L("Egais.Rests.Act.ActAmount"));

		// Acts with a waybill act that has differences are relabelled as the fact amount and
		// styled as a changed-quantity return waybill.
		if (act.hasWayBillActWithDifferences()) {
			actInfo.setAmountCaption(V.L("Egais.Rests.Act.FactAmount"));
			actInfo.setType(EgaisDocumentType.RETURN_WAYBILL);
			actInfo.setStyle(WaybillState.CHANGE_QUANTITY.getStyle());
		}

		String ticketsActionText = act.getActType().isInvoice() ? V.L("Common.Buttons.ShowAct") : V.L("Common.Buttons.ShowTickets");
		// The tickets button exists only for archived acts with a failed result; invoice-type acts
		// label it as show act.
		document.setSaveTicketsAction(act.isInArchive() && act.hasFailedResult() ? new DialogServerAction(() -> showWaybillsTickets.runWith(act), ticketsActionText) : null);

		egaisManager.showDocument(document);
		dialogs.closeDialog();
	}

	private List<CardDropdownOption<String>> getReasonList(EgaisRestsAct act) {
		// Options use the same value as key and caption; the act types not listed get an empty
		// list, which showDocument reads as having no reason field.
		switch (act.getActType()) {
			case CHARGE_ON_SALEROOM:
			case CHARGE_ON_WAREHOUSE:
				return Arrays.stream(TypeChargeOn.values()).map(t -> new CardDropdownOption<>(t.value(), t.value())).collect(Collectors.toList());
			case WRITE_OFF_SALEROOM:
			case WRITE_OFF_WAREHOUSE:
				return Arrays.stream(TypeWriteOff.values()).map(t -> new CardDropdownOption<>(t.value(), t.value())).collect(Collectors.toList());
			default:
				return Collections.emptyList();
		}
	}

	private List<DialogServerAction> fillFooter(EgaisRestsAct act) {
		List<DialogServerAction> result = new ArrayList<>();

		// An act in process gets buttons only once its processing has expired: archive always,
		// rollback only when no tickets arrived; before expiry the footer is empty.
		if (act.isInProcess()) {
			if (act.isInProcessExpired()) {
				result.add(moveToArchiveAction(act));
				if (!act.hasTickets()) {
					result.add(makeRollbackAction(act));
				}
			}
		} else {
			if (act.getActType().isInventory()) {
				result.add(makeExportAction(act));
			}

			// Any act not in process gets a delete button, and a rollback button when its result
			// failed.
			result.add(makeDeleteAction(act));

			if (act.hasFailedResult()) {
				result.add(makeRollbackAction(act));
			}

			// Unfix is offered only for archived FIX_BARCODE acts without a failed result, and
			// creates an UNFIX_BARCODE act based on it.
			if (act.isInArchive() && (act.getActType() == EgaisActType.FIX_BARCODE) && !act.hasFailedResult()) {
				result.add(makeVoidAction(act));
			}

			if (act.isNotProcessed()) {
				result.add(makeEditAction(act));
				if (act.getActType() == EgaisActType.WRITE_OFF_WAREHOUSE) {
					syncAction = makeRequestExciseRests(act);
					// The excise request button is inserted at index 0 so it comes first in the
					// footer, ahead of export, delete and edit.
					result.add(0, syncAction);
				}
			}
		}

		return result;
	}

	private DialogServerAction makeRequestExciseRests(EgaisRestsAct act) {
		return new DialogServerAction(() -> {
			// An empty Optional counts as failure; on success each position's icon and the list
			// item's icon are copied from the act, and the button is disabled with the in-process
			// hint.
			if (requestExcisesScenario.runWith(act).orElse(false)) {
				act.getPositions().values().forEach(pos -> egaisManager.getCurrentEntity().getPosition(pos.getIdentity()).setIcon(pos.getIcon()));
				egaisManager.getCurrentListEntity(act.getStringId()).ifPresent(item -> item.setIcon(act.getIcon()));
				syncAction.setEnabled(false).setHint(V.L("Acceptance.SyncExcisesRests.InProcess"));
			}
		}, V.L("Acceptance.SyncExcisesRests")).setHint(act.isSyncEnabled() ? "" : act.isEmpty() ? V.L("Acceptance.SyncExcisesRests.isEmpty") : V.L("Acceptance.SyncExcisesRests.InProcess")).setEnabled(act.isSyncEnabled());
	}

	private DialogServerAction makeExportAction(EgaisRestsAct act) {
		DialogServerAction result = new DialogServerAction(() -> inventoryExportScenario.runWith(act), V.L("Acceptance.Export"));
		// Export is enabled only when the inventory act has at least one position.
		result.setEnabledInner(!act.getPositions().isEmpty());
		return result;
	}

	private DialogServerAction makeEditAction(EgaisRestsAct act) {
		return new DialogServerAction(() -> edit(act), V.L("Common.Buttons.Edit"));
	}

	private DialogServerAction makeRollbackAction(EgaisRestsAct act) {
		return new DialogServerAction(() -> rollback(act), V.L("Acceptance.Rollback"));
	}

	private DialogServerAction makeVoidAction(EgaisRestsAct act) {
		return new DialogServerAction(() -> unfixBarcode(act), V.L("Acceptance.UnFix"));
	}

	private DialogServerAction moveToArchiveAction(EgaisRestsAct act) {
		return new DialogServerAction(() -> toArchive(act), V.L("Acceptance.MoveToArchive"));
	}

	private DialogServerAction makeDeleteAction(EgaisRestsAct act) {
		return new DialogServerAction(() -> delete(act), V.L("Common.Buttons.Delete"));
	}

	private void rollback(EgaisRestsAct act) {
		rollbackScenario.runWith(act).ifPresent(result -> {
			// The reply id is cleared once the rollback scenario returns a result; the list is
			// then regrouped from memory without reloading and the same act is reselected.
			act.setReplyId(null);

			resetCurrentDocument();
			updateDocumentsList(getDocumentsListPage(false), act.getStringId());
		});
	}

	private void toArchive(EgaisRestsAct act) {
		// After archiving, the act's state has changed, so the in-memory list is regrouped and the
		// act reselected in its new group.
		moveToArchiveScenario.runWith(act).ifPresent(result -> {
			resetCurrentDocument();
			updateDocumentsList(getDocumentsListPage(false), act.getStringId());
		});
	}

	private void delete(EgaisRestsAct act) {
		deleteScenario.runWith(act).ifPresent(result -> {
			// The act is removed from the map before regrouping so it no longer appears, and no id
			// is passed, so the hint is shown instead of a document.
			acts.remove(act.getStringId());

			resetCurrentDocument();
			updateDocumentsList(getDocumentsListPage(false), null);
		});
	}

	private void writeOffSelling() {
		restsWriteOffSellingScenario.run().ifPresent(newActs -> {
			// An empty list of new acts falls back to the rests request flow; a non-empty one is
			// added and its first act opened for editing.
			if (newActs.isEmpty()) {
				requestRests();
			} else {
				addNewAct(newActs);
			}
		});
	}

	private void writeOff() {
		makeRestsAct(V.L("Egais.Rests.Kebab.WriteOffSource"), EgaisActType.WRITE_OFF_SALEROOM, EgaisActType.WRITE_OFF_WAREHOUSE);
	}

	private void transfer() {
		makeRestsAct(V.L("Egais.Rests.Kebab.TransferSource"), EgaisActType.MOVE_FROM_SALEROOM, EgaisActType.MOVE_TO_SALEROOM);
	}

	private void fixBarcode() {
		// Acts that need no type choice are created, stored through EgaisBridge and then added and
		// opened for editing in that order.
		EgaisRestsAct act = egais.makeRestsAct(EgaisActType.FIX_BARCODE);
		egais.insertRestAct(act);
		addNewAct(act);
	}

	private void unfixBarcode(EgaisRestsAct originalAct) {
		EgaisRestsAct act = egais.makeRestsAct(EgaisActType.UNFIX_BARCODE, originalAct);
		egais.insertRestAct(act);
		addNewAct(act);
	}

	private void chargeOn() {
		makeRestsAct(V.L("Egais.Rests.Kebab.ChargeOnDest"), EgaisActType.CHARGE_ON_SALEROOM, EgaisActType.CHARGE_ON_WAREHOUSE);
	}

	private void returnToShipper() {
		EgaisRestsAct act = egais.makeRestsAct(EgaisActType.RETURN_TO_SHIPPER);
		egais.insertRestAct(act);
		addNewAct(act);
	}

	private void invoiceFromMe() {
		EgaisRestsAct act = egais.makeRestsAct(EgaisActType.INVOICE_FROM_ME);
		egais.insertRestAct(act);
		addNewAct(act);
	}

	private void inventory() {
		// The reference carries the act out of the lambda; it stays null when the scenario returns
		// an empty Optional, and then nothing is selected or edited.
		AtomicReference<EgaisRestsAct> act = new AtomicReference<>();

		inventoryScenario.run().ifPresent(inventories -> {
			acts.putAll(inventories);
			// The first value in the returned map's iteration order is selected and opened for
			// editing.
			act.set(inventories.values().iterator().next());
		});

		resetCurrentDocument();

		EgaisRestsAct toSelect = act.get();
		if (toSelect != null) {
			updateDocumentsList(getDocumentsListPage(false), toSelect.getStringId());
			edit(toSelect);
		}
	}

	private void makeRestsAct(String caption, EgaisActType... actTypes) {
		// Shows one list entry per given act type, labelled by getSelectorDescription; choosing
		// one creates, stores and opens that type.
		dialogs.showDialog(ListBoxBuilder.of(caption)
				.close(dialogs::closeDialog)
				.actions(Arrays.asList(actTypes), EgaisActType::getSelectorDescription, egaisActType -> {
					EgaisRestsAct act = egais.makeRestsAct(egaisActType);
					egais.insertRestAct(act);
					addNewAct(act);
				})
				.build());
	}

	private void addNewAct(EgaisRestsAct act) {
		// The act must be in the map before the list is built, because getDocumentsListPage(false)
		// only groups acts already in memory; editing starts after the act is selected.
		acts.put(act.getStringId(), act);

		resetCurrentDocument();
		updateDocumentsList(getDocumentsListPage(false), act.getStringId(), () -> edit(act));
	}

	private void addNewAct(List<EgaisRestsAct> acts) {
		resetCurrentDocument();
		// Collectors.toMap throws IllegalStateException if two acts in the list share a string id.
		this.acts.putAll(acts.stream().collect(Collectors.toMap(EgaisRestsAct::getStringId, Function.identity())));

		// The list must not be empty; writeOffSelling checks this before calling.
		EgaisRestsAct act = acts.get(0);

		updateDocumentsList(getDocumentsListPage(false), act.getStringId(), () -> edit(act));
	}

	private void edit(EgaisRestsAct act) {
		// Each type pair goes to its own edit scenario, and any result is handled by ediComplete;
		// a type not listed here opens nothing.
		switch (act.getActType()) {
			case CHARGE_ON_SALEROOM:
			case CHARGE_ON_WAREHOUSE:
				chargeOnEditScenario.runWith(act).ifPresent(result -> ediComplete(result, act));
				break;

			case WRITE_OFF_SALEROOM:
			case WRITE_OFF_WAREHOUSE:
				writeOffEditScenario.runWith(act).ifPresent(result -> ediComplete(result, act));
				break;

			case MOVE_FROM_SALEROOM:
			case MOVE_TO_SALEROOM:
				transferEditScenario.runWith(act).ifPresent(result -> ediComplete(result, act));
				break;

			case INVENTORY:
			case INVENTORY_WAREHOUSE:
				inventoryEditScenario.runWith(act).ifPresent(result -> ediComplete(result, act));
				break;

			case RETURN_TO_SHIPPER:
			case INVOICE_FROM_ME:
				returnEditScenario.runWith(act).ifPresent(result -> ediComplete(result, act));
				break;

			case FIX_BARCODE:
			case UNFIX_BARCODE:
				fixBarcodeEditScenario.runWith(act).ifPresent(result -> ediComplete(result, act));
				break;
		}
	}

	private void ediComplete(EgaisScenarioResult result, EgaisRestsAct act) {
		// Clearing the displayed act first makes the later showDocument redraw the same act
		// instead of returning early.
		resetCurrentDocument();

		if (result == EgaisScenarioResult.COMPLETE) {
			// A completed and sent act only needs regrouping in memory; a completed inventory that
			// was not sent forces a reload from EgaisBridge; any other completion redraws the act.
			if (act.isSent()) {
				updateDocumentsList(getDocumentsListPage(false), act.getStringId());
			} else if (act.getActType().isInventory()) {
				updateDocumentsList(getDocumentsListPage(true, true), act.getStringId());
			} else {
				showDocument(act);
			}
		} else if (result == EgaisScenarioResult.REFRESH) {
			// REFRESH triggers the same forced reload as the header refresh button; every other
			// result just redraws the act.
			onRefresh();
		} else {
			showDocument(act);
		}
	}

	private String resetCurrentDocument() {
		// Returns the displayed act's id so callers can reselect it after a rebuild, and clears
		// the field so the next showDocument call is never skipped.
		String result = (currentlyDisplayedAct != null) ? currentlyDisplayedAct.getStringId() : null;
		currentlyDisplayedAct = null;

		return result;
	}

	private void showHint() {
		egaisManager.showHint(acts.isEmpty() ? V.L("Egais.Rests.Hint.Empty") : V.L("Egais.Rests.Hint"));
	}

	/**
	 * Regroups the in-memory acts, reloading them first without forcing when refresh is true.
	 */
	private EgaisDocumentListEntity getDocumentsListPage(boolean refresh) {
		return getDocumentsListPage(refresh, false);
	}

	private EgaisDocumentListEntity getDocumentsListPage(boolean refresh, boolean forceRefresh) {
		// The spinner is shown only for a reload and hidden after grouping succeeds.
		if (refresh) {
			//Покажем спинер на это время
			dialogs.showSpinner(V.L("Egais.Rests.DocumentLoading"));
		}
		// The hint and deselection come before loading, so the screen shows no stale selection
		// while acts are fetched.
		showHint();
		egaisManager.deselectItem();

		EgaisDocumentListGroup notProcessed = new EgaisDocumentListGroup(V.L("Acceptance.Unprocessed"));
		EgaisDocumentListGroup inProcessing = new EgaisDocumentListGroup(V.L("Acceptance.InProcessing"));
		EgaisDocumentListGroup archive = new EgaisDocumentListGroup(V.L("Acceptance.Archive"));

		try {
			if (refresh) {
				// Only a reload replaces the map; otherwise the existing acts are regrouped as
				// they are.
				synchronize(egais.getActs(forceRefresh));
			}

			if (!acts.isEmpty()) {
				List<EgaisRestsAct> notProcessedList = new ArrayList<>();
				List<EgaisRestsAct> inProcessingList = new ArrayList<>();
				List<EgaisRestsAct> archiveList = new ArrayList<>();

				// Each act lands in the first matching group only, checked as not processed, then
				// in process, then archive; an act matching none is not listed.
				for (EgaisRestsAct act : acts.values()) {
					if (act.isNotProcessed()) {
						notProcessedList.add(act);

					} else if (act.isInProcess()) {
						inProcessingList.add(act);

					} else if (act.isInArchive()) {
						archiveList.add(act);
					}
				}

				notProcessed.setItems(documentToItems(notProcessedList));
				inProcessing.setItems(documentToItems(inProcessingList));
				archive.setItems(documentToItems(archiveList));
			}
			dialogs.hideSpinner();
		} catch (EgaisWrongInnException e) {
			log.error("", e);
			dialogs.showDialog(DialogsEgais.alertEgaisWrongInn(cashSettings.getShopINN(), dialogs::closeDialog));
			return null;
		} catch (Exception e) {
			log.error("", e);
			dialogs.showDialog(DialogsEgais.alertCantGetDocuments(e.getMessage(), dialogs::closeDialog));
			return null;
		}

		// All three groups are always returned, empty ones included, in the order unprocessed, in
		// processing, archive.
		return new EgaisDocumentListEntity(Arrays.asList(notProcessed, inProcessing, archive));
	}

	private List<EgaisDocumentItem> documentToItems(List<EgaisRestsAct> documents) {
		// Newest first: acts are sorted by getDate, reversed.
		return documents.stream()
				.sorted(Comparator.comparing(EgaisRestsAct::getDate).reversed())
				.map(this::mapToItem)
				.collect(Collectors.toList());
	}

	private EgaisDocumentItem mapToItem(EgaisRestsAct act) {
		EgaisDocumentItem item = new EgaisDocumentItem(act.getStringId(), act.getTitle(false), act.getNote());
		if (act.hasFailedResult()) {
			item.setFailed(true);
		}
		// Icons are shown only for not-processed acts; the failed flag is set for any group.
		if (act.isNotProcessed()) {
			item.setIcon(act.getIcon());
		}
		item.setAction(() -> actSelected(act));
		return item;
	}

	/**
	 * Synchronized on this instance so two selections do not interleave; selecting the act already
	 * on screen does nothing.
	 */
	private synchronized void actSelected(EgaisRestsAct act) {
		if (currentlyDisplayedAct != act) {
			egaisManager.deselectItem();
			egaisManager.selectItem(act.getStringId());
			showDocument(act);
		}
	}

	private void synchronize(Map<String, EgaisRestsAct> newActs) {
		if (!acts.isEmpty()) {
			//проведем синхронизацию конрентного документа и принятого из базы
			for (Map.Entry<String, EgaisRestsAct> act : acts.entrySet()) {
				EgaisRestsAct newRestAct = newActs.get(act.getKey());
				EgaisRestsAct currentRestAct = act.getValue();

				if ((currentRestAct != null) && (newRestAct != null)) {
					for (Map.Entry<String, EgaisRestsActPosition> position : currentRestAct.getPositions().entrySet()) {
						EgaisRestsActPosition newPos = newRestAct.getPositions().get(position.getKey());

						if (newPos != null) {
							EgaisRestsActPosition currentPos = position.getValue();
							//переносим локально-изменяемые параметры в нужный объект
							newPos.setQuantity(currentPos.getQuantity());
						}
					}
				}
			}
		}

		// The map is then replaced wholesale, so acts missing from newActs disappear and new ones
		// are added.
		acts.clear();
		acts.putAll(newActs);
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		return headerTools;
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Egais.Rests.Title");
	}

	@Override
	public void onFinishEvent() {
		// When a finish event arrives, control returns to the acceptance mode.
		acceptanceMode.activate();
	}

	@Override
	public List<MenuServerAction> getKebabActions() {
		return kebabActions;
	}

	@Override
	public void onIdle() {
		// The default idle handling runs only while EgaisBridge reports itself idle.
		if (egais.isIdle()) {
			RestsMode.super.onIdle();
		}
	}

}
