package ru.vallera.viki.core.scenarios.purchase.openTare;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Если пользователь сам нажал на кнопку "подключить кран", то сценарий должен переопредилить данные, которые вернул робот
 * 
 */
public interface OpenTareSelectTapScenario extends UIVoidParametersScenario<Integer> {
}
