/*
 * Drives the ESM module setup. initEsm runs a fixed chain of step methods and stops with false at
 * the first one that fails. It then polls until the module reports ready and the checker accepts a
 * sample code. Readiness comes from isInitialized, which compares the fiscal printer's factory
 * number with the serial from the tspiot server request. Progress and the final result reach the
 * caller through the InitState listener.
 */
package ru.cynelin.start.server.esm.service;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.server.esm.ESMServerHelper;
import ru.cynelin.start.server.esm.ESMServerMapper;
import ru.cynelin.start.server.esm.ESMService;
import ru.cynelin.start.server.esm.domain.DkktInfo;
import ru.cynelin.start.server.esm.domain.InitState;
import ru.cynelin.start.server.esm.domain.Step;
import ru.cynelin.start.server.esm.domain.TspiotInfoRequest;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.utils.concurrent.ThreadUtils;

public abstract class ESMServiceAbstract implements ESMService {
    private static final Logger log = LoggerFactory.getLogger(ESMServiceAbstract.class);
    /**
     * Fixed code handed to the checker during the final readiness check; it is passed through as
     * is and never parsed here.
     */
    private static final String CHECK_MARK_CODE = "0104670540176099215'W9Um\u001D93dGVz";

    final CommandLine         commandLine;
    final ESMServiceHelper    esmServiceHelper;
    private final ESMServerHelper esmServerHelper;

    private FiscalPrinter     fiscalPrinter;

    DkktInfo             dkktInfo;

    ESMServiceAbstract(CommandLine commandLine) {
        this.commandLine = commandLine;
        this.esmServiceHelper = new ESMServiceHelper(new ESMServiceMapper());
        this.esmServerHelper = new ESMServerHelper(new ESMServerMapper());
        // The printer field is filled by callback once the bean is available, so it can still be
        // null right after construction.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, x -> fiscalPrinter = x);
    }

    @Override
    public boolean isInitialized() {
        try {
            // With no printer bean the serial is null, and the method returns false without
            // comparing.
            String fpSerial = VikiBundleManager.getBeanOptional(FiscalPrinter.class)
                    .map(fp -> StringUtils.stripStart(fp.getInfo().getFactoryNumber(), "0"))
                    .orElse(null);
            // Leading zeros are stripped on both sides, so "000123" from the printer matches "123"
            // from the server.
            String tspiotSerial = StringUtils.stripStart(
                    esmServerHelper.getRequestForObject(new TspiotInfoRequest()).getKktSerial(), "0");
            // tspiot must report the same serial as the fiscal printer
            return fpSerial != null && StringUtils.equals(fpSerial, tspiotSerial);
        } catch (Exception e) {
            // Any failure, such as the server request throwing, is logged and counts as not
            // initialized.
            log.warn("ESM isInitialized: failed to check initialization", e);
            return false;
        }
    }

    @Override
    public void startEsmBinary() {
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean stopEsmBinary() {
        return true;
    }

    @Override
    public boolean initEsm(Consumer<InitState> listener, Consumer<String> checker) {
        log.info("Подготовка к установке");

        // Each step gets 0 and the listener; the first one to return false ends initialization
        // with false, and later steps do not run.
        if (!getDkktInfo(0, listener))
            return false;
        if (!createAndStartEsmService(0, listener))
            return false;
        if (!registerEsm(0, listener))
            return false;
        if (!applyLmSettings(0, listener))
            return false;
        if (!applyEsmSettings(0, listener))
            return false;

        // check that initialized
        listener.accept(InitState.executing(Step.CHECK_INITIALIZED, "Проверка состояния"));
        AtomicBoolean initialized = new AtomicBoolean();
        AtomicBoolean ready = new AtomicBoolean();
        ThreadUtils.waitWhile(() -> {
            // Once isInitialized has returned true the flag stays set, so later polls skip the
            // serial comparison and only retry the checker. ready follows the checker's latest
            // outcome: true if it returned, false if it threw.
            if (initialized.get() || this.isInitialized()) {
                initialized.set(true);
                try {
                    checker.accept(CHECK_MARK_CODE);
                    ready.set(true);
                } catch (Exception e) {
                    ready.set(false);
                }
            }
            return ready.get();
        }, Duration.ofSeconds(1), Duration.ofMinutes(1));
        log.info("Инициализация выполнена");

        // If ready is still false after the wait, for example because the checker kept throwing,
        // the check step is reported as failed and false is returned.
        if (!ready.get())
            listener.accept(InitState.fail(Step.CHECK_INITIALIZED, "Модуль не готов"));
        else
            listener.accept(InitState.complete(Step.CHECK_INITIALIZED));
        return ready.get();
    }
}
