/*
 * Downloads a separate updater executable from the update server and launches it, showing progress
 * in a loader. executeSynced remembers the exit reason, then chains downloadUpdater into
 * runUpdater; any exception from either ends in an error dialog offering skip (complete the
 * scenario) or repeat (soft restart). downloadUpdater reuses an existing file whose MD5 matches,
 * otherwise downloads it with progress reported into the loader. runUpdater stops the fiscal
 * printer before starting the executable. An updater still running after one second switches the
 * application into service mode; otherwise a completion dialog offers a restart.
 */
package ru.vallera.viki.touch.scenarios.loader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.exception.CheckMD5Exception;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.CynelinUpdaterScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.LoaderInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUpdate;
import ru.vallera.viki.gwt.entities.loader.LoaderEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.loader.LoaderPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.update.UpdateProduct;
import ru.cynelin.start.server.update.UpdateServerBridge;
import ru.cynelin.start.server.update.domain.update_list.FileData;
import ru.cynelin.start.server.update.domain.update_list.PatchData;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.utils.HTTPManager;

public class CynelinUpdaterScenarioImpl implements CynelinUpdaterScenario {

	private static final Logger log = LoggerFactory.getLogger(CynelinUpdaterScenarioImpl.class);

	@UI
	private DialogManager dialogManager;
	@UI
	private LoaderPlaceManager loaderManager;
	@Use
	private ShutdownScenario shutDown;

	private FiscalPrinter fp;
	private UpdateServerBridge updateService;
	private CommandLine cmd;

	/**
	 * Stored by executeSynced and passed to every shutdown call made later from dialog callbacks.
	 */
	private ExitReason exitReason;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, bean -> fp = bean);
		VikiBundleManager.getBeanWhenAvailable(UpdateServerBridge.class, bean -> updateService = bean);
		VikiBundleManager.getBeanWhenAvailable(CommandLine.class, bean -> cmd = bean);
	}

	@Override
	public void executeSynced(ExitReason exitReason) {
		this.exitReason = exitReason;

		LoaderEntity loaderEntity = new LoaderEntity(new LoaderInfo())
				.setPercent(0.0)
				.setDescription(V.L("Update.ConfigureCash"));
		try {
			loaderManager.showLoader(loaderEntity);
			// The download runs first; its exceptions carry localized messages, which become the
			// error dialog's detail text.
			runUpdater(downloadUpdater(loaderEntity), loaderEntity);
		} catch (Exception e) {
			dialogManager.showDialog(DialogsUpdate.alertUpdateErrorRepeat(
					V.L("Update.UnableToDownload"), e.getMessage(),
					this::skip, this::tryRepeatAgain));
		}
	}

	private void skip() {
		completeScenario();
	}

	private void runUpdater(Path exePath, LoaderEntity loaderEntity) {
		// The path is quoted so the command line treats a path containing spaces as one argument.
		String commandString = "\"" + exePath + "\"";
		try {
			loaderEntity.setDescription(V.L("Update.PrepareToUpdate"));
			// The printer is prepared and then stopped before the launch; both steps happen even
			// if launching fails afterwards.
			fp.prepareForFirmwareUpdate();

			fp.stop();

			loaderEntity.setDescription(V.L("Update.Install"));
			// With a one-second timeout, a command that finishes quickly returns normally, while a
			// longer-running updater raises a timeout.
			cmd.execCommand(commandString, exePath.getParent(), Duration.ofSeconds(1).toMillis());
		} catch (CommandLineException e) {
			// a timeout means the updater is still running
			if (e.getCause() != null && e.getCause() instanceof TimeoutException) {
				log.info("Run updater {} and close", commandString);
				// The updater keeps running, so the application shuts down into service mode and
				// the completion dialog is skipped.
				shutDown.serviceModeNow(exitReason);
				return;
			} else {
				// Any other command failure is only logged; execution then falls through to the
				// same completion dialog.
				log.error("Error on run updater", e);
			}
		}

		// Reached when the command finished within the timeout or failed for a reason other than a
		// timeout.
		dialogManager.showDialog(DialogsUpdate.updateComplete(V.L("Update.InstallComplete"), V.L("Update.Restart"), this::restart));
	}

	private void restart() {
		shutDown.restartNow(exitReason);
	}

	private void tryRepeatAgain() {
		shutDown.softRestartNow(exitReason);
	}

	private boolean isAlreadyDownloaded(Path exePath, String md5) {
		// The MD5 check runs only for an existing file; a present file with a mismatching checksum
		// counts as not downloaded and is fetched again.
		return Files.exists(exePath) && HTTPManager.checkMD5Quietly(md5, exePath);
	}

	private Path downloadUpdater(LoaderEntity loaderEntity) throws Exception {
		PatchResponseData updateResponse;
		try {
			// Server errors are mapped to localized messages so the error dialog can show them
			// directly.
			updateResponse = updateService.getCynelinUpdaterUpdate();
		} catch (ServerUnavailableException e) {
			throw new Exception(V.L("Update.ConnectionError"));
		} catch (ServerUnsuccessfulResponseException e) {
			throw new Exception(V.L("Update.ServerUnavailable"));
		}

		if (updateResponse.getPatches().isEmpty()) {
			throw new Exception(V.L("Update.FileUnavailable"));
		}
		// Only the first patch is used; an empty list was rejected just above.
		PatchData update = updateResponse.getPatches().get(0);

		FileData updateFile = update.getFile();
		// The target is downloads/product/product_path.exe, made absolute and normalized; a file
		// path "x" gives a name ending in "_x.exe".
		Path exePath = StartConstants.DOWNLOADS_CATALOG
				.resolve(UpdateProduct.CYNELIN_UPDATER.getProduct())
				.resolve(UpdateProduct.CYNELIN_UPDATER.getProduct() + "_" + update.getFile().getPath() + ".exe")
				.toAbsolutePath().normalize();

		// Creates the product folder if missing; an IOException here propagates to executeSynced
		// and shows the error dialog.
		Files.createDirectories(exePath.getParent());

		if (isAlreadyDownloaded(exePath, updateFile.getMd5())) {
			// already downloaded
			return exePath;
		}

		// try to download update
		try {
			loaderEntity.setDescription(V.L("Update.Download"));
			// The download reports progress into the loader through the setPercent callback.
			HTTPManager.downloadFile(exePath, updateFile.getSize(), updateFile.getMd5(), updateFile.getUrl(), loaderEntity::setPercent);
			return exePath;
		} catch (Exception e) {
			log.error("Download cynelin updater error", e);

			if (e instanceof CheckMD5Exception) {
				try {
					// A file that failed the checksum is deleted; a failed delete is only logged
					// so the original error still reaches the user.
					Files.deleteIfExists(exePath);
				} catch (IOException e1) {
					log.warn("Delete {} error", exePath, e1);
				}
			}

			// Rewrapped with only the message, which executeSynced shows in the error dialog.
			throw new Exception(e.getMessage());
		}
	}
}
