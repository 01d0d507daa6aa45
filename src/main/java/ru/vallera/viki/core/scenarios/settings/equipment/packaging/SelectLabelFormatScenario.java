/*
 * Declares a scenario taking SelectLabelFormatParameter and returning a LabelFormat.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.packaging;

import ru.vallera.pos.settings.packaging.LabelFormat;
import ru.vallera.viki.core.base.UIScenario;

public interface SelectLabelFormatScenario extends UIScenario<SelectLabelFormatParameter, LabelFormat> {}
