/*
 * Dialog RPC servlet working in both directions. Input from dialogs in the UI (dialog events,
 * keys, backspace, delimiters and selected strings) is forwarded by entity id to the dialog client
 * through getClientSync. The dialog client drives the UI through this event source, whose methods
 * wrap their arguments in tasks where needed and push them through sendEvent.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.dialogs.base.DialogClient;
import ru.vallera.viki.gwt.core.client.dto.MessageInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.eventsources.DialogEventSource;
import ru.vallera.viki.gwt.core.client.tasks.HideKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowChangelogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowMessageTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSelectBoxTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowToastTask;
import ru.vallera.viki.gwt.core.client.tasks.Task;
import ru.vallera.viki.gwt.core.client.tasks.header.HideAllTask;
import ru.vallera.viki.gwt.server.rpc.DialogService;

public class DialogServiceImpl extends EventSourceService<DialogClient, DialogEventSource> implements DialogService,
        DialogEventSource {
    /**
     * One HideAllTask instance is shared by hideSpinner and closeDialog and may be pushed
     * repeatedly, so both calls send the identical event object.
     */
    private final HideAllTask hideAllTask = new HideAllTask();
    /**
     * Likewise reused for every hideKeyboard call instead of being created per call.
     */
    private final HideKeyboardTask hideKeyboardTask = new HideKeyboardTask();

    public DialogServiceImpl() {
        super(GwtUIClient::getDialogClient);
    }

    @Override
    protected DialogEventSource getInvoker() {
        return this;
    }

    @Override
    public void fireDialogEvent(int entityId, int eventId) {
        getClientSync().fireDialogEvent(entityId, eventId);
    }

    @Override
    public void fireKeyEvent(int entityId, char key) {
        getClientSync().fireSendKeyEvent(entityId, key);
    }

    @Override
    public void fireBackspaceEvent(int entityId) {
        getClientSync().fireSendBackspace(entityId);
    }

    @Override
    public void fireDelimiterEvent(int entityId, String delimiter) {
        getClientSync().fireSendDelimiter(entityId, delimiter);
    }

    @Override
    public void fireSelectPar(int entityId, String par) {
        // The selected parameter reaches the client as a plain string through fireSendString.
        getClientSync().fireSendString(entityId, par);
    }

    @Override
    public void hideSpinner() {
        sendEvent(hideAllTask);
    }

    @Override
    public void closeDialog() {
        sendEvent(hideAllTask);
    }

    @Override
    public void showDialog(Task dialogTask) {
        sendEvent(dialogTask);
    }

    @Override
    public void hideKeyboard() {
        sendEvent(hideKeyboardTask);
    }

    @Override
    public void showSelectBox(ShowSelectBoxTask task) {
        sendEvent(task);
    }

    @Override
    public void showMessage(String headerText, String message, String html) {
        // Delegates to the four-argument form with a null additional style.
        showMessage(headerText, message, html, null);
    }

    @Override
    public void showMessage(String headerText, String message, String html, String additionalStyle) {
        // Builds the message DTO and applies the style through setAdditionalStyle, whose return
        // value is wrapped in the ShowMessageTask.
        sendEvent(new ShowMessageTask(new MessageInfo(headerText, message, html).setAdditionalStyle(additionalStyle)));
    }

    @Override
    public void showToast(String message) {
        // The toast text is wrapped in a TextInfo before it is put into the task.
        sendEvent(new ShowToastTask(new TextInfo(message)));
    }

    @Override
    public void showChangelog(ShowChangelogTask task) {
        sendEvent(task);
    }

}
