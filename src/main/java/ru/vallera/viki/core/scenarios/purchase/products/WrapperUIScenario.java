package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий-обёртка для отображения сценария, передаваемого в аргументе, в специальном режиме (например, выбора, добавления в избранное и т. д.)
 */
public interface WrapperUIScenario
    extends UIVoidResultScenario<Runnable>
{
}
