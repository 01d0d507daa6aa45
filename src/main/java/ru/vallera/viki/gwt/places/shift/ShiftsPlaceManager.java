/*
 * Declares shift screen callbacks for open, close, cash-in, cash-out and banner actions, plus
 * refreshes of shift info and counters. The first four registrations return the manager for
 * chaining.
 */
package ru.vallera.viki.gwt.places.shift;

import ru.vallera.viki.gwt.core.client.dto.ShiftCountersInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftInfo;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface ShiftsPlaceManager extends DefaultPlaceManager {
  ShiftsPlaceManager onOpen (Runnable onOpen);

  ShiftsPlaceManager onClose (Runnable onClose);

  ShiftsPlaceManager onCashIn (Runnable onCashIn);

  ShiftsPlaceManager onCashOut (Runnable onCashOut);

  void onBannerAction (Runnable actionListener);

  void updateShiftInfo (ShiftInfo info);

  void updateShiftCounters (ShiftCountersInfo shiftCountersInfo);
}
