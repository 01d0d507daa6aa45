/*
 * Restores a database from a backup file, or recreates it, for recovery mode. executeSynced
 * chooses the branch: a null or missing path leads to recreation, while an existing file leads to
 * a restore. Unless silent is set, the user first confirms in a dialog whose cancel button
 * completes the scenario. Both branches end either in a dialog offering a soft restart or in an
 * error dialog that completes the scenario. The silent flag is cleared in completeScenario and the
 * spinner in completeScenarioVoidResult, so both apply to one run.
 */
package ru.vallera.viki.touch.scenarios.recovery;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;

import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.recovery.RestoreDBScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsRecovery;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.DatabaseSettings;
import ru.cynelin.start.services.db.PostgresService;
import ru.cynelin.start.services.db.init.DatabaseCreator;

public class RestoreDBScenarioImpl implements RestoreDBScenario {

	@UI
	private DialogManager dialogManager;

	@Use
	private ShutdownScenario shutdownScenario;

	/**
	 * These stay null until the bundle manager delivers the beans to the callbacks registered in
	 * init.
	 */
	private DBService dbService;
	/**
	 * A single spinner is shared by the recreate and restore steps, so a restore that first
	 * recreates shows one spinner whose text changes.
	 */
	private SpinnerEntity spinner;
	private PostgresService postgresService;

	/**
	 * Stored because the dialog callbacks take no arguments and read the path from here.
	 */
	private Path dbBackupFilePath;
	private DatabaseSettings databaseSettings;

	/**
	 * A one-run flag: it skips the confirmation dialogs and is cleared when the scenario
	 * completes.
	 */
	private boolean silent = false;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(DBService.class, obj -> dbService = obj);
		VikiBundleManager.getBeanWhenAvailable(PostgresService.class, obj -> postgresService = obj);
		databaseSettings = new DatabaseSettings();

	}

	@Override
	public RestoreDBScenario setSilent() {
		silent = true;
		return this;
	}

	@Override
	public void completeScenario(Void result) {
		silent = false;
		RestoreDBScenario.super.completeScenario(result);
	}

	@Override
	public void executeSynced(Path dbBackupFilePath) {
		this.dbBackupFilePath = dbBackupFilePath;
		try {
			// A null path, which the recovery page's recreate button passes, is treated the same
			// as a file that does not exist.
			if (this.dbBackupFilePath == null || !Files.exists(this.dbBackupFilePath)) {
				if (silent) {
					recreateDatabase();
				} else {
					dialogManager.showDialog((Entity) DialogsRecovery.recreateDBRequest(this::completeScenario, this::recreateDatabase));
				}
			} else {
				if (silent) {
					restoreDB();
				} else {
					dialogManager.showDialog((Entity)
						DialogsRecovery.alertNeedRestoreDB(DatabaseCreator.getFileTime(this.dbBackupFilePath),
							this::completeScenario,
							this::restoreDB
						));
				}
			}
		} catch (Exception e) {
			// Failures while building the dialogs, such as reading the backup's file time, end in
			// an error dialog whose button completes the scenario.
			dialogManager.showDialog((Entity) DialogsCommons.getErrorGotItBad(V.L("RecoveryMode.RestoreDatabase.Error"), e.getMessage(), this::completeScenario));
		}
	}

	private void recreateDB() {
		showSpinner(V.L("RecoveryMode.RecreateDatabase.InProgress"));
		// For a standalone product that does not use the standalone DB, Postgres itself is
		// recreated and its new port is passed to dbService.setPort. Otherwise the database is
		// dropped and prepared again on the existing service.
		if (StartProductInfo.getInstance().isStandalone() && !databaseSettings.isUseStandaloneDB()) {
			DatabaseSettings dbConfig = new DatabaseSettings();
			if (DebugUtils.isDevelopMode()) {
				dbConfig.setStartupTimeout(30000);
			}
			postgresService.recreate(dbService::setPort);
		} else {
			dbService.dropDatabase(false);
			dbService.prepareDatabase(postgresService);
		}
	}

	private void recreateDatabase() {
		try {
			recreateDB();
			dialogManager.showDialog((Entity) DialogsCommons.successRestartNeeded(V.L("RecoveryMode.RecreateDatabase.Restore.Complete"), V.L("Common.Buttons.SoftRestart"), this::shutdown, null));
		} catch (Exception e) {
			dialogManager.showDialog((Entity) DialogsCommons.getErrorGotItBad(V.L("RecoveryMode.RecreateDatabase.Error"), e.getMessage(), this::completeScenario));
		}
	}

	private void restoreDB() {
		try {
			// In the standalone case the server is recreated first, then the backup is restored
			// into it, with the spinner text updated between the two steps.
			if (StartProductInfo.getInstance().isStandalone() && !databaseSettings.isUseStandaloneDB()) {
				recreateDB();
			}
			showSpinner(V.L("RecoveryMode.RestoreDatabase.InProgress"));
			dbService.restoreDatabase(dbBackupFilePath);
			dialogManager.showDialog((Entity) DialogsCommons.successRestartNeeded(V.L("RecoveryMode.RestoreDatabase.Restore.Complete"), V.L("Common.Buttons.SoftRestart"), this::shutdown, null));
		} catch (Exception e) {
			dialogManager.showDialog((Entity) DialogsCommons.getErrorGotItBad(V.L("RecoveryMode.RestoreDatabase.Error"), e.getMessage(), this::completeScenario));
		} finally {
			// a backup copied into the temp catalog is not kept after restoring
			if (dbBackupFilePath.getParent().equals(StartConstants.TEMP_CATALOG)) {
				FileUtils.deleteQuietly(dbBackupFilePath.toFile());
			}
		}
	}

	@Override
	public void completeScenarioVoidResult() {
		RestoreDBScenario.super.completeScenarioVoidResult();
		// Clearing the spinner makes the next run create and show a new one instead of only
		// changing the old one's text.
		spinner = null;
	}

	private void showSpinner(String message) {
		if (spinner == null) {
			spinner = new SpinnerEntity(new TextInfo(message));
			dialogManager.showSpinner(spinner);
		} else {
			spinner.setText(message);
		}
	}

	private void shutdown() {
		// Reached from the restart button of the success dialogs, and restarts with the
		// RECOVERY_MODE reason.
		shutdownScenario.softRestartNow(ExitReason.RECOVERY_MODE);
	}
}
