/*
 * Payload carrying the single barcode for a product search, set once in the constructor.
 */
package ru.cynelin.start.server.hub.domain.search_product;

import ru.cynelin.domain.BaseRequestData;

public class SearchProductRequestData implements BaseRequestData {
    private static final long serialVersionUID = -5888247067558139053L;
    private String barcode;

    public SearchProductRequestData(String barcode) {
        this.barcode = barcode;
    }
}
