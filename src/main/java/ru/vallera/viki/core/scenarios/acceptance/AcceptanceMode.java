/*
 * Contract for an acceptance mode over documents of type T. Implementers supply the place manager,
 * the dialog manager, the hint, and document lookup and display. The default method combines them
 * to refresh the waybill list on a background task.
 */
package ru.vallera.viki.core.scenarios.acceptance;

import java.time.Duration;

import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.ResumeScenario;
import ru.vallera.viki.core.events.EgaisEventListener;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentListEntity;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.cynelin.utils.concurrent.ThreadUtils;

public interface AcceptanceMode<T> extends ModeScenario, RefreshListener, EgaisEventListener, ResumeScenario {

	AcceptancePlaceManager getAcceptancePlaceManager();

	void showHint();

	void showDocument(T item);

	T getWayBills(String identity);

	DialogManager getDialogManager();

	/**
	 * Асинхронно обновляет список накладных и показывает документ с указанным идентификатором,
	 * либо подсказку, если идентификатор не задан
	 */
	default void updateAcceptanceList(EgaisDocumentListEntity listPage, String itemIdentity) {
		// A null page means there is nothing to refresh, so the method returns at once without
		// touching the list.
		if (listPage == null) {
			return;
		}
		CoreExecutor.runAsync(() -> {
			// Waits 50 ms on the background task before the list is updated; the task is tagged
			// with the implementing class.
			ThreadUtils.sleep(Duration.ofMillis(50));
			getAcceptancePlaceManager().updateWaybillItems(listPage);
			if (itemIdentity != null) {
				// With an identity, the document is looked up and shown and its row is selected;
				// without one, only the hint is shown.
				showDocument(getWayBills(itemIdentity));
				getAcceptancePlaceManager().selectItem(itemIdentity);
			} else {
				showHint();
			}
			// The spinner is hidden only after the list and the document or hint have been
			// updated.
			getDialogManager().hideSpinner();
		}, this.getClass());
	}

}
