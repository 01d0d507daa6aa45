/*
 * Decides at startup whether to warn that a start key (license) is required, based on the fiscal
 * printer's license state and product info. validate picks one of two outcomes. It either finishes
 * at once, or shows a warning dialog whose close button finishes the scenario and whose More
 * button opens an instructions card that also finishes it. Every finishing path goes through
 * cancel, which reports whether a shift is open; only a printer exception ends with a void result
 * instead. The printer reference is filled in asynchronously by init and must be set before
 * executeSynced runs.
 */
package ru.vallera.viki.touch.scenarios.loader;

import java.time.LocalDate;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.viki.core.scenarios.loader.CynelinStartKeyValidatorScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.utils.formatters.Pattern;

public class CynelinStartKeyValidatorScenarioImpl implements CynelinStartKeyValidatorScenario {

	private static final Logger log = LoggerFactory.getLogger(CynelinStartKeyValidatorScenarioImpl.class);

	private FiscalPrinter fp;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		// The bean arrives through a callback, so fp stays null until the printer bundle is
		// available.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, bean -> fp = bean);
	}

	@Override
	public void executeSynced() {
		try {
			validate();
		} catch (FiscalPrinterException e) {
			log.warn("Fiscal printer exception on start", e);
			completeScenarioVoidResult();
		}
	}

	private void validate() {
		// Without a fiscal storage there is no license to check, so the scenario completes
		// straight away.
		if (!fp.getInfo().useFN()) {
			// kkm doesn't use a fiscal storage, validation is not needed
			cancel();
			return;
		}

		LicenseState licenseState = fp.getLicenseState(8);
		// The name is resolved up front because every warning title embeds it.
		var licenseName = LicenseInfo.getLicenseName(licenseState.getLicenseCode());

		// An active license never shows a warning.
		if (licenseState.isActive()) {
			cancel();
			return;
		}

		SimpleDialogEntity dialog = null;
		LocalDate releaseDate = StartProductInfo.getInstance().getReleaseDate();
		// Standalone builds warn on any license that is not active: expired ones get the expired
		// title plus the expiry date, others only the inactive title with no information line.
		if (StartProductInfo.getInstance().isStandalone()) {
			if (licenseState.isExpired()) {
				// The expiry date is formatted with dots, or replaced by an empty string when the
				// printer reports none.
				dialog = DialogsFiscal.alertCynelinStartKeyRequired(
						V.L("CynelinStartKey.Warning.Title.Expired", licenseName),
						V.L("CynelinStartKey.Warning.Information.Expired", Optional.ofNullable(licenseState.getExpireDate())
								.map(expireDate -> expireDate.format(Pattern.DDMMYYYY_dots.formatter())).orElse("")),
						V.L("CynelinStartKey.Warning.Description"),
						V.L("Common.Buttons.More"), this::cancel, this::showInstructionsDialog);
			} else {
				dialog = DialogsFiscal.alertCynelinStartKeyRequired(
						V.L("CynelinStartKey.Warning.Title.Inactive", licenseName), null,
						V.L("CynelinStartKey.Warning.Description"),
						V.L("Common.Buttons.More"), this::cancel, this::showInstructionsDialog);
			}
		} else if (releaseDate != null && licenseState.getExpireDate() != null && licenseState.getExpireDate().isBefore(releaseDate)) {
			// Non-standalone builds warn only when both dates are known and the license expired
			// strictly before the release date. Expiry one day before release shows the warning,
			// while expiry on the release day itself or a missing date shows nothing.
			dialog = DialogsFiscal.alertCynelinStartKeyRequired(
					V.L("CynelinStartKey.Warning.Title.Expired", licenseName),
					V.L("CynelinStartKey.Warning.Information.Expired", Optional.ofNullable(licenseState.getExpireDate())
							.map(expireDate -> expireDate.format(Pattern.DDMMYYYY_dots.formatter())).orElse("")),
					V.L("CynelinStartKey.Warning.Description"),
					V.L("Common.Buttons.More"), this::cancel, this::showInstructionsDialog);
		}

		// A null dialog means no warning branch matched, so the scenario completes without any UI.
		if (dialog != null) {
			dialogManager.showDialog(dialog);
		} else {
			cancel();
		}
	}

	private void cancel() {
		// Completion carries the shift state read from the printer at the moment a check passes or
		// the user closes a dialog.
		completeScenario(fp.isShiftOpen());
	}

	private void showInstructionsDialog() {
		CardInputDialogInfo dialogInfo = new CardInputDialogInfo()
				.setHeader(V.L("CynelinStartKey.Instructions.Title"))
				.setAdditionalStyle("make-order");

		var text1 = new CardRichText(V.L("CynelinStartKey.Instructions.Text1"));
		var text2 = new CardRichText(V.L("CynelinStartKey.Instructions.Text2"));

		// The left action is hidden, so the only way out is the Got it button, which completes the
		// scenario just as closing the warning does.
		CardInputDialogEntity content = new CardInputDialogEntity(dialogInfo)
				.setLeftAction(new DialogServerAction(new DialogActionInfo()).setVisible(false))
				.setRightAction(new DialogServerAction(this::cancel, VikiStringProperty.of(V.L("Common.Buttons.GotIt"))))
				.addItems(text1, text2);

		dialogManager.showDialog(content);
	}

}
