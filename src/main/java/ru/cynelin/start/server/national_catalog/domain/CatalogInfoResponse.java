/*
 * Holds a catalog lookup reply made of an API version and a list of products, with derived views
 * that merge alcocodes across all products and take the first product's name. The result list is
 * created lazily, so the derived getters never see null.
 */
package ru.cynelin.start.server.national_catalog.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CatalogInfoResponse {

    @JsonProperty("apiversion")
    private int apiVersion;

    private List<CatalogProduct> result;

    public int getApiVersion() {
        return apiVersion;
    }

    public List<CatalogProduct> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    @JsonIgnore
    public List<String> getAlcocodes() {
        // Repeats across different products are kept, because each product removes duplicates only
        // from its own list.
        return getResult().stream().flatMap(r -> r.getAlcocodes().stream()).collect(Collectors.toList());
    }

    @JsonIgnore
    public String getProductName() {
        // An empty result gives "" rather than null, and so does a first product whose name is
        // null.
        return getResult().stream().findFirst()
                .map(CatalogProduct::getGoodName)
                .orElse("");
    }

}
