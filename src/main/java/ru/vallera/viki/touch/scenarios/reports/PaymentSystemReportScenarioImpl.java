/*
 * Lets the user pick a payment-system processing and one of its report operations, runs that
 * operation for a chosen date range and prints the returned slip on the fiscal printer.
 * executeSynced lists processings that offer at least one operation, selectReport lists that
 * processing's operations, and runOperation asks for the range and calls runAsync. runAsync runs
 * the operation on the core executor under a cancellable spinner with a 25-second limit. At each
 * selection step, no options completes the scenario, a single option runs straight away without a
 * dialog, and several options show a list box whose close button completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.reports;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

import ru.vallera.pos.bank.datastruct.BankReportDocument;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.reports.PaymentSystemReportScenario;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.ReportOperation;

public class PaymentSystemReportScenarioImpl implements PaymentSystemReportScenario {
    /**
     * Both collaborators arrive through the availability callbacks in init and are used unchecked,
     * fp only when a non-empty slip has to be printed.
     */
    private FiscalPrinter fp;
    private PaymentSystem paymentSystem;

    @UI
    private DialogManager dialogManager;
    @Use
    private SelectDateRangeScenario selectDateRangeScenario;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, printer -> fp = printer);
        VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, module -> paymentSystem = module);
    }

    @Override
    public void executeSynced() {
        ListBoxBuilder listBox = ListBoxBuilder.of(V.L("Settings.PaymentSystems.Select")).close(this::completeScenario);
        // Processings whose available operations list is empty are dropped, so a plugin is offered
        // only if selectReport would have something to list.
        List<DialogServerAction> plugins = paymentSystem.getActiveProcessings().stream()
                .filter(p -> !p.getAvailableOperations().isEmpty())
                .map(p -> new DialogServerAction(new DialogActionInfo(p.getReadableName()).setSkin(new ButtonSkin(p.getIcon())), ()
                        -> selectReport(p.getReadableName(), p.getProvider())))
                .collect(Collectors.toList());
        if (plugins.isEmpty()) {
            completeScenario();
        } else if (plugins.size() == 1) {
            // With exactly one processing, its action is run directly, going on to selectReport
            // without showing the list box.
            plugins.iterator().next().getOnAction().run();
        } else {
            dialogManager.showDialog(listBox.actions(plugins).build());
        }
    }

    private void selectReport(String pluginName, String plugin) {
        ListBoxBuilder listBox = ListBoxBuilder.of("Выберите отчет").close(this::completeScenario);
        // Operations are looked up by the provider string, while pluginName is carried along only
        // for the spinner text.
        List<DialogServerAction> operations = paymentSystem.getAvailableOperations(plugin).stream()
                .map(p -> new DialogServerAction(() -> runOperation(pluginName, p), p.getTitle()))
                .collect(Collectors.toList());
        if (operations.isEmpty()) {
            completeScenario();
        } else if (operations.size() == 1) {
            operations.iterator().next().getOnAction().run();
        } else {
            dialogManager.showDialog(listBox.actions(operations).build());
        }
    }

    /**
     * An empty range from the date dialog skips the operation but still completes the scenario.
     * Any exception, including a BankException thrown inside the ifPresent lambda, leads to an
     * alert whose retry action calls runOperation again with the same operation, so the range is
     * asked for anew.
     */
    private void runOperation(String pluginName, ReportOperation operation) {
        try {
            selectDateRangeScenario.run().ifPresent(range -> {
                List<String> slip = runAsync(pluginName, () -> operation.execute(range), Duration.ofSeconds(25));
                // An empty or null slip, which is what a timeout or an interrupt produces, prints
                // nothing.
                if (CollectionUtils.isNotEmpty(slip)) {
                    fp.printBankReportDocument(new BankReportDocument(slip));
                }
            });
            completeScenario();
        } catch (Exception e) {
            dialogManager.showDialog(DialogsShifts.alertBankOperationError(
                    DialogImage.INTERNET_BANKING, e.getMessage(),
                    () -> runOperation(pluginName, operation), this::completeScenario));
        }
    }

    /**
     * The spinner is shown after the task is submitted, so the operation may already be running
     * while the dialog opens.
     */
    private List<String> runAsync(String pluginName, Supplier<List<String>> action, Duration timeout) throws BankException {
        CompletableFuture<List<String>> dailyFuture = CompletableFuture.supplyAsync(action, CoreExecutor.getExecutor());
        try {
            SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Settings.PaymentSystem.Reporting", pluginName)));
            // Interrupting completes the future with an empty slip
            spinner.setBreakAction(new DialogServerAction(() -> dailyFuture.complete(Collections.emptyList()), V.L("Common.Buttons.Interrupt")));
            dialogManager.showSpinner(spinner);
            // A null timeout waits with no limit; with the 25 seconds passed from runOperation the
            // wait is 25000 milliseconds.
            return timeout != null ? dailyFuture.get(timeout.toMillis(), TimeUnit.MILLISECONDS) : dailyFuture.get();
        } catch (TimeoutException e) {
            // A timeout is treated like an interrupt: the caller gets an empty slip, so nothing is
            // printed and the scenario completes. The background task itself is left running.
            return Collections.emptyList();
        } catch (InterruptedException e) {
            throw new BankException(e);
        } catch (ExecutionException e) {
            // A BankException raised by the operation is rethrown as is, so its own message
            // reaches the alert; any other cause is wrapped.
            if (e.getCause() instanceof BankException) {
                throw (BankException) e.getCause();
            } else {
                throw new BankException(e);
            }
        }
    }
}
