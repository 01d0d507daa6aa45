/*
 * Builds a token-bearing basic-auth request to the purchases path, carrying the given list of
 * PurchaseData, with a PurchasesResponse as its reply type.
 */
package ru.cynelin.start.server.kontur_market.domain;

import java.util.List;
import java.util.UUID;

import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;
import ru.cynelin.start.server.kontur_market.data.PurchaseData;

public class PurchasesRequest extends BasicAuthRequest<PurchasesResponse> {
  private static final long serialVersionUID = 6958329573488527036L;

  private final List<PurchaseData> purchases;

  public PurchasesRequest(UUID token, String userName, String password, List<PurchaseData> purchaseList) {
    super(PurchasesResponse.class, "kontur.api/v1/purchases", token);
    setLogin(userName);
    setPassword(password);
    // The list reference is stored as passed, so later changes by the caller show through
    // getPurchases, and a null list stays null.
    purchases = purchaseList;
  }

  public List<PurchaseData> getPurchases() {
    return purchases;
  }
}
