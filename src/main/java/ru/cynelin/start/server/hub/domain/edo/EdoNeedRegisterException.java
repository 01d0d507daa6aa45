/*
 * Subtype of EdoUnsuccessfulResponseException built from an HTTP response and a parsed error body,
 * so callers can catch this case on its own.
 */
package ru.cynelin.start.server.hub.domain.edo;

import com.mashape.unirest.http.HttpResponse;

public class EdoNeedRegisterException extends EdoUnsuccessfulResponseException {

  private static final long serialVersionUID = 1349304663124355977L;

  public EdoNeedRegisterException(HttpResponse<?> response, EdoBadResponse edoBadResponse) {
    super(response, edoBadResponse);
  }
}
