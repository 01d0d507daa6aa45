/*
 * Keeps one process-wide stack of scenario executions and routes every start, finish, mode switch
 * and menu call through it. Scenarios come from a registry loaded at construction and are looked
 * up by class. startExecution pushes a normal run onto the top, the run executes on the caller's
 * thread, and tryToFinish removes it and resumes the execution below. Executions that end while
 * buried are only marked, and are purged once they reach the top. Mode switches and clearStack
 * release all scenario locks and deactivate the entries they remove, and both are refused while a
 * PanicScenario is on top.
 */
package ru.vallera.viki.core;

import java.util.Deque;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.common.PanicScenario;

@Slf4j
public class ScenarioExecutionManager {

    /**
     * Single shared manager behind all the static methods.
     */
    private static final ScenarioExecutionManager instance = new ScenarioExecutionManager();

    /**
     * Registry from ScenarioLoader, keyed by scenario class; getScenarioByType throws
     * ScenarioException for a class that is not in it.
     */
    private final Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>> scenarios;
    /**
     * The head is the top of the stack: new executions are offered first, and peek and poll act on
     * the head.
     */
    private final Deque<ScenarioExecution<? extends Scenario<?, ?>, ?, ?>> executionStack = new ConcurrentLinkedDeque<>();

    /**
     * One EventLock per scenario class, created on first request and unlocked on every mode switch
     * and stack clear.
     */
    private final Map<Class<? extends Scenario<?, ?>>, EventLock> scenarioLocks = new ConcurrentHashMap<>();

    public ScenarioExecutionManager() {
        scenarios = ScenarioLoader.getScenarios();
    }

    /**
     * Only a scenario that needs no parameters can be started by class alone; otherwise a
     * ScenarioException is thrown.
     */
    public static <T extends Scenario<P, R>, P, R> Optional<R> execute(Class<T> scenarioClass) {
        T scenario = instance.getVoidParametersScenarioByType(scenarioClass);
        return instance.executeScenario(scenario, null, null);
    }

    public static <T extends Scenario<P, R>, P, R> Optional<R> execute(T scenario, P params, Consumer<ScenarioException> errorHandler) {
        return instance.executeScenario(scenario, params, errorHandler);
    }

    public static <T extends Scenario<P, R>, P, R> Optional<R> execute(Class<T> scenarioClass, P params, Consumer<ScenarioException> errorHandler) {
        T scenario = instance.getScenarioByType(scenarioClass);
        return instance.executeScenario(scenario, params, errorHandler);
    }

    /**
     * Returns the registered instance without running it.
     */
    public static <T extends ModeScenario> T getModeScenario(Class<T> scenarioClass) {
        return instance.getScenarioByType(scenarioClass);
    }

    /**
     * Unlike getScenarioByType, an unregistered class gives an empty Optional instead of an
     * exception.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Scenario<?, ?>> Optional<T> getScenario(Class<T> scenarioClass) {
        return Optional.ofNullable((T) instance.scenarios.get(scenarioClass));
    }

    private <T extends Scenario<P, R>, P, R> Optional<R> executeScenario(T scenario, P params, Consumer<ScenarioException> errorHandler) {
        ScenarioExecution<T, P, R> execution = ScenarioExecution.prepare(scenario, params, errorHandler);
        return execute(execution);
    }

    public static <T extends ModeScenario> void switchMode(Class<T> scenario) {
        T scenarioByType = instance.getScenarioByType(scenario);
        switchMode(scenarioByType);
    }

    public static <T extends ModeScenario> void switchMode(T scenario) {
        // Mode executions carry no parameters and no error handler, so their errors go to the
        // scenario itself.
        ScenarioExecution<T, Void, Void> execution = ScenarioExecution.<T>prepareMode(scenario);
        instance.switchMode(execution);
    }

    /**
     * Вызов сценария из меню. Если сценарий является обычным, то исполняется по алгоритму execute().
     * Если режимным, то меняет текущий режим на вызываемый.
     */
    public static <T extends Scenario<?, ?>> void callFromMenu(Class<T> scenarioClass) {
        Scenario<?, ?> scenario = instance.getScenarioByType(scenarioClass);
        // A normal scenario runs with null parameters and no handler, through the same path as
        // execute.
        if (!(scenario instanceof ModeScenario)) {
            instance.execute(ScenarioExecution.prepare(scenario, null, null));
            return;
        }
        // The mode changes only if the current top scenario has an execution on the stack, so with
        // an empty stack nothing happens. The old top execution is captured before the switch
        // empties the stack, then completed with null to release whoever waits on it.
        getCurrentScenario()
                .flatMap(s -> instance.executionStack.stream().filter(execution -> execution.getScenario().equals(s)).findAny())
                .ifPresent(execution -> {
                    instance.switchMode(ScenarioExecution.prepareMode((ModeScenario) scenario));
                    execution.complete(null);
                });
    }

    /**
     * Дефактивация сценария. Происходит рекурсивно.
     * То есть в первую очередь дефактивируется сам сценарий, потом все его предки, для которых он был InnerScenario
     *
     * @param execution оболочка сценария
     */
    private <T extends Scenario<P, R>, P, R> void deactivate(ScenarioExecution<T, P, R> execution) {
        // Recursion ends at an empty stack, so one call deactivates and removes every entry from
        // the top down.
        if (execution != null) {
            execution.deactivate();
            deactivate(executionStack.poll());
        }
    }

    private <T extends ModeScenario> void switchMode(ScenarioExecution<T, Void, Void> execution) {
        if (isCurrentPanicScenario()) {
            log.error("Unable to switch mode in panic mode");
            return;
        }
        // All scenario locks are released, then every entry is popped and deactivated, so the new
        // mode ends up as the only entry.
        scenarioLocks.forEach((scenario, eventLock) -> eventLock.unlockIfLocked());
        deactivate(instance.executionStack.poll());
        // The mode execution is never passed to tryToFinish, so it stays on the stack after
        // execute returns.
        if (startExecution(execution)) {
            execution.execute();
        }
    }

    /**
     * Очистка стека сценариев
     */
    public static void clearStack() {
        instance.printCurrentStack("before clear scenarios stack");
        if (instance.isCurrentPanicScenario()) {
            log.error("Unable to switch mode in panic mode");
            return;
        }
        instance.scenarioLocks.forEach((scenario, eventLock) -> eventLock.unlockIfLocked());
        // Example: for a stack C, B, A with C on top, C and B are removed and deactivated and A
        // stays.
        instance.deactivateExceptLastMode(instance.executionStack.peek());
        instance.printCurrentStack("after clear scenarios stack");
    }

    /**
     * Дефактивация всех сценариев, кроме последнего режимного
     *
     * @param execution оболочка сценария
     */
    private <T extends Scenario<P, R>, P, R> void deactivateExceptLastMode(ScenarioExecution<T, P, R> execution) {
        if (execution != null && executionStack.size() > 1) {
            // An entry another thread already removed is not deactivated twice.
            if (executionStack.remove(execution)) {
                execution.deactivate();
            }
            deactivateExceptLastMode(executionStack.peek());
        }
    }

    /**
     * Стандартное исполнение сценария. Добавление в стек исполнения происходит в методе
     * {@link #startExecution(ScenarioExecution)}
     */
    private <T extends Scenario<P, R>, P, R> Optional<R> execute(ScenarioExecution<T, P, R> execution) {
        // In panic mode a run is refused when ScenarioLoader.inNotSubScenario holds for it against
        // the current panic scenario.
        if (isCurrentPanicScenario()
                && ScenarioLoader.inNotSubScenario(execution.getScenario(), getCurrentScenario().orElse(null))) {
            log.error("{} unable to execute in panic mode", execution.getScenario());
            return Optional.empty();
        }
        // Fails when an execution of the same scenario is already on the stack.
        if (!startExecution(execution)) {
            return Optional.empty();
        }
        try {
            // ScenarioExecution.execute catches its own throwables. Only a ScenarioException
            // thrown by an error handler or by the scenario's error callback reaches the catch,
            // which still cleans up the stack before rethrowing.
            Optional<R> result = execution.execute();
            tryToFinish(execution, null);
            return result;
        } catch (ScenarioException e) {
            tryToFinish(execution, e);
            throw e;
        }
    }

    /**
     * False on an empty stack.
     */
    private Boolean isCurrentPanicScenario() {
        return getCurrentScenario()
                .map(scenario -> scenario instanceof PanicScenario)
                .orElse(false);
    }

    /**
     * Удаление из стека законченного сценария. Если сценарий не лежит на вершине стека,
     * он просто помечается как завершающий и собирается с вершины при следующем исполнении.
     * Вызывает resume для предыдущего сценария в стеке, если они нависли друг на друге.
     */
    private <T extends Scenario<P, R>, P, R> void tryToFinish(ScenarioExecution<T, P, R> execution, ScenarioException e) {
        // Only the top execution is popped, and the one below it is resumed with the error, or
        // with null on success. An execution still on the stack under others is only marked
        // finished. One already gone from the stack, for example after a mode switch, is left
        // alone. The pop holds the lock of startExecution; the resume runs outside it, as it may
        // start scenarios that wait for other threads.
        boolean popped;
        ScenarioExecution<? extends Scenario<?, ?>, ?, ?> next = null;
        synchronized (this) {
            popped = executionStack.peek() == execution;
            if (popped) {
                executionStack.poll();
                next = executionStack.peek();
            }
        }
        if (popped) {
            if (next != null) {
                next.resume(e);
            }
        } else if (executionStack.contains(execution)) {
            // contains compares by scenario, so this branch runs when an execution of the same
            // scenario is still on the stack below the top.
            execution.markAsFinished();
            log.info("{} complete (is marked as waiting for finish) ", execution);
        }
        // Runs on every path, so entries marked earlier are purged as soon as a pop brings them to
        // the top.
        collapseFinishedScenarios(e);
        printCurrentStack("after tryToFinish");
    }

    /**
     * Example: with B marked finished above A, after C is popped B is on top, so B is purged and A
     * is resumed with the same error. Recursion stops at an unfinished top or an empty stack. The
     * poll holds the manager's lock, and resume runs outside it.
     */
    private void collapseFinishedScenarios(ScenarioException e) {
        ScenarioExecution<? extends Scenario<?, ?>, ?, ?> next;
        synchronized (this) {
            ScenarioExecution<? extends Scenario<?, ?>, ?, ?> scenario = executionStack.peek();
            if (scenario == null || !scenario.isFinished()) {
                return;
            }
            log.info("{} is purged", scenario);
            executionStack.poll();
            next = executionStack.peek();
        }
        Optional.ofNullable(next).ifPresent(scenarioExecution -> scenarioExecution.resume(e));
        collapseFinishedScenarios(e);
    }

    /**
     * Uses the same monitor as the pops in tryToFinish and collapseFinishedScenarios, so the
     * duplicate check and the push happen as one step. An empty stack accepts any execution;
     * otherwise an equal execution (same scenario object) already on the stack causes a refusal.
     */
    private synchronized <T extends Scenario<P, R>, P, R> boolean startExecution(ScenarioExecution<T, P, R> nextExecution) {
        ScenarioExecution<? extends Scenario<?, ?>, ?, ?> currentExecution = executionStack.peekFirst();
        if (currentExecution != null && executionStack.contains(nextExecution)) {
            log.warn("Scenario {} is already executing. Can't run scenario twice", nextExecution.getScenario().getClass());
            return false;
        }
        executionStack.offerFirst(nextExecution);
        printCurrentStack("after startExecution");
        return true;
    }

    //проверяет на совпадение класса с лежащим в мапе
    // исполнения сценариев с параметрами - невозможно
    private <T extends Scenario<?, ?>> T getVoidParametersScenarioByType(Class<T> scenarioClass) {
        T scenario = getScenarioByType(scenarioClass);
        if (scenario.requireParams()) {
            throw new ScenarioException("Scenario " + scenario.getClass() + " requires parameters for execution");
        }
        return scenario;
    }

    @SuppressWarnings("unchecked")
    private <T extends Scenario<?, ?>> T getScenarioByType(Class<T> scenarioClass) {
        // Throws instead of returning null, so every caller gets a registered instance.
        return (T) Optional.ofNullable(scenarios.get(scenarioClass))
                .orElseThrow(() -> new ScenarioException("No implementations of scenario " + scenarioClass.getName() + " found"));
    }

    public static Optional<Scenario<?, ?>> getCurrentScenario() {
        return Optional.ofNullable(instance.executionStack.peekFirst())
                .map(ScenarioExecution::getScenario);
    }

    /**
     * Matches subclasses too, since the check is assignability rather than class equality.
     */
    public static <T extends Scenario<?, ?>> boolean isScenarioExists(Class<T> scenario) {
        return instance.executionStack.stream().anyMatch(s -> scenario.isAssignableFrom(s.getScenario().getClass()));
    }

    public static Optional<ScenarioExecution<?, ?, ?>> getCurrentExecution() {
        return Optional.ofNullable(instance.executionStack.peekFirst());
    }

    private void printCurrentStack(String header) {
        // One line per entry from top to bottom: FIN for finished entries, the short class name
        // padded to 50 characters, then the thread that created the execution; logged only at
        // debug level.
        log.debug("Current stack{}: \n\n{}\n",
                " " + header,
                executionStack.stream()
                        .map(execution -> StringUtils.leftPad(execution.isFinished() ? "FIN" : "", 3) + " " + StringUtils.rightPad(ClassUtils.getShortClassName(execution.getScenario().getClass()), 50) + execution.getThreadName())
                        .collect(Collectors.joining("\n"))
        );
    }

    /**
     * Gives the result to an execution found for this scenario, which releases a UI scenario
     * waiting in executeSynced. Does nothing if the scenario is not on the stack.
     */
    public static <P, R> void complete(Scenario<P, R> scenario, R result) {
        instance.executionStack.stream()
                .filter(execution -> execution.getScenario().equals(scenario))
                .findAny()
                .ifPresent(execution -> execution.complete(result));

    }

    public static boolean isAvailableToDisplay(Class<? extends Scenario<?, ?>> menuScenario) {
        // Unregistered classes are never displayed.
        if (instance.scenarios.containsKey(menuScenario)) {
            Scenario<?, ?> scenario = instance.getScenarioByType(menuScenario);
            return scenario.isAvailableToDisplay();
        }
        return false;
    }

    public static ForbiddenStateResult isAvailable(Class<? extends Scenario<?, ?>> menuScenario) {
        // An unregistered class gets a not-available result instead of an exception.
        if (instance.scenarios.containsKey(menuScenario)) {
            Scenario<?, ?> scenario = instance.getScenarioByType(menuScenario);
            return scenario.isAvailableNow();
        }
        return ForbiddenStateResult.notAvailable("Сценарий не найден");
    }

    static EventLock getLockForScenario(Class<? extends Scenario<?, ?>> scenarioClass) {
        // computeIfAbsent builds the lock from the class on first request and keeps concurrent
        // callers on the same instance afterwards.
        return instance.scenarioLocks.computeIfAbsent(scenarioClass, EventLock::new);
    }

    public static void completeCurrentScenario() {
        // Completes the top scenario with a null result; nothing happens on an empty stack.
        getCurrentScenario().ifPresent(scenario -> complete(scenario, null));
    }
}
