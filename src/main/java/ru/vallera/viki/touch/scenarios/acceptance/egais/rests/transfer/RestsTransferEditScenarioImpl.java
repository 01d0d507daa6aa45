/*
 * Edits a stock transfer act that moves goods between the salesroom and the warehouse. It fills
 * the base act editor's hooks with its dialog and place managers, the transfer position editor and
 * the rests type to search. Sending first asks for confirmation, adding a warning when any
 * position is flagged by isAlertPosition. On confirmation it saves the act and sends it to EGAIS
 * according to the act type. A position counts as wrong when the base check fails, its quantity is
 * zero, its form-2 id is blank or its recorded rest is zero.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.transfer;

import java.math.BigDecimal;
import java.util.EnumSet;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.transfer.RestsTransferActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.transfer.RestsTransferEditScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActEditScenarioImpl;

/**
 *
 * Редактирование документа перемещения (из торгового зала на склад) и (или) (со склада в торговый зал)
 *
 */
public class RestsTransferEditScenarioImpl extends RestsActEditScenarioImpl implements RestsTransferEditScenario {
	private static final Logger log = LoggerFactory.getLogger(RestsTransferEditScenarioImpl.class);

	@UI private AcceptancePlaceManager egaisManager;
	@UI	private DialogManager dialogs;

	@Use private RestsTransferActPositionEditScenario positionEditScenario;

	@Override
	protected boolean isShowRest() {
		return true;
	}

	@Override
	protected EnumSet<WaybillState> getStyles() {
		// Only the quantity-change style is enabled for transfer act positions.
		return EnumSet.of(WaybillState.CHANGE_QUANTITY);
	}

	@Override
	protected void onSend() {
		// The warning text is passed only when at least one position is an alert position,
		// otherwise null; cancel just closes the dialog and confirm runs send.
		dialogs.showDialog(DialogsEgais.acceptanceConfirmation(DialogStyle.WARNING, V.L("Egais.Rests.SendAct"), act.getPositions().values().stream().anyMatch(this::isAlertPosition) ? V.L("Egais.Rests.Act.Error") : null,
				dialogs::closeDialog, RestsTransferEditScenarioImpl.this::send));
	}

	private void send() {
		try {
			dialogs.showSpinner(V.L("Egais.Rests.SendAct"));

			// saveAct runs before any send call, so if it throws nothing is sent and the generic
			// error dialog appears.
			saveAct();
			// Act types other than the two move types match no case, so nothing is sent and the
			// scenario still completes.
			switch (act.getActType()) {
			case MOVE_FROM_SALEROOM:
				egais.sendMoveFromShopAct(act);
				break;
			case MOVE_TO_SALEROOM:
				egais.sendMoveToShopAct(act);
				break;
			}
			// Reached only when nothing threw; each error branch leaves the scenario open behind
			// an alert whose button just closes it.
			completeScenario(EgaisScenarioResult.COMPLETE);
		} catch (EgaisConnectionException e) {
			// Connection failures are not logged and show a fixed description, while other EGAIS
			// errors show their own message.
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.ConnectionDescription"), dialogs::closeDialog));
		} catch (EgaisException e) {
			log.error("", e);
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(e.getMessage(), dialogs::closeDialog));
		} catch (Exception e) {
			log.error("", e);
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Egais.Rests.SendAct.Error"), dialogs::closeDialog));
		}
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
	protected RestsActPositionEditScenario getPositionEdit() {
		return positionEditScenario;
	}

	@Override
	public RestsType getRestsType() {
		// Moving out of the salesroom searches salesroom rests, and every other act type searches
		// the warehouse.
		return act.getActType() == EgaisActType.MOVE_FROM_SALEROOM ? RestsType.SALESROOM : RestsType.WAREHOUSE;
	}

	@Override
	protected boolean isWrongPosition(EgaisRestsActPosition pos) {
		// compareTo treats 0 and 0.00 as equal, so a quantity entered with any scale still counts
		// as zero.
		boolean result = super.isWrongPosition(pos) || (BigDecimal.ZERO.compareTo(pos.getQuantity()) == 0) || StringUtils.isBlank(pos.getInformF2RegId());
		// A zero rest counts at any scale because compareTo is used.
		if (pos.getRestQuantity() != null && BigDecimal.ZERO.compareTo(pos.getRestQuantity()) == 0) {
			result = true;
		}
		return result;
	}
}
