package ru.vallera.viki.core.scenarios.purchase.packaging;

import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.CreateProductEventListener;
import ru.vallera.viki.core.events.PurchaseListener;

/**
 * Режим фасовки штучных продуктов
 */
public interface PackagingMode extends ModeScenario,
        PurchaseListener, //основные действия
        CreateProductEventListener //события фабрики
{
}
