package ru.vallera.viki.core.scenarios.purchase.legal_entity;

import ru.vallera.pos.check.LegalEntityDocumentType;
import ru.vallera.viki.core.base.UIScenario;

// Параметр: если true, выводится "другой документ", false - только разрешенные для UЛ документы
public interface SelectDocumentTypeScenario
        extends UIScenario<Boolean, LegalEntityDocumentType> {
}
