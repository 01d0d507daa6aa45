/*
 * Exception for unsuccessful EDO replies, built from a plain message, from an HTTP response, or
 * from a response plus a parsed EdoBadResponse. Its message comes from the parsed body when one is
 * present, and otherwise from the text the chosen constructor gave the superclass.
 */
package ru.cynelin.start.server.hub.domain.edo;

import com.mashape.unirest.http.HttpResponse;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.server.exceptions.BaseServerException;

public class EdoUnsuccessfulResponseException extends BaseServerException {

  private static final long serialVersionUID = -2315174910269942113L;

  /**
   * Set only by the constructor that takes an EdoBadResponse; null otherwise, which sends
   * getMessage back to the superclass text.
   */
  private EdoBadResponse response;
  /**
   * Set only by the constructor with an explicit errorCode; it stays 0 for every other
   * constructor.
   */
  private int errorCode;

  public EdoUnsuccessfulResponseException(String msg) {
    super(msg);
  }

  public EdoUnsuccessfulResponseException(HttpResponse<?> response, int errorCode, String errorMessage) {
    // A blank or null errorMessage is replaced by text with the HTTP status and status text, e.g.
    // 404 (Not Found); the status is also passed to the superclass.
    super(StringUtils.isBlank(errorMessage)
        ? String.format("Некорректный статус ответа: %d (%s)", response.getStatus(), response.getStatusText())
        : errorMessage, response.getStatus());
    this.errorCode = errorCode;
  }

  public EdoUnsuccessfulResponseException(HttpResponse<?> response, EdoBadResponse edoBadResponse) {
    super(String.format("Некорректный статус ответа: %d (%s)", response.getStatus(),
        response.getStatusText()), response.getStatus());
    this.response = edoBadResponse;
  }

  /**
   * Unlike the other response-based constructors, this one passes no status code to the
   * superclass.
   */
  public EdoUnsuccessfulResponseException(HttpResponse<?> response) {
    super(String.format("Некорректный статус ответа: %d (%s)", response.getStatus(),
        response.getStatusText()));
  }


  public EdoBadResponse getResponse() {
    return response;
  }

  @Override
  public String getMessage() {
    // Without a parsed body, the text set by the constructor is returned unchanged.
    if (response == null) {
      return super.getMessage();
    }
    // Uses a fixed fallback description when CommonDescription is blank; details follow in
    // parentheses and print as null when absent.
    return String.format("%s (%s)", StringUtils.defaultIfBlank(response.getCommonDescription(),
        "Ошибка «Такском»"), response.getDetails());
  }

  /**
   * Delegates, so both message methods return the same text, including the parsed-body form.
   */
  @Override
  public String getLocalizedMessage() {
    return getMessage();
  }

  public int getErrorCode() {
    return errorCode;
  }
}
