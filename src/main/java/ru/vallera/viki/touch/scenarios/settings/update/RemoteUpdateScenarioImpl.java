/*
 * Handles a remote-update request. When the parameters carry patches, it refreshes the update
 * status indicators and shows a card dialog offering download and installation. Otherwise it
 * clears those indicators and shows either a no-updates dialog or a licence purchase prompt. The
 * card body is HTML built from the patch description, and its size line sums the file size of
 * every patch. The fiscal printer arrives asynchronously through init and is read by the no-update
 * branch, and by doUpdate when the product is embedded, so it must be delivered before those paths
 * run.
 */
package ru.vallera.viki.touch.scenarios.settings.update;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.update.DownloadAndUpdateScenario;
import ru.vallera.viki.core.scenarios.settings.update.RemoteUpdateParameters;
import ru.vallera.viki.core.scenarios.settings.update.RemoteUpdateScenario;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderParams;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUpdate;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.network.CheckUpdateDaemon;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.update.UpdateUtils;
import ru.cynelin.start.server.update.domain.update_list.FileData;
import ru.cynelin.start.server.update.domain.update_list.PatchData;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;

public class RemoteUpdateScenarioImpl implements RemoteUpdateScenario {
	
	/**
	 * Every HTML builder below adds this opening tag and the matching footer, so each rich-text
	 * block is one non-editable div with balanced markup.
	 */
	private static final String HEADER_TAG  = "<div contenteditable=\"false\">";
	private static final String FOOTER_TAG  = "</div>";
	
	@UI
	private DialogManager dialogManager;
	
	@UI
	private StatusManager statusManager;

	@Use
	private DownloadAndUpdateScenario updateScenario;
	@Use
	private MakeOrderScenario makeOrderScenario;
	
	/**
	 * Assigned by the callback registered in init, and null until that callback fires.
	 */
	private FiscalPrinter fp;
	
	@Override
	public void executeSynced(RemoteUpdateParameters params) {
		// Null params and a null or empty patch list both go to the no-update branch, since
		// CollectionUtils.isEmpty treats null as empty.
		if (params != null && !CollectionUtils.isEmpty(params.getPatchData().getPatches())) {
			doUpdate(params);
		} else {
			// With null params this passes false, so the licence prompt is shown only for non-null
			// params that report forbidden patches.
			nothingToUpdate(params != null && params.isHasForbidden());
		}
	}
	
	@Override
	public void init() {
		// The callback may run later than init returns, once the bean becomes available.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, r -> fp = r);
	}

	private void doUpdate(RemoteUpdateParameters params) {
		StatusManager.UPDATE.show();
		PatchResponseData patchData = params.getPatchData();
		// The status item carries the notification text only when that text is non-blank;
		// otherwise it is removed, so a notice from an earlier check does not linger.
		if (patchData.getDescription() != null && StringUtils.isNotBlank(patchData.getDescription().getNotificationText())) {
			statusManager.addStatus(InfoStatusItem.REMOTE_UPDATE_AVAILABLE, patchData.getDescription().getNotificationText());
		} else {
			statusManager.removeStatus(InfoStatusItem.REMOTE_UPDATE_AVAILABLE);
		}
		// For an already downloaded update, the header uses the Downloaded key and the size line
		// is empty because nothing is left to fetch.
		CardDialogEntity dialog = new CardDialogEntity(
				new CardDialogInfo()
					.setHeader(params.isAlreadyDownloaded() 
							? V.L("Settings.RemoteUpdate.Header.Downloaded", params.getUpdateProduct().getDescription(), CheckUpdateDaemon.getMaxVersion(patchData))
							: V.L("Settings.RemoteUpdate.Header.Available", params.getUpdateProduct().getDescription(), CheckUpdateDaemon.getMaxVersion(patchData)))
					.setAdditionalHeader(params.isAlreadyDownloaded() ? "" : V.L("Settings.RemoteUpdate.SizeInfo", getTotalUpdateSize(patchData)))
					.setAdditionalStyle("-update_info")
			)
			.setRightAction(new DialogServerAction(
				new DialogActionInfo()
					.setSkin(UISkins.BUTTON_BLUE)
					.setText(params.isAlreadyDownloaded() ? V.L("Common.Buttons.Install") : V.L("Common.Buttons.DownloadAndInstall")),
				(Runnable) () -> {
					// Confirming starts the download-and-update scenario and then completes with a
					// void result, while the close action completes through completeScenario
					// instead.
					updateScenario.runWith(params);
					completeScenarioVoidResult();
				}
			))
			.setCloseAction(new DialogServerAction(this::completeScenario, V.L("Common.Buttons.Cancel")))
			.addItems(
				new CardRichText(getWarning()).setVisible(StartProductInfo.getInstance().isEmbedded() && !fp.getLicenseState(8).isActive()),
				new CardRichText(getVersionInfo(patchData))
			);
		dialogManager.showDialog(dialog);
	}

	private void nothingToUpdate(boolean hasForbidden) {
		StatusManager.UPDATE.hide();
		statusManager.removeStatus(InfoStatusItem.REMOTE_UPDATE_AVAILABLE);
		// The licence state is read once and reused to choose the dialog, its button text and the
		// purchase label.
		LicenseState licenceState = fp.getLicenseState(8);
		// The no-free-updates dialog appears only when the licence is inactive and forbidden
		// patches exist. An expired licence switches both the button and the order label to their
		// prolong variants.
		dialogManager.showDialog(
			(!licenceState.isActive() && hasForbidden)  
				? DialogsUpdate.infoNoFreeUpdates(
					V.L("Settings.RemoteUpdate.NoFreeUpdates"), 
					licenceState.getForbiddenText(), 
					licenceState.isExpired() ? V.L("Common.Buttons.PrologLicence") : V.L("Common.Buttons.BuyLicence"), 
					this::completeScenario, 
					() -> buyLicence(licenceState.isExpired() ? V.L("Settings.RemoteUpdate.ProlongLicence.Prolong") : V.L("Settings.RemoteUpdate.ProlongLicence.Buy"))
				)
				: DialogsUpdate.infoNoUpdates(V.L("Settings.RemoteUpdate.NoUpdates", StartProductInfo.getInstance().getVersion().toComparableString()), this::completeScenario)
		);
	}
	
	private void buyLicence(String buyType) {
		// Starts the order flow with the localized label and the fixed key, then ends this
		// scenario.
		makeOrderScenario.runWith(new MakeOrderParams(V.L("Settings.RemoteUpdate.ProlongLicence", buyType), "BUY_KEY"));
		completeScenario();
	}
	
	/**
	 * The card that holds this warning is visible only on embedded products with an inactive
	 * licence.
	 */
	private String getWarning() {
		List<String> result = new ArrayList<>();
		result.add(HEADER_TAG);
		result.add("<h1 style=\"color: #ef5350; padding-bottom: 8px;\">\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!</h1>"); // Warning y`all!
		result.add("<span style=\"color: #ef5350\">\u0411\u0435\u0437 \u043b\u0438\u0446\u0435\u043d\u0437\u0438\u0438 \u00ab\u0414\u0440\u0438\u043c\u043a\u0430\u0441\u00a0\u041a\u043b\u044e\u0447\u00bb \u0432\u0430\u043c \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u043d\u0435 \u0432\u0435\u0441\u044c \u0444\u0443\u043d\u043a\u0446\u0438\u043e\u043d\u0430\u043b \u043a\u0430\u0441\u0441\u044b</span>");
		result.add(FOOTER_TAG);
		return String.join("", result);
	}
	
	
	/**
	 * Emits one h1 per non-null info entry, followed by its content lines. Without a description,
	 * the result is just an empty div.
	 */
	private String getVersionInfo(PatchResponseData patchData) {
		List<String> result = new ArrayList<>();
		result.add(HEADER_TAG);
		if (patchData.getDescription() != null) {
			patchData.getDescription().getInfo().stream()
				.filter(Objects::nonNull)
				.forEach(d -> {
					result.add("<h1>" + d.getHeader() + "</h1>");
					d.getContent().forEach(c -> result.add(createItem(c)));
				});
		}
		result.add(FOOTER_TAG);
		return String.join("", result);
	}
	
	/**
	 * A line starting with any sublist prefix becomes a list item with the prefixes removed; any
	 * other line becomes a paragraph.
	 */
	private String createItem(String value) {
		return StringUtils.startsWithAny(value, CSStringUtils.SUBLIST_PREFIX)
				? "<li>" + CSStringUtils.replaceEachToEmpty(value, CSStringUtils.SUBLIST_PREFIX) + "</li>"
				: "<p>" + value + "</p>";
	}

	/**
	 * Adds the size of each patch's file. For example, files of 1000 and 2500 bytes give 3500,
	 * which getReadableSize then formats.
	 */
	private String getTotalUpdateSize(PatchResponseData patchData) {
		return UpdateUtils.getReadableSize(patchData.getPatches().stream().map(PatchData::getFile).collect(Collectors.summarizingLong(FileData::getSize)).getSum());
	}
}
