/*
 * Shows an instructions dialog built around a QR code string and reacts to the user's choice in
 * it. init registers a callback that stores the fiscal printer once the bundle manager provides
 * it, and executeSynced reads that printer to decide whether a print action is offered. The
 * dialog's actions close the scenario, open the QR code text as a URI in the desktop browser and
 * then close, or print the code and return to the same dialog. The closing paths go through
 * completeScenarioVoidResult, which also hides the menu item and steps the banner counter back.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;

import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.templates.parser.Aligns;
import ru.vallera.pos.fiscalprinter.utils.StringAlignFormatter;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.common.InstructionsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.MenuManager;
import ru.vallera.viki.lang.V;

/**
 * <p>
 * Базовая реализация сценария для отображения и обработки реакции пользователя на инструкции.
 * </p>
 */
public class InstructionsScenarioImpl implements InstructionsScenario {
	private static final Logger LOG = LoggerFactory.getLogger(InstructionsScenarioImpl.class);

	private FiscalPrinter printer;
	private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

	@UI
	private DialogManager dialogManager;
	@UI
	private MenuManager menuManager;

	@Override
	public void init() {
		// The printer field may be filled later by this callback, so executeSynced needs init to
		// have run and the printer to be available before it reads the field.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> printer = fp);
	}

	@Override
	public void executeSynced(String qrCode) {
		dialogManager.showSpinner(V.L("Common.WaitPlease"));
		// When the printer cannot print graphics, null is passed in place of the print action.
		dialogManager.showDialog(DialogsCommons.getInstructionsDialog(V.L("Menu.Instructions.Dialog"), this::completeScenarioVoidResult, () -> goToAction(qrCode),
				printer.allowPrintGraphics() ? () -> printImage(qrCode) : null, qrCode));
	}

	private void printImage(String qrCode) {
		// The current dialog is captured before the spinner replaces it, so that both a successful
		// print and the acknowledged error can show it again.
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
		dialogManager.showSpinner(V.L("Menu.Instructions.Print"));
		try {
			// The document holds the QR code, then the description text split into centered rows
			// no wider than the printer's row length, then one blank line.
			printer.printServiceDocument(SimpleServiceDocument.getQrCodeDocument(qrCode, 6,
					ListUtils.union(StringAlignFormatter.splitStringToRowList(V.L("Menu.Instructions.Print.Description"), printer.getMaxCharRow(), Aligns.CENTER),
							Collections.singletonList(new Text(" ")))));
			dialogManager.showDialog(dialog);
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), () -> dialogManager.showDialog(dialog)));
		}
	}

	@Override
	public void completeScenarioVoidResult() {
		menuManager.fireHidden(); // убираем пункт меню
		// Math.max stops the counter at zero: 0 stays 0, while 3 becomes 2.
		cashSettings.setLastBannerDisplayed(Math.max(0, cashSettings.getLastBannerDisplayed()-1)); // продолжаем показывать баннеры с шагом назад
		InstructionsScenario.super.completeScenarioVoidResult();
	}

	private void goToAction(String qrCode) {
		try {
			Desktop.getDesktop().browse(new URI(qrCode));
		} catch (IOException | URISyntaxException e) {
			LOG.error("Ошибка открытия браузера");
		}
		// A failure to open the browser is only logged, and the scenario is still completed
		// afterwards.
		completeScenarioVoidResult();
	}
}
