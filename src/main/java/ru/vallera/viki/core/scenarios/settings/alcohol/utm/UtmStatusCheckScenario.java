package ru.vallera.viki.core.scenarios.settings.alcohol.utm;

import ru.vallera.viki.core.base.UIVoidScenario;

 /**
 * Сценарий проверки соединения с подключенным по локальной сети УТМ
 */
public interface UtmStatusCheckScenario extends UIVoidScenario {

}
