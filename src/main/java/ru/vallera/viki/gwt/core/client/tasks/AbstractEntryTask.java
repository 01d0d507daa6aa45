/*
 * Base for dialogs with a text input. It holds the input as a string client property, plus
 * confirm, switch and report actions, on top of the close action from BaseDialogTask. Concrete
 * subclasses pick the info type and must supply createGwtEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Базовый диалог с полем ввода.
 */
public abstract class AbstractEntryTask<T extends Info> extends BaseDialogTask<T> {
    private VikiClientProperty<String> input;
    private DialogAction confirmAction;
    private DialogAction switchAction;
    private DialogAction reportAction;

    public void setInput(VikiClientProperty<String> input) {
        this.input = input;
    }

    public VikiClientProperty<String> getInput() {
        return input;
    }

    /**
     * Only this setter returns the task, typed as AbstractEntryTask<T>; the switch and report
     * setters return void.
     */
    public AbstractEntryTask<T> setConfirmAction(DialogAction confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }

    public DialogAction getConfirmAction() {
        return confirmAction;
    }

    public void setSwitchAction(DialogAction switchAction) {
        this.switchAction = switchAction;
    }

    public DialogAction getSwitchAction() {
        return switchAction;
    }

    public void setReportAction(DialogAction reportAction) {
        this.reportAction = reportAction;
    }

    public DialogAction getReportAction() {
        return reportAction;
    }
}
