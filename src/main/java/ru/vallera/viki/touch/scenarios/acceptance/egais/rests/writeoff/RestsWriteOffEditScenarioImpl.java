/*
 * Edits an EGAIS rests write-off act and sends it. The act's type picks the position editor, the
 * rests type and the send call. Warehouse acts also get a sync-excises footer button. The header
 * gets a required reason card, and changing the reason rewrites some quantities and refreshes
 * styles. The actSync field links getFooterAction, that button's handler and refreshSendEnabled.
 * It stays null until a warehouse footer is built. isWrongPosition sets out the rules a position
 * must meet, and sending asks for confirmation first.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsRequestExcisesScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffShopActPositionEditScenario;
import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentPositionItem;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActEditScenarioImpl;

public class RestsWriteOffEditScenarioImpl extends RestsActEditScenarioImpl implements RestsWriteOffEditScenario {
	private static final Logger log = LoggerFactory.getLogger(RestsWriteOffEditScenarioImpl.class);

	@UI
	private AcceptancePlaceManager egaisManager;
	@UI
	private DialogManager dialogs;

	@Use
	private RestsWriteOffActPositionEditScenario positionEditScenario;

	@Use
	private RestsWriteOffShopActPositionEditScenario positionEditShopScenario;

	@Use
	private RestsRequestExcisesScenario requestExcisesScenario;

	@Use
	private SelectValueScenario selectValueScenario;
	private DialogServerAction actSync;

	@Override
	protected RestsActPositionEditScenario getPositionEdit() {
		// Sales-room acts use the shop position editor; every other act type, warehouse included,
		// uses the general write-off editor.
		return act.getActType() == EgaisActType.WRITE_OFF_SALEROOM ? positionEditShopScenario : positionEditScenario;
	}

	@Override
	protected List<DialogServerAction> getFooterAction() {
		List<DialogServerAction> result = super.getFooterAction();
		// Only warehouse acts get the sync button, and it is kept in actSync so refreshSendEnabled
		// can later update its hint and enabled state.
		if (act.getActType() == EgaisActType.WRITE_OFF_WAREHOUSE) {
			actSync = new DialogServerAction(new DialogActionInfo(V.L("Acceptance.SyncExcisesRests"))
					, (Runnable) () -> {
				// An empty result from the excise request counts as failure. On success every
				// position is refreshed, the list entry takes the act's new icon, and the button
				// is disabled.
				if (requestExcisesScenario.runWith(act).orElse(false)) {
					act.getPositions().values().forEach(pos -> updatePosition(pos, false));
					egaisManager.getCurrentListEntity(act.getStringId()).ifPresent(item -> item.setIcon(act.getIcon()));
					actSync.setEnabled(false);
				}
			})
					.setHint(act.isSyncEnabled() ?
							StringUtils.EMPTY : act.isEmpty() ?
							V.L("Acceptance.SyncExcisesRests.isEmpty") :
							V.L("Acceptance.SyncExcisesRests.InProcess"))
					.setEnabled(act.isSyncEnabled());
			// Index 0 puts the sync button before all inherited footer actions.
			result.add(0, actSync);
		}
		return result;
	}

	@Override
	protected List<CardItem<?>> getHeaderEditors() {
		List<CardItem<?>> result = super.getHeaderEditors();

		CardGroup group = new CardGroup(CardGroup.Type.FLOW);
		// The reason card is required and validated at once, so an act opened without a reason
		// shows the error before any edit.
		reason = new CardRunnable(V.L("Egais.Rests.Act.Reason"))
				.required(V.L("Egais.Rests.Act.Error.Reason"))
				.init(act.getReason())
				.setOnAction(this::changeReason);
		reason.validate();
		group.addItems(reason);
		// Inserting at index 1 places the reason group after the first inherited header item; the
		// inherited list must hold at least one item or add throws IndexOutOfBoundsException.
		result.add(1, group);
		return result;
	}

	/**
	 * Offers every TypeWriteOff value, labelled by value(). Cancelling leaves everything
	 * unchanged. A choice stores the value string in both the card and the act.
	 */
	private void changeReason() {
		selectValueScenario.runWith(new SelectValueParams(V.L("Egais.Rests.Act.Reason"),
				Arrays.stream(TypeWriteOff.values()).collect(Collectors.toList()), r -> ((TypeWriteOff) r).value()))
				.ifPresent(r -> {
					String value = ((TypeWriteOff) r).value();
					reason.init(value);
					act.setReason(value);
					// Quantities are corrected before the send state is refreshed, so the validity
					// check sees the new quantities.
					correctQuantity();
					refreshSendEnabled();
					Optional
							.ofNullable(getEgaisManager().getCurrentEntity())
							.ifPresent(e -> e.getPositions().values().forEach(EgaisDocumentPositionItem::refreshStyle));
				});
	}

	@Override
	protected List<String> refreshSendEnabled() {
		// actSync is null for sales-room acts and before the footer is built, so only an existing
		// button is updated.
		if (actSync != null) {
			actSync.setHint(act.isSyncEnabled() ?
					StringUtils.EMPTY : act.isEmpty() ?
					V.L("Acceptance.SyncExcisesRests.isEmpty") :
					V.L("Acceptance.SyncExcisesRests.InProcess"))
					.setEnabled(act.isSyncEnabled());
		}
		return super.refreshSendEnabled();
	}

	private void correctQuantity() {
		// For any reason other than ИНЫЕ_ЦЕЛИ, an excise position counted in units takes its
		// quantity from its scanned barcodes, e.g. 3 barcodes give quantity 3. Positions in other
		// measure types keep their quantity.
		if (isNeedExciseReason()) {
			act.getPositions().values().stream()
					.filter(pos -> EgaisUtils.isExciseVCode(pos.getProductVCode()) && pos.getWriteOffMeasureType() == WriteOffMeasureType.UNITS)
					.forEach(pos -> {
						pos.setQuantity(BigDecimal.valueOf(pos.getExciseBarcodes().size()));
						updatePosition(pos, false);
					});
		}
	}

	private boolean isNeedExciseReason() {
		return !StringUtils.equals(act.getReason(), TypeWriteOff.ИНЫЕ_ЦЕЛИ.value());
	}

	@Override
	protected boolean isShowRest() {
		return true;
	}

	@Override
	protected EnumSet<WaybillState> getStyles() {
		return EnumSet.of(WaybillState.CHANGE_QUANTITY);
	}

	@Override
	protected DialogManager getDialogs() {
		return dialogs;
	}

	@Override
	protected AcceptancePlaceManager getEgaisManager() {
		return egaisManager;
	}

	@Override
	protected boolean isWrongPosition(EgaisRestsActPosition pos) {
		// compareTo treats any scale of zero as zero, so 0.00 marks a position wrong just as 0
		// does.
		boolean result = super.isWrongPosition(pos) || BigDecimal.ZERO.compareTo(pos.getQuantity()) == 0;
		// An excise product with no barcodes is wrong unless the reason is ИНЫЕ_ЦЕЛИ. For example,
		// such a position with quantity 2, a price and reason ИНЫЕ_ЦЕЛИ on a sales-room act
		// passes, provided the inherited check passes.
		if (EgaisUtils.isExciseVCode(pos.getProductVCode()) && pos.getExciseBarcodes().size() == 0) {
			result = result || isNeedExciseReason();
		}
		// Warehouse acts also need a non-blank F2 registration id on every position.
		if (act.getActType() == EgaisActType.WRITE_OFF_WAREHOUSE) {
			result = result || StringUtils.isBlank(pos.getInformF2RegId());
		}
		// && binds tighter than ||, so a missing price marks a position wrong only when the reason
		// is РЕАЛИЗАЦИЯ.
		result = result || TypeWriteOff.РЕАЛИЗАЦИЯ.value().equals(act.getReason()) && pos.getPrice() == null;
		return result;
	}

	@Override
	protected void onSend() {
		// The confirmation carries an error text only when some position is an alert position;
		// otherwise the message is null. Declining closes the dialog, and confirming runs send.
		dialogs.showDialog(DialogsEgais.acceptanceConfirmation(
				DialogStyle.WARNING,
				V.L("Egais.Rests.SendAct"),
				act.getPositions().values().stream().anyMatch(this::isAlertPosition) ?
						V.L("Egais.Rests.Act.Error") : null,
				dialogs::closeDialog,
				this::send));
	}

	private void send() {
		try {
			dialogs.showSpinner(V.L("Egais.Rests.SendAct"));

			// The act is saved before sending. Act types other than the two write-off kinds are
			// saved and completed without any send call.
			saveAct();
			switch (act.getActType()) {
				case WRITE_OFF_SALEROOM:
					egais.sendWriteOffShopAct(act);
				break;
				case WRITE_OFF_WAREHOUSE:
					egais.sendWriteOffAct(act);
				break;
				default:
				break;
			}

			completeScenario(EgaisScenarioResult.COMPLETE);
		} catch (EgaisConnectionException e) {
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(
					V.L("Acceptance.Error.ConnectionDescription"),
					() -> dialogs.closeDialog()));
		} catch (EgaisException e) {
			log.error(StringUtils.EMPTY, e);
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(
					e.getMessage(),
					() -> dialogs.closeDialog()));
		} catch (Exception e) {
			log.error(StringUtils.EMPTY, e);
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(
					V.L("Egais.Rests.SendAct.Error"),
					() -> dialogs.closeDialog()));
		}
	}

	@Override
	public RestsType getRestsType() {
		// Sales-room acts map to SALESROOM; every other act type maps to WAREHOUSE.
		return act.getActType() == EgaisActType.WRITE_OFF_SALEROOM ? RestsType.SALESROOM : RestsType.WAREHOUSE;
	}
}
