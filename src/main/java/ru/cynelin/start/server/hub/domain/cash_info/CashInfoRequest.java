/*
 * Wraps cash register details into a hub call bound to the CASH_INFO mapping, expecting a
 * CashInfoResponse and tagged with the caller's bearer id.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class CashInfoRequest extends BaseRequest<CashInfoResponse> {
  public CashInfoRequest(UUID bearerId, CashInfoRequestData cashInfo) {
    super(CashInfoResponse.class, HubMethodMapping.CASH_INFO, bearerId, cashInfo);
  }
}
