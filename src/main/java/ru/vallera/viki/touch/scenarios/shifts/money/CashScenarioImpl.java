/*
 * Shared base for the cash-in and cash-out scenarios, holding the tech process, fiscal printer,
 * cash drawer, hub and user services. init only registers callbacks, so each field stays null
 * until the bundle manager delivers its bean. Subclasses read the package-visible fields directly.
 */
package ru.vallera.viki.touch.scenarios.shifts.money;

import ru.vallera.pos.cashdrawer.CashDrawerModule;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.server.hub.HubServerBridge;

abstract class CashScenarioImpl implements UIVoidResultScenario<String> {

    TechProcessInterface tp;
    FiscalPrinter fp;
    CashDrawerModule cashDrawer;
    HubServerBridge hub;
    private VikiUserService users;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> this.tp = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> this.fp = it);
        VikiBundleManager.getBeanWhenAvailable(CashDrawerModule.class, it -> this.cashDrawer = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> this.hub = it);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> users = it);

    }

    /**
     * True when the current user lacks VIEW_CASH; this needs the user service to have arrived
     * already.
     */
    boolean isHideMoneyInCash() {
        return !users.checkUserRight(VikiRight.VIEW_CASH);
    }
}
