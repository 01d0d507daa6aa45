/*
 * Immutable record of one payment type's operation count and sum, stored exactly as given; either
 * number may be null.
 */
package ru.cynelin.start.server.hub.domain.documents.shifts;

import ru.cynelin.start.server.hub.domain.documents.PaymentType;

public class PaymentTypeCounters {

  private final PaymentType type;
  private final Long count;
  private final Long sum;

  public PaymentTypeCounters(PaymentType type, Long count, Long sum) {
    this.type = type;
    this.count = count;
    this.sum = sum;
  }
}
