/*
 * Reply to a purchases request holding a type, a numeric status and a trace id.
 */
package ru.cynelin.start.server.kontur_market.domain;

public class PurchasesResponse extends BaseResponse {

  private String type;
  private Integer status;
  private String traceId;

  public String getType() {
    return type;
  }

  /**
   * Returns this class's own status field in place of the BaseResponse value.
   */
  @Override
  public Integer getStatus() {
    return status;
  }
  public String getTraceId() {
    return traceId;
  }
}
