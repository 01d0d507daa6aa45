/*
 * Saves a database backup behind a cancellable spinner, then either shows a success dialog or
 * restores the database from that backup. The doRestore flag picks the target folder and what
 * follows the save. The saver pushes progress text to the spinner and polls a flag that the
 * Interrupt button sets. Cancellation ends the scenario quietly. Any other failure shows an error
 * dialog whose repeat option runs the whole save again.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.nio.file.Path;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.StartDebugLogSaver;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.BackupRestoreBaseScenario;
import ru.vallera.viki.core.scenarios.recovery.RestoreDBScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class BackupRestoreBaseScenarioImpl implements BackupRestoreBaseScenario {

    private static final Logger log = LoggerFactory.getLogger(BackupRestoreBaseScenarioImpl.class);

    @Use
    private RestoreDBScenario restoreDBScenario;
    @UI
    private DialogManager dialogManager;

    private final StartDebugLogSaver startDebugLogSaver = StartDebugLogSaver.getInstance();

    @Override
    public void executeSynced(Boolean doRestore) {
        saveDatabaseBackup(doRestore);
    }

    private void saveDatabaseBackup(Boolean doRestore) {
        // The Interrupt action writes this flag and the saver's stop check reads it, so both
        // lambdas share one mutable holder.
        AtomicBoolean breakBackup = new AtomicBoolean(false);

        SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Shifts.DBBackupSpinner")))
                .setBreakAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Interrupt")), () -> breakBackup.set(true), false));
        dialogManager.showSpinner(spinner);

        try {
            // A restore backup goes to the temp catalog, and a plain backup goes to the exchange
            // catalog, where the success dialog points the user.
            Path pathToSave = doRestore ? StartConstants.TEMP_CATALOG : StartConstants.EXCHANGE_CATALOG;

            // The stop predicate ignores its argument and only reports whether Interrupt was
            // pressed.
            startDebugLogSaver.saveDatabaseBackup(pathToSave, spinner::setText, i -> breakBackup.get(), true);

            if (doRestore) {
                // The restore is reached only when the save returned without throwing.
                restoreDatabase(pathToSave);
            } else {
                dialogManager.showDialog(DialogsCommons.simpleSuccessfulDialog(V.L("Log.SuccessToSaveDatabase"), V.L("Log.SuccessToSaveDatabase.Description", "start.dump", pathToSave.toAbsolutePath().normalize()), this::completeScenarioVoidResult));
            }
        } catch (CancellationException e){
            log.error("Saving database backup has interrupt");
            completeScenarioVoidResult();
        } catch (Exception e) {
            log.error("Error on saving database backup. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());

            // Repeat calls saveDatabaseBackup with the same doRestore, which builds a fresh flag
            // and spinner. Cancel completes with a void result.
            dialogManager.showDialog(DialogsCommons.getSimpleErrorDialogAndRepeat(DialogImage.BAD, V.L("Log.UnableToSaveDatabase"), e.getMessage(), this::completeScenarioVoidResult, () ->
                    saveDatabaseBackup(doRestore)));
        }
    }

    private void restoreDatabase(Path pathToSave) {
        // The restore reads start.dump inside the chosen folder, the same file name given in the
        // success message.
        restoreDBScenario.setSilent().runWith(pathToSave.resolve("start.dump"));

        completeScenarioVoidResult();
    }
}
