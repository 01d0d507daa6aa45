/*
 * Offers a finished report for export to a USB drive or, where the report type allows, by email.
 * When a USB drive is already present, the file goes there directly; otherwise a dialog lets the
 * user choose USB, email or close. The USB path may first run a scenario asking for a drive, and
 * after a successful move the user can still mail the moved file. The email path collects an
 * address in a card dialog, can store it as the last used address, then sends and shows the
 * outcome.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.utils.EmailUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.common.USBStorageRequiredScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.utils.formatters.Pattern;

public class ExportScenarioImpl implements ExportScenario
{
	private ServerSettings serverSettings;
	private CashSettings cashSettings;
	/**
	 * Set asynchronously once the daemon becomes available, so it may still be null; each use
	 * checks for null first.
	 */
	private USBStorageDaemon usbStorageDaemon;
	@UI
	private DialogManager dialogManager;
	@Use
	private USBStorageRequiredScenario usbStorageRequiredScenario;

	@Override
	public void init()
	{
		serverSettings = SettingsManager.getSettings(ServerSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		// The callback may run later than init, which is why usbStorageDaemon can be null during
		// execution.
		DaemonManager.getWhenAvailable(USBStorageDaemon.class, it -> usbStorageDaemon = it);
	}

	@Override
	public void executeSynced(Report report)
	{
		// A drive that is already inserted skips the choice dialog and goes straight to the USB
		// path.
		if (usbStorageDaemon != null && usbStorageDaemon.isUsbStorageExists())
		{
			processUSB(report);
		}
		else if (report.getType().canSendToEmail())
		{
			dialogManager.showDialog(DialogsExport.getCompleteUSBOrEmailDialog(
					report.getCompleteTitle(), report.getInformation(), StartSystemInfo.getNetworkOrAbsolutePath(report.getFile()),
					getRunnableOnUsb(report), () -> processEMail(report), this::completeScenario));
		}
		else
		{
			dialogManager.showDialog(DialogsExport.getCompleteUSBDialog(
					report.getCompleteTitle(), report.getInformation(), StartSystemInfo.getNetworkOrAbsolutePath(report.getFile()),
					getRunnableOnUsb(report), this::completeScenario));
		}
	}

	/**
	 * Returns null when the device has no USB support, and the dialog builders receive that null
	 * in place of a USB action.
	 */
	private Runnable getRunnableOnUsb(Report report)
	{
		return DeviceInfo.getInfo().isUsbSupported() ? () -> processUSB(report) : null;
	}

	private void processUSB(Report report)
	{
		if (usbStorageDaemon != null && usbStorageDaemon.isUsbStorageExists())
		{
			moveToUSB(report);
		}
		else
		{
			// An empty Optional from the insert-drive scenario ends this scenario without
			// exporting; a present one proceeds to moveToUSB, which still handles a failed move.
			if (usbStorageRequiredScenario.runWith(report.getType().getInsertUsbTitle()).isPresent())
			{
				moveToUSB(report);
			}
			else
			{
				completeScenario();
			}
		}
	}

	private void moveToUSB(Report report)
	{
		// A null destination, whether from a missing daemon or from moveToUsb itself, is treated
		// as a failed move.
		Path dest = usbStorageDaemon != null ? usbStorageDaemon.moveToUsb(report.getFile()) : null;
		if (dest != null)
		{
			// On success the offered email action first sets the report's file to the destination
			// path, so the mail uses the moved file.
			dialogManager.showDialog(DialogsExport.successFileSavedToUSB(
					report.getType().getCompleteToUsbTitle(), dest.getFileName().toString(),
					report.getType().canSendToEmail() ? () -> processEMail(report.setFile(dest)) : null, this::completeScenario));
		}
		else
		{
			// On failure the email action, when the type allows email, uses the report's unchanged
			// file.
			dialogManager.showDialog(DialogsExport.alertNotMovedToUSB(
					report.getType().canSendToEmail() ? () -> processEMail(report) : null, this::completeScenario));
		}
	}

	public void processEMail(Report report) throws CashException
	{
		// The default subject fills a localized format with the report's email subject and the
		// shop organization, name and address; the body defaults to the report content.
		final String subjectInfo = String.format(V.L("Edo.Acceptance.Email.Subject.Info"), report.getSubjectForEmail(),
				cashSettings.getShopOrganization(), cashSettings.getShopName(), cashSettings.getShopAddress());
		// Holders let the waybill branch replace subject and body while the Send lambda reads them
		// later; plain reassigned locals could not be captured by the lambda.
		AtomicReference<String> subject = new AtomicReference<>(subjectInfo);
		AtomicReference<String> content = new AtomicReference<>(report.getContent());
		// For waybill error reports, subject and body are rebuilt from the waybill number, its
		// date formatted with dots, and the shipper name.
		if (report.getType() == ReportType.WAYBILLS_ERRORS)
		{
			EdoWayBill wayBill = (EdoWayBill) report.getObjectForEmail();
			subject.set(V.L("Edo.Acceptance.Email.Subject", wayBill.getNumber(), wayBill.getDate().format(Pattern.DDMMYYYY_dots.formatter())));
			content.set(V.L("Edo.Acceptance.Email.Content", wayBill.getNumber(),
					wayBill.getDate().format(Pattern.DDMMYYYY_dots.formatter()), wayBill.getShipperName()));
		}

		CardInput emailInput = new CardInput(V.L("Edo.Acceptance.Email.Address"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG));
		// Prefills the last saved address so a repeat send needs no typing.
		emailInput.setInputValue(serverSettings.getLastEmail());
		emailInput.getValidator().and(EmailUtils::validate, V.L("Edo.Acceptance.Email.WrongEmail"));
		// After the input has been marked invalid, it is revalidated on every change so the error
		// clears as soon as the address becomes valid; a valid input is not rechecked while
		// typing.
		emailInput.setOnChangeValue((s) ->
		{
			if (emailInput.isInvalid())
			{
				emailInput.validate();
			}
		});
		CardToggle emailSave = new CardToggle(V.L("Edo.Acceptance.Email.Save"));

		CardDialogEntity dialog = new CardDialogEntity(new CardDialogInfo()
				.setHeader(V.L("Edo.Acceptance.Email.File.Title"))
				.setAdditionalStyle("-send-email")
		);
		dialog.setLeftAction(new DialogServerAction(this::completeScenario, V.L("Common.Buttons.Cancel")))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Send")).setSkin(UISkins.BUTTON_BLUE), () ->
				{
					// Nothing is sent until CardValidator accepts every card item, including the
					// email format check added above.
					if (CardValidator.valid(dialog))
					{
						String email = emailInput.getResult();
						// The address is saved only when the toggle is on, and before sending, so
						// it is kept even if sending fails.
						if (emailSave.getResult())
						{
							serverSettings.setLastEmail(email);
						}
						// The report file is attached only when the report asks for it; otherwise
						// the attachment is null.
						sendEmail(subject.get(), content.get(), report.isAttachFileToEmail() ? report.getFile().toFile() : null, email);
					}
				}, false))
				.setItems(new CardItem[]{emailInput, emailSave});

		dialogManager.showDialog(dialog);
		dialog.focusFirst();
	}

	/**
	 * Shows a spinner while sending, then a success or error dialog; any exception is caught and
	 * its message shown, and both dialogs complete the scenario.
	 */
	private void sendEmail(String subject, String text, File attachment, String email)
	{
		try
		{
			dialogManager.showSpinner(V.L("Edo.Acceptance.Email.Title"));
			EmailUtils.sendEmail(subject, text, attachment, email);
			dialogManager.showDialog(DialogsCommons.emailSuccessfulDialog(email, this::completeScenario));
		}
		catch (Exception e)
		{
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Edo.Acceptance.Email.Error"), e.getMessage(), this::completeScenario));
		}
	}
}
