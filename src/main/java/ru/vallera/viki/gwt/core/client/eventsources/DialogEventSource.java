/*
 * Declares the dialog-level callbacks: showing a dialog for a task, closing it, showing messages,
 * select boxes, toasts and changelogs, and hiding the spinner or the keyboard.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.ShowChangelogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSelectBoxTask;
import ru.vallera.viki.gwt.core.client.tasks.Task;

public interface DialogEventSource extends EventSource {

    void showDialog(Task task);

    void closeDialog();

    void showMessage(String title, String explanation, String solution);

    /**
     * Takes the same arguments as the three-string form plus one more info string.
     */
    void showMessage(String title, String explanation, String solution, String info);

    void showSelectBox(ShowSelectBoxTask task);

    void showToast(String message);

    void showChangelog(ShowChangelogTask changelogTemplate);

    void hideSpinner();

    void hideKeyboard();

}
