/*
 * Base for tasks that show a dialog. It adds a close action to the task and leaves createGwtEvent
 * to concrete subclasses.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.Info;

/**
 * Базовое задание, показывающее диалоговое окно.
 */
public abstract class BaseDialogTask<I extends Info> extends Task<I> implements TaskWithGwtEvent {
    protected DialogAction closeAction;

    public DialogAction getCloseAction() {
        return closeAction;
    }

    /**
     * Returns BaseDialogTask<I>, so any call chained after it sees only base-class methods.
     */
    public BaseDialogTask<I> setCloseAction(DialogAction closeAction) {
        this.closeAction = closeAction;
        return this;
    }
}
