/*
 * Downloads update patch files into a download catalog, moves them into the product's install
 * folder and hands them to the product to install, then either triggers a soft restart or ends the
 * scenario. executeSynced first checks free disk space, then either installs files already
 * downloaded or shows the downloader page and calls doDownload. doDownload runs startDownload and
 * prepareDownloaded in that order. Any failure goes to showError, which uses the shared counter to
 * retry the first failed attempt automatically and to offer a retry dialog after that. A retry
 * through repeatDownload requests a fresh patch list before downloading again, and files already
 * present with a matching MD5 are not fetched again.
 */
package ru.vallera.viki.touch.scenarios.settings.update;

import static java.nio.file.Files.createDirectories;
import static java.nio.file.Files.exists;
import static java.nio.file.Files.move;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static ru.vallera.pos.start.StartConstants.DOWNLOAD_UPDATES_CATALOG;
import static ru.vallera.viki.core.ExitReason.READY_TO_UPDATE;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.lang.V.L;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.exception.CheckMD5Exception;
import ru.vallera.pos.exception.UncompleteDownloadException;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.update.DownloadAndUpdateScenario;
import ru.vallera.viki.core.scenarios.settings.update.RemoteUpdateParameters;
import ru.vallera.viki.gwt.core.client.dto.UpgradeDownloaderInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUpdate;
import ru.vallera.viki.gwt.entities.settings.UpgradeDownloaderEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.common.UpgradeDownloaderPlaceManager;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.semver.Version;
import ru.cynelin.start.server.statistics.StatisticsServerBridge;
import ru.cynelin.start.server.update.UpdateProduct;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.start.server.update.domain.update_list.FileData;
import ru.cynelin.start.server.update.domain.update_list.PatchData;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.utils.HTTPManager;
import ru.cynelin.utils.PathUtils;

public class DownloadAndUpdateScenarioImpl implements DownloadAndUpdateScenario {
	private static final Logger log = LoggerFactory.getLogger(DownloadAndUpdateScenarioImpl.class);
	private UpdateServerBridge updateServer;
	/**
	 * Filled in asynchronously by init and may still be null when a retry runs, which
	 * repeatDownload allows for.
	 */
	private StatisticsServerBridge statisticsServer;
	@Use
	private ShutdownScenario shutdown;
	@UI
	private StatusManager statusManager;
	@UI
	private DialogManager dialogManager;
	@UI
	private UpgradeDownloaderPlaceManager upgradeDownloaderPlaceManager;
	/**
	 * Created on the first run and reused on later runs, with its progress and description reset.
	 */
	private UpgradeDownloaderEntity ui;
	/**
	 * Number of download attempts in the current run; showError treats the value 1 as the first
	 * attempt.
	 */
	private int counter;
	/**
	 * Progress percentage already covered by finished patches, used as the base while the current
	 * patch downloads.
	 */
	private double start;
	private Version updateVersion;
	/**
	 * Replaced with a freshly requested list on each retry.
	 */
	private PatchResponseData responseData;
	private UpdateProduct updateProduct;

	@Override
	public void init() {
		getBeanWhenAvailable(UpdateServerBridge.class, server -> this.updateServer = server);
		getBeanWhenAvailable(StatisticsServerBridge.class, it -> this.statisticsServer = it);
	}

	@Override
	public void executeSynced(RemoteUpdateParameters params) {
		updateProduct = params.getUpdateProduct();
		updateVersion = params.getUpdateVersion();
		responseData = params.getPatchData();
		if (ui == null) {
			ui = new UpgradeDownloaderEntity(new UpgradeDownloaderInfo(L("Settings.RemoteUpdate.DownloadTitle")).setInitDescription(L("Common.WaitPlease")));
		} else {
			ui.setProgress(-1d);
			ui.setDescription(L("Common.WaitPlease"));
		}

		try {
			// No space is needed when the files are already downloaded, since they are only moved;
			// otherwise the requirement is the sum of all patch sizes.
			long updateSize = params.isAlreadyDownloaded() ? 0 : responseData.getPatches().stream().mapToLong(p -> p.getFile().getSize()).sum();
			PathUtils.checkDiskUsage(Paths.get("."), updateSize);
		} catch (Exception e) {
			log.error("Exception on download or install", e);
			// A failed check ends the scenario through the dialog's close action without
			// downloading anything.
			dialogManager.showDialog(DialogsUpdate.alertConnectionError(params.isAlreadyDownloaded() ? L("Settings.RemoteUpdate.Error.Install") : L("Settings.RemoteUpdate.Error.Download"), e.getMessage(), this::completeScenario));
			return;
		}

		if (params.isAlreadyDownloaded()) {
			try {
				// Moves and installs without showing the downloader page or setting the status
				// item.
				prepareDownloaded();
				if (updateProduct.needRestart()) shutdown.softRestart(READY_TO_UPDATE);
				else completeScenarioVoidResult();
			} catch (IOException e) {
				log.error(e.getMessage(), e);
				dialogManager.showDialog(DialogsUpdate.alertConnectionError(L("Settings.RemoteUpdate.Error.RequestUpdates"), e.getMessage(), this::completeScenario));
			}
		} else {
			statusManager.clearAllStatuses();
			statusManager.addStatus(InfoStatusItem.REMOTE_UPDATE_IN_PROGRESS);
			// Resets attempts so that the first failure of this run is retried automatically.
			counter = 0;
			upgradeDownloaderPlaceManager.showUpgradeDownloader(ui);
			doDownload();
		}
	}

	@Override
	public void completeScenarioVoidResult() {
		statusManager.removeStatus(InfoStatusItem.REMOTE_UPDATE_IN_PROGRESS);
		completeScenario(null);
	}

	private void doDownload() {
		try {
			// Called from executeSynced this makes counter 1; called from repeatDownload it makes
			// it at least 3.
			counter++;
			startDownload();
			prepareDownloaded();
			if (updateProduct.needRestart()) shutdown.softRestart(READY_TO_UPDATE);
			else completeScenarioVoidResult();
		} catch (ConnectTimeoutException e) {
			log.error("Exception on doDownload", e);
			showError(L("Settings.RemoteUpdate.Error.Download"), "Попробуйте позже");
		} catch (FileNotFoundException e) {
			log.error("Exception on doDownload", e);
			showError(L("Settings.RemoteUpdate.Error.FileNotFound"), e.getMessage());
		} catch (ClientProtocolException e) {
			log.error("Exception on doDownload", e);
			showError(L("Settings.RemoteUpdate.Error.Download"), e.getMessage());
		} catch (IOException e) {
			log.error("Exception on doDownload", e);
			showError(L("Settings.RemoteUpdate.Error.RequestUpdates"), e.getMessage());
		} catch (CheckMD5Exception e) {
			log.error("Exception on doDownload", e);
			showError(L("Settings.RemoteUpdate.Error.WrongFileMD5"), e.getMessage());
		} catch (UncompleteDownloadException e) {
			log.error("Exception on doDownload", e);
			// Zeroing the counter makes showError skip the automatic retry and show the dialog at
			// once.
			counter = 0;
			showError(L("Dialogs.Error"), e.getMessage());
		} catch (Exception e) {
			log.error("Exception on doDownload", e);
			showError(L("Settings.RemoteUpdate.Error.Download"), e.getMessage());
		}
	}

	private void showError(String title, String description) {
		// the first failed attempt is retried automatically
		if (counter == 1) {
			repeatDownload();
			return;
		}
		dialogManager.showDialog(
			DialogsUpdate.alertConnectionError(title, description, this::completeScenario, this::repeatDownload)
		);
	}

	private void repeatDownload() {
		try {
			counter++;
			// Statistics are sent only if the bridge bean has arrived.
			Optional.ofNullable(statisticsServer).ifPresent(StatisticsServerBridge::sendStatistics);
			// Requested again for the same product and version, so a retry may work with a
			// different list of patches.
			responseData = updateServer.requestUpdatesList(updateProduct, updateVersion);
			doDownload();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			showError(L("Settings.RemoteUpdate.Error.Download"), e.getMessage());
		}
	}

	private void startDownload() throws IOException, CheckMD5Exception, UncompleteDownloadException {
		start = 0;
		List<PatchData> patches = responseData.getPatches();
		// Each patch gets an equal share of 100 %; e.g. with 4 patches step is 25, and the third
		// patch at 60 % reports 50 + 25 * 60 / 100 = 65.
		double step = (double) 100 / patches.size();
		int i = 0;
		for (PatchData patch : patches) {
			i++;
			ui.setDescription(L("Settings.RemoteUpdate.DownloadDescription", i, patches.size()));
			FileData fileData = patch.getFile();
			Path updateFile = resolveDownloadPath(fileData.getPath());
			Files.createDirectories(updateFile.getParent());
			// A file already present with a matching MD5 is skipped, and progress jumps to the end
			// of its share, so a retry resumes after files finished earlier.
			if (exists(updateFile) && HTTPManager.checkMD5(fileData.getMd5(), updateFile)) {
				double progress = step + start;
				log.trace("Файл обновления уже скачан, переходим к следующему - progress: {} %", progress);
				ui.setProgress(progress);
			} else {
				HTTPManager.downloadFile(updateFile, fileData.getSize(), fileData.getMd5(), fileData.getUrl(), percent ->
					ui.setProgress(start + (step * percent.intValue()) / 100));
				// The MD5 is checked again after the download; a mismatch raises
				// CheckMD5Exception, which doDownload turns into the wrong-MD5 error.
				if (!HTTPManager.checkMD5(fileData.getMd5(), updateFile))
					throw new CheckMD5Exception("Wrong MD5 for file " + updateFile);
			}
			start += step;
		}
	}

	private void prepareDownloaded() throws IOException {
		// A separate install folder is emptied first so no files of an earlier update remain. This
		// is skipped when the install path is the download catalog, where emptying would delete
		// the files about to be moved.
		if (!DOWNLOAD_UPDATES_CATALOG.equals(updateProduct.getInstallPath()))
			cleanFolder(updateProduct.getInstallPath());
		for (PatchData data : responseData.getPatches()) {
			String file = data.getFile().getPath();
			Path path = updateProduct.getInstallPath();
			if (!exists(path)) createDirectories(path);
			// Files already at the target are overwritten.
			move(
				resolveDownloadPath(file),
				updateProduct.getFilePath(file),
				REPLACE_EXISTING
			);
		}
		// Same condition as above: the download catalog is emptied only when it is not also the
		// install folder holding the moved files.
		if (!DOWNLOAD_UPDATES_CATALOG.equals(updateProduct.getInstallPath()))
			cleanFolder(DOWNLOAD_UPDATES_CATALOG);
		// Switches the downloader page to the install phase; doAfterDownload reports its progress
		// through the page description.
		ui.setProgress(-1);
		ui.setTitle(L("Settings.RemoteUpdate.InstallTitle"));
		updateProduct.doAfterDownload(responseData, ui::setDescription);
	}

	private static Path resolveDownloadPath(String file) throws IOException {
		// The check runs on the absolute, normalized path, while the returned path is the
		// catalog-relative one, resolved without normalizing.
		Path base = DOWNLOAD_UPDATES_CATALOG.toAbsolutePath().normalize();
		Path target = base.resolve(file).normalize();
		// Rejects names that leave the catalog or point at the catalog itself, e.g. "../x.zip" or
		// "a/..". The IOException reaches doDownload as the request-updates error, or
		// executeSynced when the files are already downloaded.
		if (!target.startsWith(base) || target.equals(base))
			throw new IOException("Update file path is outside of " + DOWNLOAD_UPDATES_CATALOG + ": " + file);
		return DOWNLOAD_UPDATES_CATALOG.resolve(file);
	}

	/**
	 * Only the contents are deleted and the folder itself stays; failures are logged as warnings,
	 * so the update continues.
	 */
	private void cleanFolder(Path folder) {
		try {
			if (exists(folder)) FileUtils.cleanDirectory(folder.toFile());
		} catch (Exception e) {
			log.warn("Can't clean {}. {}.message is '{}'", folder, e.getClass().getSimpleName(), e.getMessage());
		}
	}
}
