/*
 * Wraps a list of shift report entities as request data, turning each into a ShiftData in input
 * order.
 */
package ru.cynelin.start.server.hub.domain.documents.shifts;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.check.DocumentEntity;
import ru.cynelin.domain.BaseRequestData;

class ShiftRequestData implements BaseRequestData {

  private static final long serialVersionUID = 7365048482776251622L;

  private final List<ShiftData> shifts;

  /**
   * Each element must be a ReportShiftEntity because ShiftData casts it; an empty list gives an
   * empty shifts list, and a null list throws.
   */
  ShiftRequestData(List<? extends DocumentEntity> shiftEntity) {
    shifts = shiftEntity.stream()
        .map(ShiftData::new)
        .collect(Collectors.toList());
  }
}
