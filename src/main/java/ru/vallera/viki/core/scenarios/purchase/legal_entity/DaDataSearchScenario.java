package ru.vallera.viki.core.scenarios.purchase.legal_entity;

import ru.vallera.pos.check.LegalEntity;
import ru.vallera.viki.core.base.UIScenario;

// Результат либо legalEntity, то есть выбран один из найденных по ИНН / ОГРН
// ...либо null, если пользователь не выбрал ни один из найденных
public interface DaDataSearchScenario
		extends UIScenario<DaDataSearchParam, LegalEntity> {
}
