/*
 * Groups payment counters for one purchase type: the constructor expands separate cash and
 * cashless arguments into a two-entry payments list and keeps the total sum beside it.
 */
package ru.cynelin.start.server.hub.domain.documents.shifts;

import java.util.ArrayList;
import java.util.List;

import ru.cynelin.start.server.hub.domain.documents.PaymentType;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseType;

public class PurchaseTypeCounters {

  private PurchaseType type;
  private List<PaymentTypeCounters> payments;
  private Long totalSum;

  public PurchaseTypeCounters(PurchaseType type, Long countCash, Long countCashless, Long sumCash, Long sumCashless, Long totalSum) {
    this.type = type;
    this.payments = new ArrayList<>();
    // Cash always comes first and cashless second; null counts or sums are kept as they are, which
    // is what ShiftData passes for the outflow types.
    payments.add(new PaymentTypeCounters(PaymentType.CASH, countCash, sumCash));
    payments.add(new PaymentTypeCounters(PaymentType.CASHLESS, countCashless, sumCashless));
    this.totalSum = totalSum;
  }
}
