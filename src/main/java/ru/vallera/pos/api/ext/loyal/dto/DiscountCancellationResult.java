/*
 * Result of cancelling a discount, holding extended receipt attributes and provider feedback. Both
 * the map and the list are created on first access through their getters, so callers never receive
 * null and add entries to the returned objects directly.
 */
package ru.vallera.pos.api.ext.loyal.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.api.ext.loyal.dto.auxiliaries.LoyProviderFeedback;

/**
 * Результат плагина отмены скидки
 */
public class DiscountCancellationResult {

    private Map<String, String> extendedAttributeMap;
    private List<LoyProviderFeedback> feedbacks;

    /**
     * Получить мапу расширенных аттрибутов чека, необходимых для печати чека на бумажном носителе.
     *
     * @return мапа расширенных аттрибутов чека
     */
    public Map<String, String> getExtendedReceiptAttributesMap() {
        if (extendedAttributeMap == null) {
            extendedAttributeMap = new HashMap<>();
        }
        return extendedAttributeMap;
    }

    public List<LoyProviderFeedback> getFeedbacks() {
        if (feedbacks == null) {
            feedbacks = new ArrayList<>();
        }
        return feedbacks;
    }

    @Override
    public String toString() {
        // Reads the fields, not the getters, so a collection that was never requested prints as
        // null rather than empty.
        return "DiscountCancellationResult{"
                + "extendedAttributeMap=" + extendedAttributeMap
                + ", feedbacks=" + feedbacks
                + '}';
    }
}
