/*
 * Constants for calls to the local service API. They give a timeout header name with its default,
 * the base and version-1 API paths, and relative endpoint segments. The segments ending in a slash
 * get a KKT serial appended by the request classes. Two GISMT addresses select the test or
 * production endpoint.
 */
package ru.cynelin.start.server.esm;

public class ESMServiceConsts {
    public static final String HDR_TIMEOUT_MS = "X-REQUEST-TIMEOUT-MS";
    /**
     * 30000 ms, that is 30 seconds.
     */
    public static final long DEFAULT_TIMEOUT_MS = 30000L;

    public static final String BASE_URL = "http://127.0.0.1:51077";
    public static final String API_V1 = BASE_URL + "/api/v1";

    public static final String DKKT_LIST = "dkktList";
    public static final String TSPIOT = "tspiot";
    public static final String SERVICE_START = "service/start/";
    public static final String SETTINGS_LM = "settings/lm/";
    public static final String SETTINGS = "settings/";

    public static final String GISMT_TEST = "https://tsp-test.crpt.ru:19100";
    public static final String GISMT_PROD = "https://ts-reg.crpt.ru:19100";
}
