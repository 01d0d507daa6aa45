/*
 * Server base addresses for production and beta, plus relative endpoint paths for key activation
 * and the activation-status webhook.
 */
package ru.cynelin.start.server.integration;

public class IntegrationConst {
    public final static String PRODUCTION_URL = "https://erp.vendor.example/hpd_service/hs";
    public final static String BETA_URL = "https://erp-beta.vendor.example/erp/hs";

    /**
     * The paths are relative; the request classes pass them to their parent constructors as the
     * endpoint url.
     */
    public final static String ACTIVATE_KEY_URL = "Cloud/ActivateKey";
    public final static String ACTIVATE_KEY_SUCCESS_URL = "webhook/KKTActivationStatus";
}
