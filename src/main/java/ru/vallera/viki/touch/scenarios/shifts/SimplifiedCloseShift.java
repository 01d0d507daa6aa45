/*
 * Adapts close-shift callbacks from the tech process to plain callbacks supplied by the caller.
 * Status messages and percentages go to the given consumers, and finish and interrupt run optional
 * actions. It also decides the automatic cash withdrawal before the Z-report, and whether to retry
 * after an error, based on which documents already exist.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import ru.vallera.pos.check.WithdrawalEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.core.scenarios.common.BankErrorScenario;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;

public class SimplifiedCloseShift implements CloseShiftListener {

    private final BiConsumer<String, Boolean> messageConsumer;
    private final Consumer<Double> percentDone;
    private final Runnable onFinish;
    /**
     * Set after construction through onInterrupt; while null, interrupt does nothing.
     */
    private Runnable onInterrupt = null;

    /**
     * Builds a listener with no finish action and a percent consumer that ignores its input.
     */
    public SimplifiedCloseShift(BiConsumer<String, Boolean> messageConsumer) {
        this(null, messageConsumer, d -> {});
    }

    public SimplifiedCloseShift(Runnable onFinish, BiConsumer<String, Boolean> messageConsumer, Consumer<Double> percentDone) {
        this.onFinish = onFinish;
        this.messageConsumer = messageConsumer;
        this.percentDone = percentDone;
    }

    /**
     * With automatic withdrawal on (sale rules), all the cash in the drawer is withdrawn before the Z-report. Asked
     * again on a repeat, it names the same document, which the close then skips once made.
     */
    @Override
    public Map<String, WithdrawalEntity> requireCashOut() {
        // Cash is 0 when automatic withdrawal is off or no FiscalPrinter bean is present; both
        // cases return an empty map.
        long cash = SettingsManager.getSettings(CashSettings.class).isAutoWithdrawal()
                ? VikiBundleManager.getBeanOptional(FiscalPrinter.class).map(FiscalPrinter::getCurrentCash).orElse(0L) : 0L;
        if (cash <= 0) {
            return Collections.emptyMap();
        }
        WithdrawalEntity withdrawal = new WithdrawalEntity();
        withdrawal.setSumCoins(cash);
        withdrawal.setValue(cash);
        return Collections.singletonMap("auto_cash_out", withdrawal);
    }

    @Override
    public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) {
        // Before a z_report exists, the print error is shown and the close is retried.
        if (!createdDocuments.contains("z_report")) {
            PrintErrorScenario.run(e);
            return true;
        }

        // After the Z-report but before BankDailyLog, BankErrorScenario picks between retrying and
        // stopping. The flag is read as soon as run returns, so only a callback invoked before
        // then changes it; otherwise it stays true. Once both documents exist, the answer is
        // false.
        if (!createdDocuments.contains("BankDailyLog")) {
            AtomicBoolean result = new AtomicBoolean(true);
            BankErrorScenario.run(e, () -> result.set(true), () -> result.set(false));
            return result.get();
        }
        return false;
    }

    @Override
    public void showStatus(String status, boolean discontinuous) {
        // Forwards the discontinuous flag unchanged to the caller's consumer.
        messageConsumer.accept(status, discontinuous);
    }

    @Override
    public void percentDone(double percent) {
        percentDone.accept(percent);
    }

    @Override
    public void finish() {
        Optional.ofNullable(onFinish).ifPresent(Runnable::run);
    }

    @Override
    public void interrupt() {
        Optional.ofNullable(onInterrupt).ifPresent(Runnable::run);
    }

    public void onInterrupt(Runnable onInterrupt) {
        this.onInterrupt = onInterrupt;
    }
}
