/*
 * Obtains a UTM installer file for an update description, either by reusing a matching file
 * already in the exchange catalog or by downloading it. executeSynced validates the update and
 * looks for an existing copy by name and MD5. Failing that, it calls onDownload, which downloads
 * into the downloads catalog, moves the file into the exchange catalog and completes with its
 * path. Incomplete downloads are retried through recursion, sharing tryCount across attempts.
 * Every failure path shows a dialog whose action completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.exception.CheckMD5Exception;
import ru.vallera.pos.exception.UncompleteDownloadException;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmDownloadScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUpdate;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.UTMInstallDaemon;
import ru.cynelin.start.server.update.domain.UpdateBaseResponseData;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateResponseData;
import ru.cynelin.utils.HTTPManager;

public class UtmDownloadScenarioImpl implements UtmDownloadScenario {

	private static final Logger log = LoggerFactory.getLogger(UtmDownloadScenarioImpl.class);
	
	@UI
	private DialogManager dialogManager;

	/**
	 * Number of download attempts in the current run. It is reset by executeSynced and by the
	 * user's retry action in the error dialog.
	 */
	private int tryCount;

	@Override
	public void executeSynced(final UtmUpdateResponseData update) {
		tryCount = 0;
		// Computed before the try block so the catch handler can still complete with this path. It
		// is null when no update was given or no installer name matches.
		final Path existentUTMPath = update == null ? null : getUtmPath(update);
		try {
			if (update == null) {
				dialogManager.showDialog(DialogsEgais.alertUnableToDownload(V.L("Settings.UTM.Download.Error"), V.L("Settings.UTM.Update.Absent"), 
						this::completeScenarioVoidResult));
			} else {
				if (isAlreadyDownloaded(existentUTMPath, update)) {
					completeScenario(existentUTMPath);
				} else {
					// Only file names matching the UTM artefact pattern are downloaded; any other
					// name is reported as a deprecated version.
					if(EgaisSettings.UTM_ARTEFACT_PATTERN.matcher(update.getFileName()).matches()) {
						onDownload(update);
					} else {
						dialogManager.showDialog(DialogsEgais.alertUnableToDownload(V.L("Settings.UTM.Download.Error"), 
                        		V.L("Settings.Egais.Version.Deprecated", update.getFileName()), this::completeScenarioVoidResult));
					}
				} 
			}
		} catch(Exception e) {
			log.error(e.getMessage(), e);
			// On an unexpected error the scenario completes with the previously found installer
			// path, which may be null.
			dialogManager.showDialog(DialogsEgais.alertUnableToDownload(V.L("Settings.UTM.Download.Error"), e.getMessage(), () -> completeScenario(existentUTMPath)));
		}
	}

	private boolean isAlreadyDownloaded(Path existentUTMPath, UtmUpdateResponseData utmData) {  //если в каталоге обновлений есть файл с тем же именем и md5
		return existentUTMPath != null
				&& existentUTMPath.getFileName().equals(Paths.get(utmData.getFileName()))
				&& HTTPManager.checkMD5Quietly(utmData.getMd5(), existentUTMPath);
	}

	/**
	 * Searches the installers the UTMInstallDaemon reports for the exchange catalog, looking for a
	 * file name equal to the update's while ignoring case. A missing daemon gives an empty list,
	 * and no match gives null. isAlreadyDownloaded then also compares names through Path equality
	 * and checks the MD5.
	 */
	private Path getUtmPath(UtmUpdateResponseData update) {
		return DaemonManager.getDaemon(UTMInstallDaemon.class).map(d -> d.getUtmInstallers(StartConstants.EXCHANGE_CATALOG))
			.orElse(Collections.emptyList()).stream().filter(p -> StringUtils.equalsIgnoreCase(p.getFileName().toString(), update.getFileName()))
			.findAny().orElse(null);
	}

	private void onDownload(UpdateBaseResponseData data) {
		SpinnerEntity entity = new SpinnerEntity(new TextInfo(V.L("Settings.UTM.Update")));
		Path utmPath = StartConstants.EXCHANGE_CATALOG.resolve(data.getFileName());
		dialogManager.showSpinner(entity);

		// The file is written to the downloads catalog first and moved into the exchange catalog
		// only after downloadFile returns without throwing.
		Path tmpFile = StartConstants.DOWNLOADS_CATALOG.resolve(utmPath.getFileName());
		// Counted before the attempt. The first two incomplete downloads retry at once. The third
		// (tryCount 3 > 2) shows a dialog, and its retry action resets the count, allowing three
		// more attempts.
		tryCount++;
		try {
			HTTPManager.downloadFile(tmpFile, data.getSize(), data.getMd5(), data.getUrl(), entity::setPercent);
			// REPLACE_EXISTING overwrites an installer of the same name already in the exchange
			// catalog.
			Files.move(tmpFile, utmPath, StandardCopyOption.REPLACE_EXISTING);
			completeScenario(utmPath);
		} catch (UncompleteDownloadException e) {
			if (tryCount > 2) {
				dialogManager.showDialog(DialogsUpdate.alertConnectionError(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult, () -> {
					tryCount = 0;
					onDownload(data);
				}).setStyle(DialogStyle.WARNING));
			} else {
				this.onDownload(data);
			}
		} catch (Exception e) {
			log.error("Download UTM update error", e);
			// Only an MD5 mismatch deletes the temporary file; other errors leave it in the
			// downloads catalog.
			if (e instanceof CheckMD5Exception) {
				try {
					Files.deleteIfExists(tmpFile);
				} catch (IOException e1) {
					log.warn("Delete " + tmpFile + " error", e1);
				}
			}
			dialogManager.showDialog(DialogsEgais.alertUnableToDownload(V.L("Settings.UTM.Download.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}
}
