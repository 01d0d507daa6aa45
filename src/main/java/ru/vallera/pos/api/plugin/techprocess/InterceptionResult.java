/*
 * Holds the receipt extended attributes produced by an interception. The map starts null, is
 * created empty on its first get, and is then filled through the returned reference.
 */
package ru.vallera.pos.api.plugin.techprocess;

import java.util.HashMap;
import java.util.Map;

public class InterceptionResult {

    private Map<String, String> receiptExtendedAttributesMap; // расширенные атрибуты чека

    public Map<String, String> getReceiptExtendedAttributesMap() {
        if (receiptExtendedAttributesMap == null) {
            receiptExtendedAttributesMap = new HashMap<>();
        }
        return receiptExtendedAttributesMap;
    }

    @Override
    public String toString() {
        // A map that was never requested prints as null.
        return "InterceptionResult{" +
                ", receiptExtendedAttributesMap=" + receiptExtendedAttributesMap +
                '}';
    }
}
