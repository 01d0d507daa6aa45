package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.util.concurrent.CompletionStage;
import java.util.function.Function;

import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;

public interface FactoryStep extends Function<StepResult, CompletionStage<StepResult>>
{
    String getName();

    /**
     * Выполнение шага
     */
    StepResult action(StepResult stepResult);

    CompletionStage<StepResult> supplyAsync(StepResult stepResult);

    /**
     * Проверка возможности выполнения шага.
     * @return если true - шаг может быть выполнен, иначе шаг может быть пропущен.
     */
    default boolean isAvailable(StepResult previousStepResult)
    {
        return true;
    }

    /**
     * Возможно ли пропустить выполнение шага
     */
    boolean isSkippable();

    BaseSettingsItem<?> getProgress();
}
