/*
 * Keeps the WebMoney plugin's settings in the webmoney.properties file under the configuration
 * directory, read through a SafeConfiguration. load must run before any getter or setter, because
 * the configuration field stays null until then; each getter supplies a fallback when its key is
 * absent and each setter writes the file right away.
 */
package ru.cynelin.webmoney;

import java.nio.file.Path;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.settings.Settings;
import ru.cynelin.payment_systems.Method;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

public class WebMoneySettings implements Settings<WebMoneySettings> {

    /**
     * Fallbacks used by getTerminalId and getUrl when the keys are absent; an unset wmid has no
     * such default and reads as empty.
     */
    private static final String DEFAULT_POS_ID = "N1_WM";
    private static final String DEFAULT_URL = "https://dev.runpay.com/PosIntegration2/ApiService.svc";

    private final Path path = Constants.PATH_CONFIG.resolve("webmoney.properties");

    private SafeConfiguration settings;

    @Override
    public WebMoneySettings load() {
        try {
            this.settings = SafeConfiguration.loadProperties(path);
            return this;
        } catch (Exception e) {
            // Any read failure becomes an unchecked exception, so callers of load need no throws
            // clause.
            throw new RuntimeException("Unable to load WebMoney properties", e);
        }
    }

    public SafeConfiguration getConfig() {
        return settings;
    }

    @Override
    public void save() {
        SafeConfiguration.writeProperties(path, settings);
    }

    public Method getPaymentMethod() {
        // Defaults to CHEQUE_QR; a stored name matching no Method constant makes valueOf throw
        // IllegalArgumentException.
        return Method.valueOf(settings.getString("PaymentMethod", Method.CHEQUE_QR.name()));
    }

    public void setPaymentMethod(Method method) {
        settings.setStringAndSave("PaymentMethod", method.name());
    }

    public String getWmId() {
        return ObjectUtils.defaultIfNull(settings.getString("wmid"), "");
    }

    public void setWmId(String wmId) {
        settings.setStringAndSave("wmid", wmId);
    }

    public String getTerminalId() {
        return settings.getString("posid", DEFAULT_POS_ID);
    }

    public void setTerminalId(String terminalId) {
        settings.setStringAndSave("posid", terminalId);
    }

    public String getUrl() {
        return settings.getString("url", DEFAULT_URL);
    }

    public void setUrl(String url) {
        settings.setStringAndSave("url", url);
    }
}
