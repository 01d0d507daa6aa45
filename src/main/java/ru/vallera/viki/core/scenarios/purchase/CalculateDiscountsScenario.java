package ru.vallera.viki.core.scenarios.purchase;

import ru.vallera.viki.core.base.VoidResultScenario;

/**
 * Сценарий расчета скидок, если на товары распространяются акции, обязательные применения скидок перед
 * добавлением товара в чек 
 */
public interface CalculateDiscountsScenario extends VoidResultScenario<Boolean> {



}
