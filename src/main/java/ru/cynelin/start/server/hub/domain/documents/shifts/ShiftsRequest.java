/*
 * Hub request for the SHIFTS method that expects a DocumentResponse and carries the given report
 * entities converted by ShiftRequestData.
 */
package ru.cynelin.start.server.hub.domain.documents.shifts;

import java.util.List;
import java.util.UUID;

import ru.vallera.pos.check.DocumentEntity;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.documents.DocumentResponse;

public class ShiftsRequest extends BaseRequest<DocumentResponse> {

  /**
   * The uuid goes to BaseRequest unchanged; entity conversion runs eagerly here, so a bad entity
   * fails when the request is constructed.
   */
  public ShiftsRequest(UUID uuid, List<? extends DocumentEntity> reportShifts) {
    super(DocumentResponse.class, HubMethodMapping.SHIFTS, uuid,
        new ShiftRequestData(reportShifts));
  }
}
