package ru.cynelin.domain;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Hub methods the cash register calls. Each constant ties the path under the hub base URL to the
 * version of the method the cash register speaks; the handshake reports these versions to the hub.
 * Paths with "%s" take the folder name through String.format.
 */
public enum HubMethodMapping {
    HANDSHAKE("handshake", 1),
    REGISTER("register", 1),
    UNREGISTER("unregister", 1),
    WHO_AM_I("who_am_i", 1),
    POLL("poll", 1),
    CASH_INFO("cash_info", 1),
    COUNTERS("counters", 1),
    STATISTICS("statistics", 1),
    PURCHASES("purchases", 1),
    SHIFTS("shifts", 1),
    REGISTRATION("registration", 1),
    MONEYS("moneys", 1),
    PRODUCTS("products", 1),
    ORDER_SAVE("orders/save", 1),
    ORDER_SEARCH("orders/search", 1),
    ACCEPT_INVOICE("accept_invoice", 1),
    SEARCH_PRODUCT("search_product", 1),
    RELOAD_PRODUCTS("reload_products", 1),
    SEARCH_CUSTOMER("search_customer", 1),
    REGISTER_CUSTOMER_CARD("register_customer_card", 1),
    MAKE_ORDER("make_order", 1),
    GET_MIN_RETAIL_PRICE("get_min_retail_price", 1),
    REQUEST_MRP_TABLES("request_mrp_tables", 1),
    KKT_REGISTER("kkt_register", 1),
    REGISTER_EDX("register_edx", 1),
    CIS_INFO("cis_info", 1),
    EDO_DISAGGREGATION("edo_disaggregation", 1),
    WELCOME_CREDENTIAL("welcome_credential", 1),
    UPLOAD("upload", 1),
    FILE_UPLOAD("files/%s/upload", 1),
    FILE_DOWNLOAD("files/%s", 1),
    FILE_CONTENT_DOWNLOAD("files/%s/content", 1),
    FILE_DELETE("files/%s/delete", 1),
    INTEGRATIONS("integrations", 1);

    private final String method;
    private final int version;

    HubMethodMapping(String method, int version) {
        this.method = method;
        this.version = version;
    }

    public String getMethod() {
        return method;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Path relative to the hub base URL.
     */
    public String getUrl() {
        return method;
    }

    /**
     * Builds a new map on each call, keyed like TaskType.toTypeVersionMap by the lower-case constant
     * name, for example "who_am_i" to 1.
     */
    public static Map<String, Integer> toMap() {
        return Arrays.stream(values())
                .collect(Collectors.toMap(m -> m.name().toLowerCase(), HubMethodMapping::getVersion));
    }
}
