/*
 * Puts or removes the fiscal printer's logo, depending on the operation type passed to
 * executeSynced. Putting loads a BMP file through the load-from-file scenario, sends its bytes to
 * the printer and shows the image the printer returns, with a test-print option. Removing asks for
 * confirmation first. Each path ends in completeScenario or completeScenarioVoidResult, and
 * exceptions are shown in an error dialog carrying the exception message.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.awt.image.BufferedImage;
import java.util.Collections;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.LoadFromFileParams;
import ru.vallera.viki.core.scenarios.common.LoadFromFileScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.LogoOperationScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class LogoOperationScenarioImpl implements LogoOperationScenario
{
    private FiscalPrinter fp;

    @UI
    private DialogManager dialogManager;
    @Use
    private LoadFromFileScenario loadBMPScenario;

    @Override
    public void init()
    {
        // The callback sets fp, which the put, test-print and remove steps use without null
        // checks.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fp = fp);
    }

    @Override
    public void executeSynced(OperationType operationType)
    {
        // An operation type matching neither case does nothing and leaves the scenario uncompleted
        // here.
        switch(operationType)
        {
            case PUT_LOG:
                putLogo();
                break;
            case REMOVE_LOGO:
                removeLogo();
                break;
        }
    }

    private void putLogo()
    {
        try
        {
            // The prompt text includes the printer's logo width and height. The validator accepts
            // only non-null, non-empty byte arrays, and an empty Optional becomes null here.
            byte[] image = loadBMPScenario.runWith(new LoadFromFileParams(V.L("Settings.SaleRules.PutLogo.InsertUSB"),
                    V.L("Settings.SaleRules.PutLogo.Description", fp.getLogoWidth(), fp.getLogoHeight()),
                    "*.bmp", DialogImage.PRINTER, bytes -> bytes != null && bytes.length > 0)).orElse(null);

            // A null image ends the scenario with a void result before anything is sent to the
            // printer.
            if(image == null)
            {
                completeScenarioVoidResult();
                return;
            }
            dialogManager.showSpinner(V.L("Settings.SaleRules.PutLogo.WaitPlease"));
            BufferedImage dialogImage = fp.putLogo(image);
            // The preview shows the image returned by putLogo; its test-print action runs
            // testPrint and its other action completes the scenario.
            dialogManager.showDialog(DialogsSettings.getLogoDialog(dialogImage, this::testPrint, this::completeScenario));
        }
        catch(Exception e)
        {
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
        }
    }

    private void testPrint()
    {
        // Printers reporting a cutter first get an extra service document with no lines, printed
        // before the test line.
        if(fp.getInfo().hasCutter())
        {
            fp.printServiceDocument(new SimpleServiceDocument(Collections.emptyList()));
        }
        fp.printServiceDocument(new SimpleServiceDocument(Collections.singletonList("Проверка печати логотипа")));
        completeScenario();
    }

    private void removeLogo()
    {
        // Confirming runs doRemoveLogo; declining ends the scenario with a void result.
        dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.PRINTER, V.L("Common.Buttons.Confirm"),
                V.L("Settings.SaleRules.RemoveLogo.Question"), "", this::doRemoveLogo, this::completeScenarioVoidResult));
    }

    private void doRemoveLogo()
    {
        try
        {
            fp.removeLogo();
            dialogManager.showDialog(DialogsCommons.getOkThanks(V.L("Settings.SaleRules.RemoveLogo.Complete"), "", this::completeScenario));
        }
        catch(Exception e)
        {
            // As in putLogo, a failure shows the exception message and completes with a void
            // result.
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
        }
    }
}
