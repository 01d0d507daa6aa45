/*
 * Provides the editing screen for a warehouse rests act that is sent as a waybill to a chosen
 * consignee. It builds on the shared rests act editor by adding a consignee picker and a group
 * showing the document format and change of ownership to the header. It also tightens the check
 * for wrong positions and runs sending behind a confirmation dialog. init must run before
 * getHeaderEditors, because the header reads egaisSettings.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.invoice;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.WbChangeOwnershipType;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.ProducerEntity;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper.InvoiceEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper.InvoicePositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper.OrganizationScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActEditScenarioImpl;

public class InvoiceEditScenarioImpl extends RestsActEditScenarioImpl implements InvoiceEditScenario {
	private static final Logger log = LoggerFactory.getLogger(InvoiceEditScenarioImpl.class);

	/**
	 * Kept as a field so changeConsignee can refresh its text and revalidate it. It is only set in
	 * getHeaderEditors, so it is null until the header has been built.
	 */
	private CardRunnable editConsignee;
	/**
	 * Loaded once in init and read in getHeaderEditors to decide whether the ownership dropdown is
	 * visible.
	 */
	private EgaisSettings egaisSettings;
	@UI
	private AcceptancePlaceManager egaisManager;
	@UI
	private DialogManager dialogs;
	@Use
	private InvoicePositionEditScenario editPositionScenario;
	@Use
	private OrganizationScenario organizationScenario;

	@Override
	public void init() {
		super.init();
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
	}

	@Override
	protected List<CardItem<?>> getHeaderEditors() {
		List<CardItem<?>> result = super.getHeaderEditors();
		// The consignee cannot be typed in. It starts with the act's current consignee name and
		// changes only through the action bound below.
		editConsignee = new CardRunnable(V.L("Egais.Rests.Act.Consignee"))
				.init(act.getConsigneeName())
				.setReadOnly(false)
				.required(V.L("Egais.Rests.Act.Error.Consignee"));

		// One option per WbChangeOwnershipType constant, labelled with its description and
		// carrying the constant as its value.
		List<CardDropdownOption<WbChangeOwnershipType>> values = Arrays.stream(WbChangeOwnershipType.values())
				.map(ownership -> new CardDropdownOption<>(ownership.getDescription(), ownership))
				.collect(Collectors.toList());

		// Starts from the act's current ownership type. When the setting hides it, it is still
		// added to the group, just not visible.
		CardDropdown<WbChangeOwnershipType> editChangeOwnership =
				new CardDropdown<>(V.L("Egais.Rests.Act.ChangeOwnership"), values)
						.init(act.getChangeOwnerShip())
						.setVisible(egaisSettings.isChangeOwnershipVisible())
						.setOnChangeValue(this::setChangeOwnership);

		editConsignee.setOnAction(this::changeConsignee);
		// Validated immediately, so a missing consignee shows the required-field error as soon as
		// the card opens.
		editConsignee.validate();
		// The consignee is inserted at index 1 and the format/ownership group at index 2. The base
		// header list must already have at least one item.
		result.add(1, editConsignee);
		// The format row is read-only and shows the act's version through a localized template.
		result.add(2, new CardGroup(CardGroup.Type.FLOW).addItems(new CardRunnable(V.L("Egais.Rests.Act.DocumentFormat"))
				.init(V.L("Settings.Egais.Version.Info", act.getVersion()))
				.setReadOnly(true),
				editChangeOwnership));
		return result;
	}

	/**
	 * Each change of ownership type is written to the act and persisted at once, without waiting
	 * for send.
	 */
	private void setChangeOwnership(WbChangeOwnershipType changeOwnerShip) {
		act.setChangeOwnerShip(changeOwnerShip);
		egais.updateRestAct(act);
	}

	private void changeConsignee() {
		// If no organization is chosen, the act and the card are left unchanged.
		organizationScenario.runWith(act.getConsignee())
				.ifPresent(consignee -> {
					// The steps run in this order: set the consignee, show its name, then
					// revalidate, so a required-field error shown earlier clears once a consignee
					// exists.
					act.setConsignee(consignee);
					editConsignee.setDisplayString(act.getConsigneeName());
					editConsignee.validate();
					//добавим грузополучателя в список организаций
					egais.getRestsDAO().saveProducer(ProducerEntity.of(consignee));
					// The act is persisted after the producer is saved, so the stored act refers
					// to the newly chosen consignee.
					egais.updateRestAct(act);
					// Send availability is recomputed because the consignee is a required header
					// field.
					refreshSendEnabled();
				});
	}

	@Override
	protected boolean isWrongPosition(EgaisRestsActPosition pos) {
		// A position is wrong if the base check fails, if its quantity is zero, or if either form
		// registration id is blank. compareTo is used so that 0.00 also counts as zero.
		boolean result = super.isWrongPosition(pos) || BigDecimal.ZERO.compareTo(pos.getQuantity()) == 0;
		return result || StringUtils.isBlank(pos.getInformF2RegId()) || StringUtils.isBlank(pos.getInformF1RegId());
	}

	@Override
	public RestsType getRestsType() {
		// Both this editor and its position editor work with WAREHOUSE rests.
		return RestsType.WAREHOUSE;
	}

	@Override
	protected boolean isShowRest() {
		return true; //для обратной накладной показываем доступное количество
	}

	@Override
	protected EnumSet<WaybillState> getStyles() {
		// Only the CHANGE_QUANTITY waybill state is used for styling.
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
	protected void onSend() {
		// The extra warning text is passed only when at least one position is an alert position,
		// and null otherwise. Cancel just closes the dialog, while confirm runs send.
		dialogs.showDialog(DialogsEgais.acceptanceConfirmation(DialogStyle.WARNING,
				V.L("Egais.Consignee.SendWaybill"),
				act.getPositions().values().stream().anyMatch(this::isAlertPosition) ?
						V.L("Egais.Consignee.SendWaybill.Warn")
						: null,
				dialogs::closeDialog,
				this::send)
		);
	}

	/**
	 * Runs only after the user confirms in onSend.
	 */
	private void send() {
		try {
			dialogs.showSpinner(V.L("Egais.Consignee.SendWaybill"));
			// The act is saved before it is sent, so the stored act matches what was submitted.
			saveAct();
			egais.sendWaybill(act);
			// The scenario completes only when sendWaybill returns without throwing. Any failure
			// leaves the editor open with an alert.
			completeScenario(EgaisScenarioResult.COMPLETE);
		} catch (EgaisConnectionException e) {
			// A connection failure shows a fixed localized description and is not logged.
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.ConnectionDescription"), () -> dialogs.closeDialog()));
		} catch (EgaisException e) {
			log.error("", e);
			// Other EGAIS errors are logged and show the exception's own message.
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(e.getMessage(), () -> dialogs.closeDialog()));
		} catch (Exception e) {
			log.error("", e);
			// Any other exception is logged and shows a generic localized send error.
			dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Egais.Consignee.SendWaybill.Error"), () -> dialogs.closeDialog()));
		}
	}

	@Override
	protected RestsActPositionEditScenario getPositionEdit() {
		// The base class opens this injected scenario to edit a single position.
		return editPositionScenario;
	}

}
