/*
 * Input for SelectPrinterScenario: the current printer, which may be null, plus an optional
 * callback taking a DefaultPrintService.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.packaging;

import java.util.Optional;
import java.util.function.Consumer;

import ru.vallera.pos.settings.packaging.DefaultPrintService;

public class SelectPrinterScenarioParameter {

  private final DefaultPrintService printer;
  private final Optional<Consumer<DefaultPrintService>> onChangePrinter;

  public SelectPrinterScenarioParameter(DefaultPrintService printer,
                                        Consumer<DefaultPrintService> onChangePrinter) {
    this.printer = printer;
    // Wrapping with ofNullable lets callers pass null for no callback; getOnChangePrinter then
    // returns Optional.empty rather than null.
    this.onChangePrinter = Optional.ofNullable(onChangePrinter);
  }

  public DefaultPrintService getPrinter() {
    return printer;
  }

  public Optional<Consumer<DefaultPrintService>> getOnChangePrinter() {
    return onChangePrinter;
  }

  /**
   * A null printer or a null name both yield null here; otherwise the result is the
   * DefaultPrintService name.
   */
  public String getPrinterName() {
    return Optional.ofNullable(printer).map(DefaultPrintService::getName).orElse(null);
  }
}
