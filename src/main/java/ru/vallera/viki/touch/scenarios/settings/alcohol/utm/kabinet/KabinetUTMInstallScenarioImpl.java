/*
 * Guides the user through installing the Kabinet UTM service, either from a patch offered by the
 * update server or from installer files reported by UTMInstallDaemon. executeSynced asks the
 * update server for a patch, and the first patch leads to a confirmation dialog with buttons for
 * local install, download or cancel. A missing answer or any error shows a connection-error
 * dialog, which also offers local install. Local install lists the installers, lets the user pick
 * one when there are several, asks for confirmation, then installs through kabinetUtmManager. The
 * spinner field is created in requestUtmUpdate and reused by install and download.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm.kabinet;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.exception.CheckMD5Exception;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet.KabinetUTMInstallScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.UTMInstallDaemon;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.start.server.update.UpdateUtils;
import ru.cynelin.start.server.update.domain.update_list.FileData;
import ru.cynelin.start.server.update.domain.update_list.PatchData;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.utils.HTTPManager;

public class KabinetUTMInstallScenarioImpl implements KabinetUTMInstallScenario {

	private KabinetUtmManager kabinetUtmManager;
	private UpdateServerBridge updateServer;
	private SpinnerEntity spinner;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		// Both managers are assigned by callback once their bundles provide them, so the fields
		// stay null until then.
		VikiBundleManager.getBeanWhenAvailable(UpdateServerBridge.class, server -> this.updateServer = server);
		VikiBundleManager.getBeanWhenAvailable(KabinetUtmManager.class, obj -> this.kabinetUtmManager = obj);
	}

	@Override
	public void executeSynced() {
		requestUtmUpdate();
	}

	private void requestUtmUpdate() {
		try {
			spinner = new SpinnerEntity(new TextInfo(V.L("Settings.Egais.KabinetUTM.RequestUpdate")));
			dialogManager.showSpinner(spinner);
			// Only the first patch is used; an empty patch list becomes null, and chooseInstall
			// then goes straight to local install.
			PatchResponseData response = updateServer.getKabinetUTMUpdate();
			if (response != null) {
				chooseInstall(response.getPatches().stream().findFirst().orElse(null));
			} else {
				// Both a null response and a thrown exception show the same dialog: one action
				// completes with no result, the other tries local installers.
				dialogManager.showDialog(DialogsEgais.alertConnectionError(this::completeScenarioVoidResult, this::installLocal));
			}
		} catch (Exception e) {
			dialogManager.showDialog(DialogsEgais.alertConnectionError(this::completeScenarioVoidResult, this::installLocal));
		}
	}

	private void chooseInstall(PatchData patchData) {
		if (patchData == null) {
			installLocal();
			return;
		}
		// The prompt shows the patch's target version and its file size in readable form.
		dialogManager.showDialog(DialogsEgais.installationConfirmation(DialogStyle.WARNING, V.L("Settings.Egais.KabinetUTM.Install"), V.L("Settings.UTM.ChooseInstall", patchData.getVersion().getTo().toComparableString(), UpdateUtils.getReadableSize(patchData.getFile().getSize())),
				this::installLocal,
				() -> download(patchData),
				this::completeScenarioVoidResult
		));
	}

	private void installLocal() {
		List<Path> files = getInstallers();
		// With no installers found, the user is asked to insert USB storage and the scenario then
		// completes.
		if (files.isEmpty()) {
			dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(this::completeScenarioVoidResult, V.L("Settings.Egais.KabinetUTM.InsertUSB")));
		} else {
			selectDistributive(files);
		}
	}

	private void selectDistributive(List<Path> files) {
		// A single file skips the list; several files become select-box items that each confirm
		// and install their own path, and cancelling completes the scenario.
		if (files.size() == 1) {
			confirmAndInstall(files.get(0));
		} else if (files.size() > 1) {
			dialogManager.showSelectBox(new SelectBoxEntity(files.stream()
					.map(this::mapSupportedDistributive)
					.collect(Collectors.toList()),
					V.L("Settings.Egais.KabinetUTM.SelectFile")
			).setCloseAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel"))));
		} else {
			// An empty list shows the unsupported UTM version alert.
			dialogManager.showDialog(DialogsEgais.alertHaveNotSupportedUTMVersion(this::completeScenarioVoidResult));
		}
	}

	private RunnableSettingsItem mapSupportedDistributive(Path path) {
		return new RunnableSettingsItem(getFileTitle(path), path.getFileName().toString(), () -> confirmAndInstall(path));
	}

	private String getFileTitle(Path file) {
		// Версия собирается из групп шаблона имени файла дистрибутива
		Matcher matcher = EgaisSettings.KABINET_UTM_ARTEFACT_PATTERN.matcher(file.getFileName().toString().toLowerCase());
		// If the lowercased file name does not match the pattern, result stays null and is passed
		// to the message unchanged; otherwise groups 1, 2 and 4 are joined, with 2 and 4 trimmed
		// and null turned into empty text.
		String result = null;
		if (matcher.matches()) {
			result = matcher.group(1) +
					StringUtils.trimToEmpty(matcher.group(2)) +
					StringUtils.trimToEmpty(matcher.group(4));
		}

		return V.L("Settings.Egais.Version.Info", result);
	}

	private void confirmAndInstall(Path file) {
		dialogManager.showDialog(DialogsEgais.confirmInstall(() -> install(file), this::completeScenarioVoidResult, V.L("Settings.Egais.KabinetUTM.Install.Question"), getFileTitle(file)));
	}

	private void install(Path file) {
		spinner.setText(V.L("Settings.Egais.KabinetUTM.Installing"));
		dialogManager.showSpinner(spinner);
		// Success is read back from isInstalled after install returns, and that boolean becomes
		// the scenario result.
		kabinetUtmManager.install(file);
		completeScenario(kabinetUtmManager.isInstalled());
	}

	public List<Path> getInstallers() {
		// Returns an empty list when UTMInstallDaemon is not available.
		return DaemonManager.getDaemon(UTMInstallDaemon.class).map(UTMInstallDaemon::getKabinetUtmInstallers).orElse(Collections.emptyList());
	}

	private void download(PatchData patchData) {
		spinner.setText(V.L("Settings.Egais.KabinetUTM.Download"));
		dialogManager.showSpinner(spinner);
		FileData fileData = patchData.getFile();
		// For a file path "abc" the name is Kabinet_UTM_abc.zip; it is downloaded into the
		// downloads catalog and then moved under the same name into the temp catalog.
		Path installPath = StartConstants.TEMP_CATALOG.resolve("Kabinet_UTM_" + fileData.getPath() + ".zip");
		Path tmpFile = StartConstants.DOWNLOADS_CATALOG.resolve(installPath.getFileName());
		try {
			// The expected size and MD5 are passed to the download, and progress is shown on the
			// spinner.
			HTTPManager.downloadFile(tmpFile, fileData.getSize(), fileData.getMd5(), fileData.getUrl(), spinner::setPercent);
			Files.move(tmpFile, installPath, StandardCopyOption.REPLACE_EXISTING);
			install(installPath);
		} catch (Exception e) {
			// Only an MD5 mismatch deletes the downloaded file; a failed delete is ignored, and
			// every failure shows the error message with a button that completes the scenario.
			if (e instanceof CheckMD5Exception) {
				try {
					Files.deleteIfExists(tmpFile);
				} catch (IOException ignored) {
				}
			}
			dialogManager.showDialog(DialogsEgais.alertUnableToDownload(V.L("Settings.Egais.KabinetUTM.Download.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	@Override
	public void eventKabinetUTMUpdateExists() {
		// Reacts only when installers exist; with none, the event does nothing.
		List<Path> files = getInstallers();
		if (!files.isEmpty()) {
			selectDistributive(files);
		}
	}
}
