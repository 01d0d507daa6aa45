/*
 * Carries a daily-log flag and a list of bank operations as the input of BankOperationsScenario,
 * both set once at construction.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.bank;

import java.util.List;

import ru.vallera.pos.bank.datastruct.BankOperation;

public class BankOperationsParams {

  private final boolean showDailyLog;
  /**
   * The list reference is stored and returned as given, so caller and reader share it; the
   * wildcard accepts a list of any BankOperation subtype.
   */
  private final List<? extends BankOperation> operations;

  public BankOperationsParams(boolean showDailyLog, List<? extends BankOperation> operations) {
    this.showDailyLog = showDailyLog;
    this.operations = operations;
  }

  public boolean isShowDailyLog() {
    return showDailyLog;
  }

  public List<? extends BankOperation> getOperations() {
    return operations;
  }
}
