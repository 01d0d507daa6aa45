/*
 * Keeps one lazily created instance that passes dialog events and modal-close requests on to
 * whichever listener was last given to setAdapter.
 */
package ru.vallera.viki.gwt.core.client.dialogs.base;

public class DialogEventBus implements VikiDialogEventListener{
	private VikiDialogEventListener adapter;
	private static DialogEventBus instance;
	@Override
	public void onDialogEvent(int actionId, int fieldId) {
		// setAdapter must run before any event arrives, because there is no fallback listener.
		adapter.onDialogEvent(actionId, fieldId);
	}
	@Override
	public void closeModal() {
		adapter.closeModal();
	}
	public static DialogEventBus getInstance() {
		if (instance == null) {
			instance = new DialogEventBus();
		}
		return instance;
	}
	public void setAdapter(VikiDialogEventListener adapter) {
		this.adapter = adapter;
	}

}
