/*
 * Wraps one run of a scenario with its parameters and optional error handler, and hands the result
 * back to the caller. execute first checks forbidden states, and a background task shows a wait
 * spinner if that check outlasts the scenario's delay. A UI scenario then blocks until complete
 * supplies its result, while other scenarios return their result directly. Failures are wrapped
 * and passed to the handler or to the scenario. The manager drives resume, deactivate and the
 * finished flag while the execution sits on its stack, and equality rests on the scenario alone.
 */
package ru.vallera.viki.core;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ClassUtils;

import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.ResumeScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.StopTimer;

@Slf4j
public final class ScenarioExecution<T extends Scenario<P, R>, P, R> implements Predicate<ScenarioExecution<T, P, R>> {

    /**
     * Name of the thread that created this execution, shown in the manager's stack dump.
     */
    private final String threadName;
    @Getter private final T scenario;
    private final P params;
    /**
     * When null, errors go to the scenario's own onFinishWithError instead.
     */
    private final Consumer<ScenarioException> errorHandler;

    /**
     * Holds the value given to complete; executeSynced, the forbidden path and the error path all
     * read their result from it.
     */
    private final VikiValueAwaiter<R> resultAwaiter = new VikiValueAwaiter<>(e -> log.error("Error in {} result awaiter ", this, e), "ScenarioResultAwaiter");
    /**
     * Set by the manager when this execution ends while others sit above it on the stack; the
     * entry is purged once it reaches the top.
     */
    private boolean isFinished;

    private ScenarioExecution(T scenario, P params, Consumer<ScenarioException> errorHandler) {
        this.scenario = scenario;
        this.params = params;
        this.errorHandler = errorHandler;
        this.threadName = Thread.currentThread().getName();
    }

    public Optional<R> execute() {
        StopTimer timer = new StopTimer();
        // spinnerDisplayed records whether the spinner is on screen, and displaySpinner whether it
        // may still be shown. Sharing both with the background task lets whichever side acts last
        // take the spinner down.
        AtomicBoolean spinnerDisplayed = new AtomicBoolean(false);
        AtomicBoolean displaySpinner = new AtomicBoolean(true);
        try {
            if (!scenario.getForbiddenStates().isEmpty()) {
                // The task polls every 10 ms until the spinner delay has passed since the timer
                // started. If the availability check is quick, displaySpinner is already false by
                // then and no spinner appears.
                CoreExecutor.runAsync(() -> {
                    while (timer.getElapsed().compareTo(scenario.getForbiddenStateSpinnerDelay()) < 0) {
                        ThreadUtils.sleep(10);
                    }
                    showSpinner(spinnerDisplayed, displaySpinner);
                }, getClass());
            }
            log.info("{} started. {}", this, Thread.currentThread().getName());
            Optional<ForbiddenState> forbiddenState = ForbiddenStateChecker.getForbiddenState(scenario);
            if (forbiddenState.isPresent()) {
                hideSpinner(spinnerDisplayed, displaySpinner);
                log.info("{} forbidden. {}", this, forbiddenState.get());
                scenario.onExecuteWhenNotAvailable(forbiddenState.get());
                // The scenario has reacted to being unavailable, so the awaiter is filled with
                // null before it is read below.
                completeVoid();
                return resultAwaiter.waitForOptional();
            }
            // Reached only when no state is forbidden; this removes a spinner the background task
            // may already have shown.
            hideSpinner(spinnerDisplayed, displaySpinner);
            R r = executeScenario(scenario, params);
            log.info("{} complete in {}. {}", this, timer.getElapsedTimeAsString(), Thread.currentThread().getName());
            return Optional.ofNullable(r);

        } catch (Throwable t) {
            log.info("{} complete with error in {}", this, timer.getElapsedTimeAsString(), t);
            // Any throwable, errors included, goes through onFinishWithError, so execute hands
            // back an Optional rather than rethrowing.
            return onFinishWithError(t);
        }
    }

    private static void showSpinner(AtomicBoolean spinnerDisplayed, AtomicBoolean displaySpinner) {
        if (displaySpinner.get()) {
            UIManager.getUISync().getDialogManager().showSpinner(V.L("Common.WaitPlease.CheckScenarioAvailable"));
            spinnerDisplayed.set(true);
            // The second check covers hideSpinner running between the first check and the set. Its
            // compareAndSet then saw false and did nothing, so this side removes the spinner, and
            // compareAndSet lets only one side hide it.
            if (!displaySpinner.get() && spinnerDisplayed.compareAndSet(true, false)) {
                UIManager.getUISync().getDialogManager().hideSpinner();
            }
        }
    }

    private static void hideSpinner(AtomicBoolean spinnerDisplayed, AtomicBoolean displaySpinner) {
        // Clearing the flag first stops a later showSpinner. The compareAndSet hides only a
        // spinner that was actually shown, and only once.
        displaySpinner.set(false);
        if (spinnerDisplayed.compareAndSet(true, false)) {
            UIManager.getUISync().getDialogManager().hideSpinner();
        }
    }

    public Optional<R> onFinishWithError(Throwable t) {
        // The awaiter is filled before the handler runs, so a thread blocked in executeSynced on
        // this execution is released even if the handler throws.
        completeVoid();
        ScenarioException wrapped = ScenarioException.wrap(t);
        if (errorHandler != null) {
            errorHandler.accept(wrapped);
        } else {
            scenario.onFinishWithError(wrapped);
        }
        return resultAwaiter.waitForOptional();
    }

    /**
     * A UI scenario hands its result back later through complete, so the value from its execute is
     * ignored and the caller blocks on the awaiter.
     */
    private R executeScenario(Scenario<P, R> scenario, P params) {
        return (scenario instanceof UIScenario) ?
                executeSynced((UIScenario<P, R>) scenario, params) :
                scenario.execute(params);
    }


    public R executeSynced(UIScenario<P, R> scenario, P params) {
        scenario.execute(params);
        return resultAwaiter.waitFor();
    }

    void markAsFinished() {
        this.isFinished = true;
    }

    boolean isFinished() {
        return isFinished;
    }


    static <T extends ModeScenario> ScenarioExecution<T, Void, Void> prepareMode(T scenarioByType) {
        return new ScenarioExecution<>(scenarioByType, null, null);
    }

    static <T extends Scenario<P, R>, P, R> ScenarioExecution<T, P, R> prepare(T scenarioByType, P params, Consumer<ScenarioException> errorHandler) {
        return new ScenarioExecution<>(scenarioByType, params, errorHandler);
    }


    @Override
    public String toString() {
        return "Execution of " + ClassUtils.getShortClassName(scenario.getClass());
    }

    private void completeVoid() {
        complete(null);
    }

    /**
     * The raw cast accepts any type; callers must pass a value of the scenario's result type, or
     * null.
     */
    public void complete(Object result) {
        ((VikiValueAwaiter) resultAwaiter).set(result);
    }

    /**
     * Only a ResumeScenario reacts. With no error it just resumes; with an error, the error is
     * reported to the scenario first. If either step throws a ScenarioException, the awaiter gets
     * null so a waiting caller is released.
     */
    void resume(ScenarioException e) {
        if (!(scenario instanceof ResumeScenario)) {
            return;
        }

        if (e == null) {
            log.info("{} resumed. {}", this, Thread.currentThread().getName());
            ((ResumeScenario) scenario).onResume();
        } else {
            try {
                log.info("{} resumed by {} with error", this, Thread.currentThread().getName(), e);
                scenario.onFinishWithError(e);
                ((ResumeScenario) scenario).onResume();
            } catch (ScenarioException se) {
                log.error("Error on resume {}", scenario, se);
                completeVoid();
            }
        }

    }

    /**
     * Only mode scenarios have deactivation work; other executions ignore the call.
     */
    void deactivate() {
        if (scenario instanceof ModeScenario) {
            log.info("{} deactivated. {}", this, Thread.currentThread().getName());
            ((ModeScenario) scenario).onDeactivateMode();
        }
    }

    String getThreadName() {
        return threadName;
    }

    /**
     * Two executions of the same scenario object are equal whatever their parameters, which is how
     * the manager refuses to stack one scenario twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScenarioExecution<?, ?, ?> that = (ScenarioExecution<?, ?, ?>) o;

        return scenario.equals(that.scenario);
    }

    @Override
    public int hashCode() {
        return scenario.hashCode();
    }

    /**
     * Delegates to equals, so an execution can act as a predicate matching executions of its
     * scenario.
     */
    @Override
    public boolean test(ScenarioExecution scenarioExecution) {
        return this.equals(scenarioExecution);
    }
}
