package ru.cynelin.start.server.kontur_market.domain;

/**
 * Common part of the Kontur Market replies: the HTTP-like status the service reports and its
 * description when the call failed.
 */
public class BaseResponse {
  private Integer status;
  private String title;

  public Integer getStatus() {
    return status;
  }

  public String getTitle() {
    return title;
  }
}
