/*
 * Declares the purchase flow callbacks: initialising from a task, inserting, deleting and
 * bulk-updating positions, and completing the purchase.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.core.client.tasks.PurchaseInitTask;

public interface PurchaseEventSource extends EventSource {

  void doInitPurchase(PurchaseInitTask task);

  void doInsertPosition(Position position, boolean isInit);

  /**
   * Takes a Long key rather than a whole Position object, unlike the insert and update calls.
   */
  void doDeletePosition(Long position);

  void doPurchaseComplete();

  void doUpdatePositions(List<Position> positions);

}
