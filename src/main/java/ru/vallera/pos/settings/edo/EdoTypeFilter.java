package ru.vallera.pos.settings.edo;

import java.util.function.Predicate;

import ru.vallera.viki.lang.V;
import ru.cynelin.edo.db.SimpleDocument;

/**
 * Отбор документов ЭДО по виду документа
 */
public enum EdoTypeFilter {
    /** все виды документов */
    ALL;

    public Predicate<SimpleDocument> getFilter2() {
        return document -> true;
    }

    public String toFilterDescription() {
        return V.L("Edo.Acceptance.Filter.Type." + name());
    }

    @Override
    public String toString() {
        return toFilterDescription();
    }
}
