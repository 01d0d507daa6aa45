package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.pos.check.SettlementType;
import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Сценарий для отображения окна смены формы расчёта для последней товарной позиции в чеке
 */
public interface ChangeSettlementTypeScenario
    extends UIVoidParametersScenario<SettlementType>
{
}
