/*
 * Immutable payload for a single code lookup, built only through its constructor.
 */
package ru.cynelin.start.server.hub.domain.edo;

import ru.cynelin.domain.BaseRequestData;

public class CISInfoRequestData implements BaseRequestData {

  private static final long serialVersionUID = -7257381441566074673L;

  private final String inn;
  private final String exciseBarcode;
  /**
   * Primitive flag, so unlike inn and exciseBarcode it can never be null.
   */
  private final boolean requestExpireDuration;

  public CISInfoRequestData(String inn, String exciseBarcode, boolean requestExpireDuration) {
    this.inn = inn;
    this.exciseBarcode = exciseBarcode;
    this.requestExpireDuration = requestExpireDuration;
  }
}
