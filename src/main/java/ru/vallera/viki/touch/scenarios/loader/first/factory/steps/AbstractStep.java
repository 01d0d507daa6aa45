/*
 * Base class for factory check steps. Each step runs its action against the shared StepResult and
 * shows the outcome through the skin, title and visibility of a ProgressSettingsItem. A step can
 * start early in the background through applyAsync, or run on demand through apply. Both paths
 * cache one CompletableFuture in the future field, so apply joins a run that applyAsync already
 * started instead of running again. If the action fails, the error goes to a
 * FactoryStepRepeatScenario, which can supply a replacement result; otherwise the previous result
 * is passed on unchanged.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import static java.util.concurrent.CompletableFuture.completedFuture;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryStepParams;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryStepRepeatScenario;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.settings.ProgressSettingsItem;

public abstract class AbstractStep implements FactoryStep {

    private final static Logger log = LoggerFactory.getLogger(AbstractStep.class);

    /**
     * Becomes the progress title once the step completes and appears in every log line; getName is
     * final, so subclasses cannot change it.
     */
    private final String name;
    private final ProgressSettingsItem progress;
    /**
     * Caches this step's single run for applyAsync and apply; whichever of the two runs first sets
     * it, and later calls return or await the same future.
     */
    private CompletableFuture<StepResult> future;
    /**
     * Set only by the scenario constructors; subclasses built from a name alone supply their work
     * by overriding subAction.
     */
    private Function<StepResult, StepResult> action;

    public AbstractStep(String name) {
        this(name, name);
    }

    public AbstractStep(String name, String firstActionName) {
        this.name = name;
        // The title starts as firstActionName and is replaced by name in whenComplete when the
        // step finishes.
        progress = new ProgressSettingsItem(firstActionName, null);
        progress.setSkin(UISkins.IN_PROGRESS);
    }

    public AbstractStep(Scenario<StepResult, StepResult> scenario, String name, String firstActionName) {
        this(name, firstActionName);
        // An empty Optional from the scenario becomes null, which whenComplete treats as a skipped
        // step and marks with the SKIP skin.
        action = (r) -> scenario.runWith(r).orElse(null);
        // Replaces the IN_PROGRESS skin that the delegated constructor set, so steps driven by a
        // scenario show USER_ACTION instead.
        progress.setSkin(UISkins.USER_ACTION);
    }

    public AbstractStep(Scenario<StepResult, StepResult> scenario, String name) {
        this(scenario, name, name);
    }

    @Override
    public StepResult action(StepResult resultState) {
        // Records this step on the shared result before any work runs, so code that reads the
        // result during the action can see which step is active.
        resultState.setCurrentStep(this);
        return subAction(resultState);
    }

    public StepResult subAction(StepResult resultState) {
        return action.apply(resultState);
    }

    @Override
    public ProgressSettingsItem getProgress() {
        return progress;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    /**
     * thenApplyAsync without an executor runs the action on the common ForkJoinPool. A failure or
     * a null result is replaced by a fresh StepResult for logging and skin purposes. Failures are
     * rethrown, so the cached future completes exceptionally and apply later receives an
     * ExecutionException.
     */
    public CompletionStage<StepResult> applyAsync(StepResult previousStepResult) {
        // A step that is not applicable returns the previous result as is, and future is not set.
        if (isNotApplicable(previousStepResult)) return completedFuture(previousStepResult);
        if (future == null) {
            future = completedFuture(previousStepResult)
                    .thenApplyAsync(this::action)
                    .handle((r, t) -> whenCompleteHandler(r, t, new StepResult()));
        }
        return future;
    }

    @Override
    public CompletionStage<StepResult> supplyAsync(StepResult testResult) {
        return applyAsync(testResult);
    }

    /**
     * On failure or null, the step is marked FAIL or SKIP and returns replacingResult. On success
     * it is marked SUCCESS, its progress item is hidden, and the action's own result is returned.
     */
    private StepResult whenComplete(StepResult result, Throwable throwable, StepResult replacingResult) {
        progress.setTitle(getName());
        if (throwable != null) {
            log.error("{} step complete with error", getName(), throwable);
            progress.setSkin(UISkins.FAIL);
            return replacingResult;
        }
        if (result == null) {
            log.info("{} step skipped", getName());
            progress.setSkin(UISkins.SKIP);
            return replacingResult;
        }
        log.info("{} step complete with result: {}", getName(), result);
        progress.setSkin(UISkins.SUCCESS);
        progress.visibleProperty().set(false);
        return result;
    }

    private boolean isNotApplicable(StepResult previousStepResult) {
        if (!isAvailable(previousStepResult)) {
            log.info("{} step is not applicable", getName());
            return true;
        }
        return false;
    }

    @Override
    public CompletionStage<StepResult> apply(StepResult previousStepResult) {
        if (isNotApplicable(previousStepResult)) return completedFuture(previousStepResult);
        log.info("{} step applied", getName());
        // A non-null future means a run already started, either from applyAsync or from an earlier
        // apply. The progress item is shown again while the calling thread blocks on it.
        if (future != null) {
            progress.visibleProperty().set(true);
            try {
                StepResult stepResult = future.get();
                progress.visibleProperty().set(false);
                // The default mergeResult returns previousStepResult, so the background result is
                // discarded unless a subclass overrides it.
                return completedFuture(mergeResult(previousStepResult, stepResult));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // при прерывании возвращается уже запущенный future
            } catch (ExecutionException e) {
                // The cause is the exception that whenCompleteHandler rethrew, already unwrapped.
                // If the repeat scenario returns nothing, the previous result continues down the
                // chain.
                return completedFuture(handleError(previousStepResult, e.getCause()).orElse(previousStepResult));
            }
        } else {
            // On a future that is already complete, whenComplete and thenApply run right away on
            // the calling thread, so this path runs the action synchronously and stores a finished
            // future.
            future = completedFuture(previousStepResult)
                    .whenComplete((r, t) -> progress.visibleProperty().set(true))
                    .thenApply(this::action)
                    .handle((r, t) -> {
                        // A failure first goes through whenComplete, which logs it and sets FAIL;
                        // handleError may then switch the skin to SUCCESS if a repeat produces a
                        // result.
                        StepResult result = whenComplete(r, t, previousStepResult);
                        if (t == null) return result;
                        return handleError(previousStepResult, unWrapException(t)).orElse(previousStepResult);
                    });
        }
        return future;
    }

    /**
     * A step that itself implements FactoryStepRepeatScenario is used as its own repeat scenario;
     * otherwise the scenario is looked up by class. A present result marks SUCCESS and hides the
     * item; an empty one marks FAIL.
     */
    private Optional<StepResult> handleError(StepResult previousStepResult, Throwable t) {
        Optional<StepResult> repeatResult;
        if (this instanceof FactoryStepRepeatScenario) {
            repeatResult = Scenario.execute((FactoryStepRepeatScenario) this, new FactoryStepParams(previousStepResult, this, t));
        } else {
            repeatResult = Scenario.execute(FactoryStepRepeatScenario.class, new FactoryStepParams(previousStepResult, this, t));
        }
        if (!repeatResult.isPresent()) {
            progress.setSkin(UISkins.FAIL);
        } else {
            progress.setSkin(UISkins.SUCCESS);
            progress.visibleProperty().set(false);
        }
        return  repeatResult;
    }

    /**
     * Rethrowing after whenComplete makes the future cached by applyAsync fail instead of holding
     * the replacement result.
     */
    private StepResult whenCompleteHandler(StepResult result, Throwable t, StepResult previousStepResult) {
        RuntimeException e = unWrapException(t);
        StepResult stepResult = whenComplete(result, e, previousStepResult);
        if (e != null) throw e;
        return stepResult;
    }

    /**
     * Recursively removes plain RuntimeException and CompletionException wrappers that have a
     * cause. For example, CompletionException(RuntimeException(IOException)) unwraps to
     * IOException, which is then wrapped in a new RuntimeException; subclasses such as
     * FactoryStepException are returned as they are.
     */
    private RuntimeException unWrapException(Throwable t) {
        if (t == null) return null;
        if (t.getCause() != null && (t.getClass() == RuntimeException.class || t.getClass() == CompletionException.class)) {
            return unWrapException(t.getCause());
        }
        if (t instanceof RuntimeException) return (RuntimeException) t;
        return new RuntimeException(t);
    }

    /**
     * Does nothing when progress is null, so callers need not check it.
     */
    protected static void updateUI(ProgressSettingsItem progress, IconSkin skin, String title, String description) {
        if (progress != null) {
            progress.setSkin(skin);
            progress.setTitle(title);
            progress.setDescription(description);
        }
    }

    /**
     * Called only when apply joins a run that was already started; subclasses override it to
     * combine the two results.
     */
    public StepResult mergeResult(StepResult previousStepResult, StepResult stepResult) {
        return previousStepResult;
    }

    @Override
    public final String getName() {
        return name;
    }

}
