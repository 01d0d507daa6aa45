/*
 * Static facade over a FiscalPrinter bean that reports whether the fiscal module can be used. It
 * caches the printer status and a date-permission check for three seconds each. isAvailableInner
 * fetches the status asynchronously with a timeout taken from the printer info, records lastStatus
 * and isAvailable, and, if still available, runs the date check, which can turn the result into a
 * FATAL status. fp is set by a callback once the bean becomes available, and apart from
 * isNotOFDDevice the methods that use it need it already set.
 */
package ru.vallera.viki.core;

import java.time.Duration;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.utils.time.Timer;

/**
 * Класс для получения статуса ФР, проверки доступа к фискальному модулю
 */
public final class FiscalPrinterIsAvailableState {

    private static final Logger log = LoggerFactory.getLogger(FiscalPrinterIsAvailableState.class);
    /**
     * Shared by statusTimer and checkDateTimer.
     */
    private static final Duration CACHE_PERIOD = Duration.ofSeconds(3);
    private static final FiscalPrinterIsAvailableState instance = new FiscalPrinterIsAvailableState();
    /**
     * Read once from the printer info on the first status query, then reused for every later call.
     */
    private static Long STATUS_TIMEOUT;

    private final AtomicBoolean isAvailable = new AtomicBoolean(true);
    /**
     * Starts as a normal status and becomes null after a timeout or an unexpected error, which
     * getStatus turns into an empty Optional.
     */
    @Nullable
    private volatile StatusFP lastStatus = StatusFP.normalStatus();
    /**
     * Created already expired so the first availability query goes to the printer instead of the
     * cache.
     */
    private final Timer statusTimer = Timer.expired(CACHE_PERIOD);
    private final Timer checkDateTimer = Timer.expired(CACHE_PERIOD);
    private final AtomicBoolean isAllowToWork = new AtomicBoolean(true);
    private FiscalPrinter fp;

    private FiscalPrinterIsAvailableState() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fiscalPrinter -> fp = fiscalPrinter);
    }

    /**
     * True when the info's getFfdVersion compares greater than its getMaxFfdFnVersion.
     */
    static boolean isWrongFirmware() {
        FiscalPrinterInfo fpInfo = instance.fp.getInfo();
        return fpInfo.getFfdVersion().compareTo(fpInfo.getMaxFfdFnVersion()) > 0;
    }

    static boolean isNotAvailable() {
        return !instance.isAvailableInner();
    }

    /**
     * When the cache has expired, the status is refreshed through isNotAvailable, whose boolean
     * result is discarded; only the stored lastStatus is returned.
     */
    public static Optional<StatusFP> getStatus() {
        if (instance.statusTimer.isExpired()) {
            isNotAvailable();
        }
        return Optional.ofNullable(instance.lastStatus);
    }

    public static LicenseState isLicenseAvailable(int licenseCode) {
        return instance.fp.getLicenseState(licenseCode);
    }

    public static boolean isMarkedSupported() {
        return instance.fp.getInfo().getFirmware().isMarkedSupported();
    }

    public static String getMarkedUnsupportedDescription() {
        return instance.fp.getInfo().getFirmware().getMarkedUnsupportedDescription();
    }

    public static boolean isLotteryNotSupported() {
        return !isLotterySupported();
    }

    /**
     * True if the info reports useFfd105 or lists the LOTTERY work mode.
     */
    public static boolean isLotterySupported() {
        FiscalPrinterInfo info = instance.fp.getInfo();
        return info.useFfd105() || info.getWorkModes().contains(WorkMode.LOTTERY);
    }

    /**
     * Synchronized, so concurrent callers within one cache period share a single printer query.
     */
    private synchronized boolean isAvailableInner() {
        // Результат проверки кэшируется на CACHE_PERIOD
        if (statusTimer.isNotExpired()) {
            return isAvailable.get();
        }

        try {
            // supplyAsync runs the query on the common ForkJoinPool. Failures reach exceptionally
            // wrapped in a CompletionException, so getCause() is the printer's own exception, and
            // its message becomes the FATAL description.
            CompletableFuture<StatusFP> statusFuture = CompletableFuture.supplyAsync(this::getStatusFromFP)
                    .whenComplete((statusFP, throwable) -> {
                        if (statusFP != null) {
                            lastStatus = statusFP;
                            // Only NORMAL or SHIFT_IS_OVER count as available; any other status,
                            // such as FATAL, marks the printer unavailable.
                            isAvailable.set(statusFP.getStatus() == StatusFP.Status.NORMAL || statusFP.getStatus() == StatusFP.Status.SHIFT_IS_OVER);
                            statusTimer.restart();
                            log.debug("status get {}", instance.lastStatus);
                        }
                    }).exceptionally((Throwable e) -> {
                        StatusFP statusFP = new StatusFP().setStatus(StatusFP.Status.FATAL);
                        statusFP.setDescriptions(Collections.singletonList(e.getCause().getMessage()));

                        lastStatus = statusFP;
                        isAvailable.set(false);
                        statusTimer.restart();
                        return statusFP;
                    });
            if (STATUS_TIMEOUT == null) {
                STATUS_TIMEOUT = fp.getInfo().getStatusTimeout();
            }
            // Waits at most STATUS_TIMEOUT milliseconds. On timeout the future keeps running and
            // its callbacks may later overwrite lastStatus and isAvailable.
            statusFuture.get(STATUS_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            log.warn("Timeout or error on status get. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            isAvailable.set(false);
            statusTimer.restart();
            lastStatus = null;
        }

        // Если статус получен, проверить, разрешена ли работа с ФР по дате
        if (isAvailable.get()) {
            // The date check runs only after a usable status; if it refuses work, the status
            // becomes FATAL with the exception message and the cache timer restarts.
            try {
                isAllowToWorkInner();
            } catch (FiscalPrinterException e) {
                log.debug("Not allow to work with date");
                lastStatus = new StatusFP()
                        .setDescriptions(Collections.singletonList(e.getMessage()))
                        .setStatus(StatusFP.Status.FATAL);
                isAvailable.set(false);
                statusTimer.restart();
                return isAvailable.get();
            }
        }

        return isAvailable.get();
    }

    private StatusFP getStatusFromFP() {
        return fp.getPrinterStatus();
    }

    /**
     * Any exception, including FiscalPrinterException, yields false here.
     */
    static boolean isNeedCloseShiftToSyncTime() {
        try {
            return !instance.isAllowToWorkInner();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Проверка, разрешена ли работа с ФР по дате; результат кэшируется на CACHE_PERIOD
     *
     * @return признак разрешения работы с фискальным модулем
     */
    private boolean isAllowToWorkInner() {
        // Locks on the timer object, not on the instance monitor held by isAvailableInner. If the
        // printer call throws, the timer is not restarted, so the next call checks again.
        synchronized (checkDateTimer) {
            if (checkDateTimer.isNotExpired()) {
                return isAllowToWork.get();
            }

            isAllowToWork.set(fp.isFiscalPrinterDateAllowToWork());

            checkDateTimer.restart();
            return isAllowToWork.get();
        }
    }

    static boolean isShiftIsOver() {
        // isNotAvailable may refresh the cached status first; an empty status is treated as
        // normal, giving false.
        return !isNotAvailable() && FiscalPrinterIsAvailableState.getStatus().orElseGet(StatusFP::normalStatus).getStatus() == StatusFP.Status.SHIFT_IS_OVER;
    }

    static boolean isNotOFDDevice() {
        // Returns false while fp has not been set yet.
        return instance.fp != null && !instance.fp.getInfo().useFN();
    }

    static boolean isFnUnregistered() {
        FiscalPrinterInfo fpInfo = instance.fp.getInfo();
        // True when an FN is used and it is either unregistered or not in fiscal mode.
        return fpInfo.useFN() && (!fpInfo.isFNRegistered() || !fpInfo.isFiscalMode());
    }

    static boolean isFnArchiveClosed() {
        FiscalPrinterInfo fpInfo = instance.fp.getInfo();
        // True when an FN is used and reported closed.
        return fpInfo.useFN() && fpInfo.isFNClosed();
    }


}
