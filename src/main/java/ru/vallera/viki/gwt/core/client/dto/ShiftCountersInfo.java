/*
 * Holds the shift counters shown in a window: totals for sales, returns, cash in and cash out, the
 * starting and deferred amounts, and flags for hiding amounts. Sales and returns also carry
 * per-payment-type breakdowns as lists of ShiftPaymentInfo. setSalesTotals and setReturnsTotals
 * fill those lists through the shared private addTotals helper, which adds one titled entry for
 * each non-null amount. The scalar setters return this for chaining.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.util.ArrayList;
import java.util.List;

public class ShiftCountersInfo extends Info {

  /** Заголовок окна */
  private String title;

  /** К выдаче */
  private long amount;

  /** Продажи (общая сумма) */
  private long sales;

  /** Продажи */
  private List<ShiftPaymentInfo> salesTotals = new ArrayList<>();

  /** Возвраты (общая сумма) */
  private long returns;

  /** Возвраты */
  private List<ShiftPaymentInfo> returnsTotals = new ArrayList<>();

  /** Внесение */
  private long cashIn;

  /** Изъятие */
  private long cashOut;

  /** Сумма на начало смены */
  private long beginAmount;

  /** Отложенная сумма */
  private Long deferAmount;

  /** Скрыть ли суммы */
  private boolean hideAmount;

  /** Скрыть ли суммы операций с кассой (ведомость наличности) */
  private boolean hideCashOperations;

  /**
   * Private flag with no description, written by setVisible and read by isVisible.
   */
  private boolean visible;

  public String getTitle() {
    return title;
  }

  public ShiftCountersInfo setTitle(final String title) {
    this.title = title;
    return this;
  }

  public long getAmount() {
    return amount;
  }

  public ShiftCountersInfo setAmount(final long amount) {
    this.amount = amount;
    return this;
  }

  public long getSales() {
    return sales;
  }

  public ShiftCountersInfo setSales(final long sales) {
    this.sales = sales;
    return this;
  }

  public long getReturns() {
    return returns;
  }

  public ShiftCountersInfo setReturns(final long returns) {
    this.returns = returns;
    return this;
  }

  public long getCashIn() {
    return cashIn;
  }

  public ShiftCountersInfo setCashIn(final long cashIn) {
    this.cashIn = cashIn;
    return this;
  }

  public long getCashOut() {
    return cashOut;
  }

  public ShiftCountersInfo setCashOut(final long cashOut) {
    this.cashOut = cashOut;
    return this;
  }

  public long getBeginAmount() {
    return beginAmount;
  }

  public ShiftCountersInfo setBeginAmount(final long beginAmount) {
    this.beginAmount = beginAmount;
    return this;
  }

  @Override
  public String toString() {
    // Lists only the scalar totals; the breakdown lists, deferAmount and the hide and visible
    // flags are left out of the string.
    return "ShiftCountersInfo{" +
      "title='" + title + '\'' +
      ", amount=" + amount +
      ", sales=" + sales +
      ", returns=" + returns +
      ", cashIn=" + cashIn +
      ", cashOut=" + cashOut +
      ", beginAmount=" + beginAmount +
      '}';
  }

  /**
   * Appends to the given list in a fixed order: cash, cashless, prepayment, postpayment, other. A
   * null argument means that payment type is absent and is skipped, so no entry is ever built from
   * null, while zero still adds an entry. Example: (500, null, 0, null, null) adds two entries,
   * cash 500 and then prepayment 0.
   */
  private void addTotals(final List<ShiftPaymentInfo> totals, final Long cash, final Long cashless, final Long prePayment, final Long postPayment, final Long barter) {
    if (cash != null) {
      totals.add(new ShiftPaymentInfo("Наличные", cash));
    }
    if (cashless != null) {
      totals.add(new ShiftPaymentInfo("Безналичные", cashless));
    }
    if (prePayment != null) {
      totals.add(new ShiftPaymentInfo("Предварительная оплата (Аванс)", prePayment));
    }
    if (postPayment != null) {
      totals.add(new ShiftPaymentInfo("Последующая оплата (Кредит)", postPayment));
    }
    if (barter != null) {
      totals.add(new ShiftPaymentInfo("Иная форма оплаты", barter));
    }
  }

  /**
   * Appends to salesTotals and never clears it, so a second call adds a second set of entries
   * after the first.
   */
  public ShiftCountersInfo setSalesTotals(final Long cash, final Long cashless, final Long prePayment, final Long postPayment, final Long barter) {
    addTotals(salesTotals, cash, cashless, prePayment, postPayment, barter);
    return this;
  }

  /**
   * Same append rule as setSalesTotals, applied to returnsTotals.
   */
  public ShiftCountersInfo setReturnsTotals(final Long cash, final Long cashless, final Long prePayment, final Long postPayment, final Long barter) {
    addTotals(returnsTotals, cash, cashless, prePayment, postPayment, barter);
    return this;
  }

  /**
   * Returns the field's own list, not a copy, so changes the caller makes show in this object.
   */
  public List<ShiftPaymentInfo> getSalesTotals() {
    return salesTotals;
  }

  public List<ShiftPaymentInfo> getReturnsTotals() {
    return returnsTotals;
  }

  public ShiftCountersInfo setHideAmount(final boolean hideAmount) {
    this.hideAmount = hideAmount;
    return this;
  }

  public ShiftCountersInfo setHideCashOperations(final boolean hideCashOperations) {
    this.hideCashOperations = hideCashOperations;
    return this;
  }

  public boolean isHideAmount() {
    return hideAmount;
  }

  public boolean isHideCashOperations() {
    return hideCashOperations;
  }

  public boolean isVisible() {
    return visible;
  }

  public ShiftCountersInfo setVisible(final boolean visible) {
    this.visible = visible;
    return this;
  }

  /**
   * Boxed, so it stays null until set, whereas the primitive totals default to 0.
   */
  public Long getDeferAmount() {
    return deferAmount;
  }

  public ShiftCountersInfo setDeferAmount(final Long deferAmount) {
    this.deferAmount = deferAmount;
    return this;
  }

}
