/*
 * Builds a request to the "v3/product" path whose reply is parsed into CatalogInfoResponse,
 * passing the barcode and API key as query parameters.
 */
package ru.cynelin.start.server.national_catalog.domain;

import ru.cynelin.domain.BaseRequest;

public class CatalogInfoRequest extends BaseRequest<CatalogInfoResponse> {

    private static final long serialVersionUID = 4636901233072561705L;

    public CatalogInfoRequest(String barcode, String apikey) {
        super(CatalogInfoResponse.class, "v3/product");
        // The barcode is sent under the "gtin" key.
        getQueryParameters().put("gtin", barcode);
        getQueryParameters().put("apikey", apikey);

    }

}
