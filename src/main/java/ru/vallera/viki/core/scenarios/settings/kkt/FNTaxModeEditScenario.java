package ru.vallera.viki.core.scenarios.settings.kkt;

import java.util.Set;

import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий по редактированию параметров
 * режимов налогообложения
 * @see FNRegistrationScenario
 */
public interface FNTaxModeEditScenario extends UIScenario<Set<TaxMode>, Set<TaxMode>> {
}
