package ru.vallera.viki.core.scenarios.settings.kkt;

import java.util.Set;

import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий по редактированию параметров
 * режимов работы
 * @see FNRegistrationScenario
 */
public interface FNWorkModeEditScenario extends UIScenario<WorkModeParameter, Set<WorkMode>> {
}
