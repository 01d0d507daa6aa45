/*
 * Payload holding an inn and a collection of barcodes for a disaggregation request.
 */
package ru.cynelin.start.server.hub.domain.edo;

import java.util.Collection;

import ru.cynelin.domain.BaseRequestData;

public class CISDisaggregationRequestData implements BaseRequestData {

  private static final long serialVersionUID = -7257381441566074673L;

  private final String inn;
  private final Collection<String> ids;

  /**
   * The barcodes collection is kept by reference under the name ids, so the caller's later changes
   * show up in this payload.
   */
  public CISDisaggregationRequestData(String inn, Collection<String> barcodes) {
    this.inn = inn;
    ids = barcodes;
  }
}
