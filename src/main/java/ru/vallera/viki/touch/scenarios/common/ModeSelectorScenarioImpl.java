/*
 * Chooses the mode to enter after login. It first waits for the fiscal printer bean to report
 * availability, then walks a fixed priority list and activates the first mode that is available
 * and activates without throwing. If none does, it falls back to login mode. While waiting, a
 * waiting message goes to the login or loader screen once a one-second grace period has passed.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.fiscalprinter.FiscalPrinterImpl;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.scenarios.common.LoginMode;
import ru.vallera.viki.core.scenarios.common.ModeSelectorScenario;
import ru.vallera.viki.core.scenarios.purchase.defer.DeferMode;
import ru.vallera.viki.core.scenarios.purchase.openTare.OpenTareMode;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundByCheckMode;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundMode;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.core.scenarios.settings.SettingsMode;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class ModeSelectorScenarioImpl implements ModeSelectorScenario {
    
    /**
     * Filled in init; its order is the priority onActivateMode uses, with login mode last.
     */
    private final List<ModeScenario> orderedModes = new ArrayList<>();
    @Use
    private OpenTareMode tareOpeningMode;
    @Use
    private SaleMode saleMode;
    @Use
    private RefundMode refundMode;
    @Use
    private RefundByCheckMode refundByCheckMode;
    @Use
    private DeferMode deferMode;
    @Use
    private ShiftManagementMode shiftManagementMode;
    @Use
    private SettingsMode settingsMode;
    @Use
    private LoginMode loginMode;
    
    @Override
    public void init() {
        orderedModes.add(saleMode);
        orderedModes.add(tareOpeningMode);
        orderedModes.add(refundMode);
        orderedModes.add(refundByCheckMode);
        orderedModes.add(deferMode);
        orderedModes.add(shiftManagementMode);
        orderedModes.add(settingsMode);
        orderedModes.add(loginMode);
    }
    
    @Override
    public void updateHead() {
    
    }
    
    @Override
    public void onActivateMode() {
        waitKKTAvailable();
        for (ModeScenario orderedMode : orderedModes ) {
            // A mode whose activate throws is skipped and the next one is tried. If none succeeds,
            // login mode is activated after the loop.
            if (orderedMode.isAvailableNow().isAvailable()) {
                try {
                    orderedMode.activate();
                    return;
                } catch (Exception ignored) {}
            }
        }
        loginMode.activate();
    }
    
    private void waitKKTAvailable() {
        // A new one-second timer is created on each activation, so the waiting message can appear
        // only after that second. The wait is handed to ThreadUtils.waitWhile with 100 ms and
        // one-minute durations.
        final Timer timer = Timer.of(Duration.ofSeconds(1));
        ThreadUtils.waitWhile(() -> kktAvailable(timer), Duration.ofMillis(100), Duration.ofMinutes(1));
    }

    private boolean kktAvailable(final Timer timer) {
        try {
            // A missing FiscalPrinterImpl bean counts as unavailable, as does any exception raised
            // during the check.
            boolean result = VikiBundleManager.getBeanOptional(FiscalPrinterImpl.class).map(FiscalPrinterImpl::isAvailable).orElse(false);
            if (!result && timer.isExpired()) {
                loginMode.setDescription("Ожидание доступности ККТ");
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }
}
