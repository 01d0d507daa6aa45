/*
 * Hub request for the CIS_INFO method that looks up one excise barcode for an inn, with a flag for
 * expire duration, answered by CISInfoResponse.
 */
package ru.cynelin.start.server.hub.domain.edo;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class CISInfoRequest extends BaseRequest<CISInfoResponse> {

  public CISInfoRequest(UUID uuid, String inn, String exciseBarcode, boolean requestExpireDuration) {
    super(CISInfoResponse.class, HubMethodMapping.CIS_INFO, uuid,
        new CISInfoRequestData(inn, exciseBarcode, requestExpireDuration));
  }
}
