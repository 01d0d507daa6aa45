/*
 * Error body returned by the EDO service, mapped by Jackson from capitalized JSON names such as
 * Details and StatusCode onto these fields. EdoUnsuccessfulResponseException keeps one and builds
 * its message from CommonDescription and Details. Setters return this, so an instance can be built
 * by chaining.
 */
package ru.cynelin.start.server.hub.domain.edo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EdoBadResponse {

  @JsonProperty("Details")
  private String details;
  @JsonProperty("AdditionalData")
  private String additionalData;
  /**
   * Boxed Integer, so a missing ApiErrorCode stays null rather than 0; StatusCode below works the
   * same way.
   */
  @JsonProperty(value = "ApiErrorCode")
  private Integer apiErrorCode;
  @JsonProperty(value = "CommonDescription")
  private String commonDescription;

  @JsonProperty(value = "StatusCode")
  private Integer statusCode;

  public String getDetails() {
    return details;
  }

  public EdoBadResponse setDetails(String details) {
    this.details = details;
    return this;
  }

  public String getAdditionalData() {
    return additionalData;
  }

  public EdoBadResponse setAdditionalData(String additionalData) {
    this.additionalData = additionalData;
    return this;
  }

  public Integer getApiErrorCode() {
    return apiErrorCode;
  }

  public EdoBadResponse setApiErrorCode(Integer apiErrorCode) {
    this.apiErrorCode = apiErrorCode;
    return this;
  }

  public String getCommonDescription() {
    return commonDescription;
  }

  public EdoBadResponse setCommonDescription(String commonDescription) {
    this.commonDescription = commonDescription;
    return this;
  }

  public Integer getStatusCode() {
    return statusCode;
  }

  public EdoBadResponse setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
    return this;
  }

  /**
   * Uses the runtime class name and wraps strings in quotes, so a null string prints as 'null',
   * e.g. EdoBadResponse{details='x', additionalData='null', apiErrorCode=null,
   * commonDescription='y', statusCode=400}.
   */
  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" +
        "details='" + details + '\'' +
        ", additionalData='" + additionalData + '\'' +
        ", apiErrorCode=" + apiErrorCode +
        ", commonDescription='" + commonDescription + '\'' +
        ", statusCode=" + statusCode +
        '}';
  }
}
