package ru.vallera.viki.core.scenarios.recovery;

import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.cynelin.start.services.mission_control.StartProblem;

public interface RecoveryMode extends ModeScenario {

    /**
     * Включает режим
     *
     * @param cause причина запуска режима
     */
    void onActivateMode(StartProblem cause);

    /**
     * Order matters: the mode is shown and the header updated before onResumeMode runs.
     */
    @Override
    default void onResume() {
        showMode();
        updateHead();
        onResumeMode();
    }

    /**
     * Cрабатывает при переходе в данный режим
     */
    @Override
    default void onResumeMode() {
    }

    /**
     * Recovery mode has no header menu button.
     */
    @Override
    default HeaderMenuTools getHeaderMenuButton() {
        return null;
    }

    /**
     * Обновляет заголовок и включает режим
     *
     * @param cause причина запуска режима
     */
    default void executeWith(StartProblem cause) {
        // The header is updated before the mode is activated with its cause.
        updateHead();
        onActivateMode(cause);
    }

}
