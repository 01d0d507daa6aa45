/*
 * Shows dialogs, spinners, select boxes and on-screen keyboards. Each entity goes to a
 * GraveDigger's entityBorned with a callback that sends the task to the dialog event source, and
 * the returned entity becomes currentEntity. Plain dialogs use one digger, and input or keyboard
 * dialogs use another. currentEntity decides whether hideSpinner and closeDialog do anything, and
 * it receives raw keys, copy and paste. The fire methods route client events by numeric entity id
 * to static Entity handlers without touching currentEntity.
 */
package ru.vallera.viki.gwt.ui;

import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.eventsources.DialogEventSource;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowChangelogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.Task;
import ru.vallera.viki.gwt.dialogs.Dialog;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.GraveDigger;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.main.KeyboardManager;

class DialogImpl extends HasEventSourceClientImpl<DialogEventSource> implements Dialog {

	private final GraveDigger graveDigger = new GraveDigger();
	private final GraveDigger keyboardGraveDigger = new GraveDigger();
	private final KeyboardManager keyboardManager;

	/**
	 * Null when no dialog is open; the raw key, copy and paste handlers then return false.
	 */
	@Nullable
	private Entity currentEntity;

	DialogImpl(KeyboardManager keyboardManager) {
		this.keyboardManager = keyboardManager;
	}

	@Override
	public void showSpinner(String text) {
		showSpinner(new SpinnerEntity(new TextInfo(text)));
	}

	@Override
	public void showSpinner(SpinnerEntity entity) {
		currentEntity = graveDigger.entityBorned(entity, dt -> getEventSourceSync().showDialog(dt));
	}

	@Override
	public void showInputDialog(InputDialogEntity entity) {
		KeyboardListener accumulator = entity.getShadow().getAccumulator();
		// A KeyboardAccumulator gets a Russian-layout string keyboard; any other accumulator
		// supplies its own keyboard task.
		showInputDialog(entity, (accumulator instanceof KeyboardAccumulator) ?
				ShowKeyboardTask.stringTask(KeyboardLayout.RU) : accumulator.getTask());
	}

	@Override
	public void showInputDialog(InputDialogEntity entity, ShowKeyboardTask kbTask) {
		// The keyboard is marked not hidable before it is shown together with the dialog.
		kbTask.getInfo().setHidable(false);
		currentEntity = keyboardGraveDigger.entityBorned(entity, dialogTask -> {
			getEventSourceSync().showDialog(dialogTask);
			// The keyboard's main button follows the dialog task's enabled state. The state is
			// copied after the dialog is sent and before the keyboard is shown.
			kbTask.setEnabledMainButton(dialogTask.getEnabledMainButton());
			keyboardManager.show(entity.getShadow(), kbTask);
		});
	}

	@Override
	public void showKeyboard(InputDialogEntity entity, ShowKeyboardTask kbTask) {
		// Works like showInputDialog's callback, except that no dialog is sent and the hidable
		// flag is left as it is.
		currentEntity = keyboardGraveDigger.entityBorned(entity, dialogTask -> {
			kbTask.setEnabledMainButton(dialogTask.getEnabledMainButton());
			keyboardManager.show(entity.getShadow(), kbTask);
		});
	}

	@Override
	public void showSelectBox(SelectBoxEntity<? extends BaseSettingsItem> entity) {
		currentEntity = graveDigger.entityBorned(entity, dt -> getEventSourceSync().showSelectBox(dt));
	}

	@Override
	public <I extends Info, S extends Shadow, T extends Task<I>, E extends Entity<T, S, I>> void showDialog(E entity) {
		// Card dialogs are blurred before being handed to the digger.
		if (entity instanceof CardDialogEntity) {
			((CardDialogEntity) entity).blur();
		}
		currentEntity = graveDigger.entityBorned(entity, dt -> {
			getEventSourceSync().showDialog(dt);
		});
		// Hides the keyboard through UIManager's keyboard manager, not the one given to the
		// constructor, after the dialog is sent.
		UIManager.getUISync().getKeyboardManager().hide();
	}

	@Override
	public void hideSpinner() {
		executeIfHasEntity(() -> getEventSourceSync().hideSpinner());
	}

	@Override
	public void closeDialog() {
		executeIfHasEntity(() -> getEventSourceSync().closeDialog());
	}

	@Override
	public void showMessage(String title, String message) {
		// Passes null as the html part.
		showMessage(title, message, null);
	}

	@Override
	public void showMessage(String title, String message, String html) {
		getEventSourceSync().showMessage(title, message, html);
	}

	@Override
	public void showMessage(String title, String message, String html, String additionalStyle) {
		getEventSourceSync().showMessage(title, message, html, additionalStyle);
	}

	@Override
	public void showToast(String message) {
		getEventSourceSync().showToast(message);
	}

	@Override
	public void showChangelog(ShowChangelogTask task) {
		getEventSourceSync().showChangelog(task);
	}

	/**
	 * Synchronized so that the check, the run and the clearing happen as one step. A second
	 * hideSpinner or closeDialog then does nothing until another show sets currentEntity. Either
	 * call clears the entity whatever kind it held.
	 */
	private synchronized void executeIfHasEntity(Runnable exec) {
		if (currentEntity != null) {
			exec.run();
			currentEntity = null;
		}
	}

	@Override
	public void hideKeyboard() {
		getEventSourceSync().hideKeyboard();
	}

	@Override
	public boolean onRawKey(Key key) {
		return (currentEntity != null) && currentEntity.applyRawKey(key);
	}

	@Override
	public boolean onCopy() {
		return (currentEntity != null) && currentEntity.copy();
	}

	@Override
	public boolean onPaste(String clipboard) {
		return (currentEntity != null) && currentEntity.paste(clipboard);
	}

	@Override
	public Entity getCurrentDialog() {
		return currentEntity;
	}

	/**
	 * Dispatches through Entity's static handler by the ids the client sends, whether or not
	 * currentEntity is set.
	 */
	public void fireDialogEvent(int entityId, int eventId) {
		Entity.handleAction(entityId, eventId);
	}

	public void fireSendKeyEvent(int entityId, char key) {
		Entity.onSendKeyEvent(entityId, key);
	}

	public void fireSendBackspace(int entityId) {
		Entity.onSendBackspace(entityId);
	}

	public void fireSendDelimiter(int entityId, String delimiter) {
		Entity.onDelimiterEvent(entityId, delimiter);
	}

	public void fireSendString(int entityId, String par) {
		Entity.onSendStringEvent(entityId, par);
	}
}
