/*
 * Declares the operations the interface side offers for dialogs: opening generic and specialised
 * dialogs (spinner, input and keyboard, select box, messages, toast, changelog), closing or hiding
 * them, and passing key, copy and paste input to the dialog layer. It extends Manager, so it fits
 * the T extends Manager bound that UIManager.onUIReadyManager uses to hand a manager to a consumer
 * once the interface has loaded. The boolean results of onRawKey, onCopy and onPaste carry an
 * outcome whose meaning is left to implementations.
 */
package ru.vallera.viki.gwt.dialogs;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.ShowChangelogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.Task;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.main.Manager;

/**
 * Управление диалогами интерфейса.
 */
public interface DialogManager extends Manager {

    /**
     * Показать диалог.
     */
    <I extends Info, S extends Shadow, T extends Task<I>, E extends Entity<T, S, I>> void showDialog(E event);

    /**
     * Показать спинер с текстом.
     */
    void showSpinner(String text);

    /**
     * Overload taking a prepared SpinnerEntity instead of plain text.
     */
    void showSpinner(SpinnerEntity entity);

    /**
     * Закрыть спинер.
     */
    void hideSpinner();

    /**
     * Закрыть открытое диалоговое окно.
     */
    void closeDialog();

    /**
     * Показать диалог ввода
     */
    void showInputDialog(InputDialogEntity info);

    /**
     * Overload that passes a ShowKeyboardTask along with the input entity.
     */
    void showInputDialog(InputDialogEntity info, ShowKeyboardTask task);

    /**
     * Takes the same pair of arguments as the two-argument showInputDialog; hideKeyboard is its
     * counterpart.
     */
    void showKeyboard(InputDialogEntity info, ShowKeyboardTask task);

    /**
     * Показать список выбора
     */
    void showSelectBox(SelectBoxEntity<? extends BaseSettingsItem> info);

    /**
     * The showMessage overloads differ only in trailing texts; this one takes a title and the
     * information text.
     */
    void showMessage(String title, String information);

    /**
     * Adds a description text after the information.
     */
    void showMessage(String title, String information, String description);

    /**
     * Adds the button label as a fourth text.
     */
    void showMessage(String title, String information, String description, String buttonText);

    /**
     * Показать всплывающее сообщение.
     */
    void showToast(String text);

    /**
     * Показать список изменений
     */
    void showChangelog(ShowChangelogTask info);

    /**
     * Скрыть клавиатуру
     */
    void hideKeyboard();

    /**
     * Обработка нажатия клавиши
     */
    boolean onRawKey(Key key);

    /**
     * Действие копирования
     */
    boolean onCopy();

    /**
     * Действие вставки
     */
    boolean onPaste(String text);

    /**
     * Возвращает текущий диалог.
     */
    Entity getCurrentDialog();

}
