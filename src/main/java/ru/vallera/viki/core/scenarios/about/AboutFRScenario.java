package ru.vallera.viki.core.scenarios.about;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.RefreshListener;

/**
 * Сценарий просмотра данных по фискальному регистратору
 */
public interface AboutFRScenario extends UIVoidScenario, CommonSettingsScenario, RefreshListener {

}
