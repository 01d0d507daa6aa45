/*
 * Hub request for the EDO_DISAGGREGATION method that sends an inn and a collection of barcodes and
 * expects a list of CISInfo back.
 */
package ru.cynelin.start.server.hub.domain.edo;

import java.util.Collection;
import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class CISDisaggregationRequest extends BaseRequest<CISDisaggregationResponse> {

  public CISDisaggregationRequest(UUID uuid, String inn, Collection<String> barcodes) {
    super(CISDisaggregationResponse.class, HubMethodMapping.EDO_DISAGGREGATION, uuid,
        new CISDisaggregationRequestData(inn, barcodes));
  }
}
