/*
 * Input for SelectLabelFormatScenario: the current label format, which may be null, plus an
 * optional callback that takes a LabelFormat.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.packaging;

import java.util.Optional;
import java.util.function.Consumer;

import ru.vallera.pos.settings.packaging.LabelFormat;

public class SelectLabelFormatParameter {

  private final LabelFormat labelFormat;
  private final Optional<Consumer<LabelFormat>> onChange;

  public SelectLabelFormatParameter(LabelFormat labelFormat, Consumer<LabelFormat> onChange) {
    this.labelFormat = labelFormat;
    // A null callback becomes Optional.empty, so getOnChange never returns null.
    this.onChange = Optional.ofNullable(onChange);
  }

  public LabelFormat getLabelFormat() {
    return labelFormat;
  }

  public Optional<Consumer<LabelFormat>> getOnChange() {
    return onChange;
  }

  /**
   * Yields the label format's description, or null when labelFormat is null or its description is
   * null, since map turns a null result into an empty Optional.
   */
  public String getPrinterName() {
    return Optional.ofNullable(labelFormat).map(LabelFormat::getDescription).orElse(null);
  }
}
