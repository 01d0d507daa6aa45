/*
 * Decides whether a scenario or a licensed feature may run right now on the cash register,
 * returning a ForbiddenStateResult with a localized reason when it may not. The static initializer
 * subscribes to bean availability, so the service fields are filled in later and may still be null
 * at first use. A scenario check first tests the user's rights. It then evaluates each
 * ForbiddenState the scenario declares and reports the first one the register is currently in.
 * Each state maps, in one switch, to a shift, current-check, time, fiscal printer or license
 * query.
 */
package ru.vallera.viki.core;

import static java.time.Duration.ofMillis;
import static java.time.Duration.ofMinutes;
import static ru.vallera.viki.dependencies.VikiBundleManager.isBeansReady;

import java.time.LocalDate;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.services.time.TimeService;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class ForbiddenStateChecker {
    private static final Logger LOG = LoggerFactory.getLogger(ForbiddenStateChecker.class);
    static final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

    private static TimeService timeService;
    private static EgaisBridge egais;
    private static VikiUserService users;
    private static CheckService checkService;
    private static TechProcessInterface techProcess;
    private static FiscalPrinter fiscalPrinter;

    static {
        // Each call registers a callback that stores the bean in its static field once the bean
        // becomes available, so every method reading these fields must cope with null until then.
        try {
            VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> users = it);
            VikiBundleManager.getBeanWhenAvailable(TimeService.class, it -> timeService = it);
            VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> egais = it);
            VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
            VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> techProcess = it);
            VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fiscalPrinter = it);
        }
        catch (Exception e) {
//            Сам концепт жесткой зависимости к событиям кидает эррор, но это нормально и пока нет решения
        }
    }

    /**
     * Checks one license code. An expired license is reported before an inactive one, so a license
     * that is both gets the expired message. Both messages carry the license name from
     * LicenseInfo.
     */
    public static ForbiddenStateResult isAvailable(int licenseCode) {
        LicenseState licenseState = FiscalPrinterIsAvailableState.isLicenseAvailable(licenseCode);
        if (licenseState.isExpired()) {
            return ForbiddenStateResult.notAvailable(V.L("Forbidden.LicenseExpired.WithName", LicenseInfo.getLicenseName(licenseCode)));
        }
        else if (!licenseState.isActive()) {
            return ForbiddenStateResult.notAvailable(V.L("Forbidden.LicenseInactive.WithName", LicenseInfo.getLicenseName(licenseCode)));
        }
        return ForbiddenStateResult.available();
    }

    public static <P, R> ForbiddenStateResult isAvailable(Scenario<P, R> scenario) {
        // Rights are checked before any state, so a user without rights sees the access-denied
        // message even when the register is also in a forbidden state.
        if (!isAllowForUser(scenario)) {
            return ForbiddenStateResult.notAvailable(V.L("Settings.Users.AccessDenied"));
        }

        // The description of the first matching forbidden state becomes the reason; when none
        // matches, the shared available result is returned.
        return getForbiddenState(scenario)
            .map(it -> ForbiddenStateResult.notAvailable(it.getDescription()))
            .orElse(ForbiddenStateResult.available());
    }

    private static <P, R> boolean isAllowForUser(Scenario<P, R> scenario) {
        // Until the user service bean arrives, every scenario passes the rights check.
        if (users == null) {
            return true;
        }

        Set<VikiRight> requiredRights = scenario.getRequiredRights();
        // A scenario with no required rights is allowed without consulting the user service.
        return requiredRights.isEmpty() || users.checkUserRights(requiredRights);
    }

    static <P, R> Optional<ForbiddenState> getForbiddenState(Scenario<P, R> scenario) {
        // The joined string is built before debug is called, so every declared state is evaluated
        // here whatever the log level. The checks then run again in the filter below.
        LOG.debug("Forbidden states for {} is:\n\t{}", scenario.getClass().getSimpleName(), scenario.getForbiddenStates()
            .stream()
            .map(fs -> "- " + fs.name() + " " + isCashInForbiddenState(fs))
            .collect(Collectors.joining("\n\t"))
        );
        // Stops at the first state that holds, in the iteration order of getForbiddenStates, so
        // that order decides which reason the user sees.
        return scenario.getForbiddenStates()
            .stream()
            .filter(ForbiddenStateChecker::isCashInForbiddenState)
            .findFirst();
    }

    /**
     * Maps a state to the query that tells whether the register is in it; states not listed fall
     * to default and never block.
     */
    private static boolean isCashInForbiddenState(ForbiddenState forbiddenState) {
        switch (forbiddenState) {
            case SHIFT_IS_CLOSED:
                return isShiftClosed();
            case SHIFT_IS_OVER:
                // The shift counts as over if either the shift query or the fiscal printer state
                // reports it.
                return isShiftOver() || FiscalPrinterIsAvailableState.isShiftIsOver();
            case OPERATION_LOCKED:
                return isOperationLocked();
            case TARE_OPENING_PURCHASE_EXISTS:
                return isTareOpeningPurchaseExist();
            case SALE_PURCHASE_EXISTS:
                return isSalePurchaseExist();
            case REFUND_PURCHASE_EXISTS:
                return isRefundPurchaseExist();
            case REFUND_BY_CHECK_EXISTS:
                return isRefundByCheckExist();
            case CHECK_FOR_DEFERRED_EXISTS:
                return isCheckForDeferredExist();
            case FISCAL_PRINTER_NOT_AVAILABLE:
                return FiscalPrinterIsAvailableState.isNotAvailable();
            case WRONG_FIRMWARE:
                return FiscalPrinterIsAvailableState.isWrongFirmware();
            case FN_NOT_REGISTERED:
                return FiscalPrinterIsAvailableState.isFnUnregistered();
            case ARCHIVE_FN_CLOSED:
                return FiscalPrinterIsAvailableState.isFnArchiveClosed();
            case NEED_RESTART_TO_SET_TIME:
                return isTimeChanged();
            case NEED_CLOSE_SHIFT_TO_SYNC_TIME:
                return FiscalPrinterIsAvailableState.isNeedCloseShiftToSyncTime();
            case FISCAL_PRINTER_NOT_OFD_DEVICE:
                return FiscalPrinterIsAvailableState.isNotOFDDevice();
            case MARKED_UNSUPPORTED:
                // Negated: the state holds when the printer does not support marking.
                return !FiscalPrinterIsAvailableState.isMarkedSupported();
            case EDO_UNSUPPORTED:
                // The three EDO states query the same license code and differ only in which
                // LicenseState flag they read; the marked-sale and EGAIS states below follow the
                // same pattern with their own codes.
                return FiscalPrinterIsAvailableState.isLicenseAvailable(5).isUnsupported();
            case EDO_EXPIRED:
                return FiscalPrinterIsAvailableState.isLicenseAvailable(5).isExpired();
            case EDO_INACTIVE:
                return !FiscalPrinterIsAvailableState.isLicenseAvailable(5).isActive();
            case MARKED_SALE_UNSUPPORTED:
                return FiscalPrinterIsAvailableState.isLicenseAvailable(4).isUnsupported();
            case MARKED_SALE_EXPIRED:
                return FiscalPrinterIsAvailableState.isLicenseAvailable(4).isExpired();
            case MARKED_SALE_INACTIVE:
                return !FiscalPrinterIsAvailableState.isLicenseAvailable(4).isActive();
            case CYNELIN_START_KEY_EXPIRED:
                LicenseState licenseState = FiscalPrinterIsAvailableState.isLicenseAvailable(8);
                LocalDate releaseDate = StartProductInfo.getInstance().getReleaseDate();
                // In a standalone install the key is judged by its own expiry flag. Otherwise it
                // counts as expired only when it ran out before this product's release date: a key
                // expiring the day before the release date blocks, while one expiring on that date
                // does not, since isBefore is strict. A missing date on either side never blocks.
                if (StartProductInfo.getInstance().isStandalone()) {
                    return licenseState.isExpired();
                }
                else {
                    if (releaseDate != null && licenseState.getExpireDate() != null) {
                        return licenseState.getExpireDate().isBefore(releaseDate);
                    }
                    else {
                        return false;
                    }
                }
            case CYNELIN_START_KEY_INACTIVE:
                // Reuses the local declared in the previous case, which is in scope across the
                // switch but must be assigned again here. Outside standalone installs this state
                // never blocks.
                licenseState = FiscalPrinterIsAvailableState.isLicenseAvailable(8);
                if (StartProductInfo.getInstance().isStandalone()) {
                    return !licenseState.isActive();
                }
                else {
                    return false;
                }
            case EGAIS_ACCEPTANCE_EXPIRED:
                return FiscalPrinterIsAvailableState.isLicenseAvailable(10).isExpired();
            case EGAIS_ACCEPTANCE_INACTIVE:
                return !FiscalPrinterIsAvailableState.isLicenseAvailable(10).isActive();
            case KKT_LOTTERY_NOT_SUPPORTED:
                return FiscalPrinterIsAvailableState.isLotteryNotSupported();
            case UNDER_CONSTRUCTION:
                // Always forbidden, whatever the register's condition.
                return true;
            default:
                return false;
        }
    }

    private static boolean isOperationLocked() {
        // True only when the tech process reports a lock and the current check is external.
        return techProcess.isOperationLocked() && getPurchase(PurchaseEntity::isExternal).isPresent();
    }

    private static boolean isTimeChanged() {
        // Reports no change until the time service bean is available.
        return timeService != null && timeService.isTimeChanged();
    }

    public static boolean isEgaisError() {
        // Only a current check that is not external is tested against the EGAIS connection; with
        // no such check or no bridge bean the result is false.
        final Optional<PurchaseEntity> purchase = getPurchase(c -> !c.isExternal());
        return purchase.isPresent()
            && egais != null
            && !egais.checkConnectionIfNeed(purchase.get());
    }

    private static boolean isTareOpeningPurchaseExist() {
        return getPurchase(PurchaseEntity::isTareOpening).isPresent();
    }

    private static boolean isSalePurchaseExist() {
        return getPurchase(PurchaseEntity::isSaleNotForDeferred).isPresent();
    }

    private static boolean isCheckForDeferredExist() {
        return getPurchase(PurchaseEntity::isDeferred).isPresent();
    }

    private static boolean isRefundPurchaseExist() {
        return getPurchase(PurchaseEntity::isRefund).isPresent();
    }

    private static boolean isRefundByCheckExist() {
        // A refund counts here only when it is linked to a sale purchase.
        return getPurchase(p -> p.isRefund() && p.getSalePurchase() != null).isPresent();
    }

    private static boolean isShiftClosed() {
        try {
            // Calls waitWhile on the FiscalPrinter readiness condition, with a 100 ms step and a
            // 10 minute limit, before asking the printer directly.
            ThreadUtils.waitWhile(() -> isBeansReady(FiscalPrinter.class), ofMillis(100), ofMinutes(10));
            return !fiscalPrinter.isShiftOpen();
        }
        catch (Exception e) {
            // Any exception from the printer path, including a still-null printer field, falls
            // back to the check service; without that bean the shift is reported open.
            ThreadUtils.waitWhile(() -> isBeansReady(CheckService.class, TechProcessInterface.class), ofMillis(100), ofMinutes(1));
            return checkService != null && checkService.isShiftClosed();
        }
    }

    private static boolean isShiftOver() {
        try {
            ThreadUtils.waitWhile(() -> isBeansReady(FiscalPrinter.class), ofMillis(100), ofMinutes(10));
            return fiscalPrinter.isShiftOver();
        }
        catch (Exception e) {
            // Same fallback as in isShiftClosed: without the check service the shift is reported
            // not over.
            ThreadUtils.waitWhile(() -> isBeansReady(CheckService.class, TechProcessInterface.class), ofMillis(100), ofMinutes(1));
            return checkService != null && checkService.isShiftOver();
        }
    }

    private static Optional<PurchaseEntity> getPurchase(Predicate<PurchaseEntity> filter) {
        // Only the single current check from the check service is examined. The result is empty
        // when the service is missing, there is no current check, or the check fails the filter.
        ThreadUtils.waitWhile(() -> isBeansReady(CheckService.class, TechProcessInterface.class), ofMillis(100), ofMinutes(1));
        if (checkService == null) {
            return Optional.empty();
        }
        else {
            return Optional.ofNullable(checkService.getCheck())
                .filter(filter);
        }
    }
}
