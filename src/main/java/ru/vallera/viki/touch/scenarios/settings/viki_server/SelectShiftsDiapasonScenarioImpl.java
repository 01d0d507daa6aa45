/*
 * Shows a card dialog where the user picks a fiscal storage (FN) number and a range of shift
 * numbers, then ends the scenario with a ShiftsDiapasonResult. init registers callbacks that fill
 * in the printer and the check service once they become available. executeSynced builds the dialog
 * and presets the FN the printer is using. Picking an FN loads its first and last shift numbers,
 * and apply checks the typed range against those bounds before it completes.
 */
package ru.vallera.viki.touch.scenarios.settings.viki_server;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.viki.core.scenarios.settings.viki_server.SelectShiftsDiapasonScenario;
import ru.vallera.viki.core.scenarios.settings.viki_server.ShiftsDiapasonResult;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectShiftsDiapasonScenarioImpl implements SelectShiftsDiapasonScenario {

	private FiscalPrinter fp;
	private CheckService checkService;

	@UI
	private DialogManager dialogManager;

	private CardDropdown<String> fnNumbers;
	private CardInput shiftBegin;
	private CardInput shiftEnd;

	/**
	 * Shift number bounds for the chosen FN, set in changeFnNumber and read by apply.
	 */
	private Long minNumber, maxNumber;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
	}

	@Override
	public void executeSynced() {
		FiscalPrinterInfo fpInfo = fp.getInfo();
		// Options are the FN numbers known to the check service; with none, the dropdown is hidden
		// and the result carries null instead of an FN number.
		fnNumbers = new CardDropdown<>(V.L("Settings.Kabinet.ReloadDocuments.FnNumber"), getUsedFnNumbers()).required()
				.setOnChangeValue(this::changeFnNumber);
		fnNumbers.setVisible(!fnNumbers.getOptions().isEmpty());
		CardGroup shiftNumbers = new CardGroup(V.L("Settings.Kabinet.ReloadDocuments.ShiftRange"), CardGroup.Type.FLOW).setItems(
				shiftBegin = new CardInput(V.L("Settings.Kabinet.ReloadDocuments.ShiftRange.NumberBegin"), KeyboardFactory.longKeyboard(1, Integer.MAX_VALUE)).required(""),
				shiftEnd = new CardInput(V.L("Settings.Kabinet.ReloadDocuments.ShiftRange.NumberEnd"), KeyboardFactory.longKeyboard(1, Integer.MAX_VALUE)));
		// When the printer works with an FN, its number is preset in the dropdown.
		if (fpInfo.useFN()) {
			fnNumbers.init(fpInfo.getFnNumber());
		}
		// Cancel ends the scenario with a void result; Select runs apply.
		dialogManager.showDialog(
				new CardInputDialogEntity(new CardInputDialogInfo().setHeader(V.L("Export.ShiftRange")))
						.setItems(fnNumbers, shiftNumbers)
						.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")))
						.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Select")), this::apply, false)));
	}

	@NotNull
	private List<CardDropdownOption<String>> getUsedFnNumbers() {
		return checkService.getUsedFnNumbers().stream().map(this::mapToItem).collect(Collectors.toList());
	}

	@NotNull
	private CardDropdownOption<String> mapToItem(String fnNumber) {
		// Only the option equal to the printer's current FN gets the "current" caption; every
		// other option gets an empty one.
		return new CardDropdownOption<>(fnNumber, fp.getInfo().useFN() && StringUtils.equals(fnNumber, fp.getInfo().getFnNumber()) ?
				V.L("Settings.Kabinet.ReloadDocuments.FnNumber.Current") : "", fnNumber);
	}

	/**
	 * Runs on each dropdown change: the begin field is reset to the FN's first shift, the end
	 * field is cleared, and both lose their invalid marks.
	 */
	private void changeFnNumber(String fnNumber) {
		minNumber = checkService.getFirstShiftNum(fnNumber);
		maxNumber = checkService.getLastShiftNum(fnNumber);
		shiftBegin.setInputValue(minNumber.toString()).setInvalid(false);
		shiftEnd.setInputValue("").setInvalid(false);
	}

	private void apply() {
		// The FN dropdown and the begin field are required; the end field may be left empty.
		if (!CardValidator.valid(Arrays.asList(fnNumbers, shiftBegin, shiftEnd))) {
			return;
		}
		long numberBegin = Long.parseLong(shiftBegin.getResult());
		// Example: with bounds 5..20, a begin of 3 marks the field invalid with a message naming 5
		// and 20.
		if (numberBegin < minNumber || numberBegin > maxNumber) {
			shiftBegin.setInvalid(true).setForbiddenString(V.L("Settings.Kabinet.ReloadDocuments.ShiftRange.Forbidden", minNumber, maxNumber));
		}
		// An empty end field gives a one-shift range, so a begin of 7 yields 7..7.
		long numberEnd = numberBegin;
		if (!shiftEnd.getResult().isEmpty()) {
			numberEnd = Long.parseLong(shiftEnd.getResult());
			if (numberEnd > maxNumber || numberEnd < numberBegin) {
				// The lower bound in the message is the typed begin when that is valid, else the
				// FN minimum; a begin of 10 and an end of 8 reports 10..max.
				shiftEnd.setInvalid(true).setForbiddenString(V.L("Settings.Kabinet.ReloadDocuments.ShiftRange.Forbidden", shiftBegin.isInvalid() ? minNumber : numberBegin, maxNumber));
			}
		}
		// Both fields are checked before returning, so both errors show at once.
		if (shiftBegin.isInvalid() || shiftEnd.isInvalid()) {
			return;
		}
		completeScenario(new ShiftsDiapasonResult(fnNumbers.isVisible() ? fnNumbers.getResult() : null, numberBegin, numberEnd));
	}
}
