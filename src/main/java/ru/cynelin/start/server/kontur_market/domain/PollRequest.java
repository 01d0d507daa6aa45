/*
 * Builds a token-bearing basic-auth request to the catalog poll path, carrying a list of completed
 * ids, with a PollResponse as its reply type.
 */
package ru.cynelin.start.server.kontur_market.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class PollRequest extends BasicAuthRequest<PollResponse> {
  private static final long serialVersionUID = 2356944412763474386L;

  private List<Long> completed;

  public PollRequest(UUID token, String userName, String password, List<Long> completed) {
    super(PollResponse.class, "kontur.api/v1/poll/catalog", token);
    setLogin(userName);
    setPassword(password);
    this.completed = completed;
  }

  public List<Long> getCompleted() {
    // The list is created lazily, so this getter never returns null even when the constructor got
    // null; the new list then stays on the request.
    if (completed == null) completed = new ArrayList<>();
    return completed;
  }
}
