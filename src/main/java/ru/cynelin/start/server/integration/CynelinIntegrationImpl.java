package ru.cynelin.start.server.integration;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.JsonServerHelper;
import ru.cynelin.start.server.integration.domain.ActivateKeyRequest;
import ru.cynelin.start.server.integration.domain.ActivateKeyResponse;
import ru.cynelin.start.server.integration.domain.ActivateKeySuccessRequest;
import ru.cynelin.start.server.integration.domain.ActivateKeySuccessResponse;

/**
 * Client of the key activation service (IntegrationSettings): asks for the key of a PIN for this register and its
 * fiscal printer, and reports whether the key was applied. A request in progress can be cancelled; the waiting
 * caller then gets a CancellationException.
 */
public class CynelinIntegrationImpl implements CynelinIntegration {

    private static final Logger log = LoggerFactory.getLogger(CynelinIntegrationImpl.class);

    private final IntegrationSettings settings = SettingsManager.getSettings(IntegrationSettings.class);
    private final JsonServerHelper helper = new JsonServerHelper(settings::getUrl, "Key activation service address is not set");
    private volatile CompletableFuture<?> request;

    /** Nothing to connect to before a request */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
        cancelRequest();
    }

    /**
     * @throws BaseServerException with the service's message when it refuses the PIN or gives no key
     */
    @Override
    public String requestLongKey(String pin) {
        ActivateKeyResponse response = send(new ActivateKeyRequest(settings.getLogin(), settings.getPassword(),
                SettingsManager.getSettings(LicenseSettings.class).getUUID(), pin, VikiBundleManager.getBean(FiscalPrinter.class).getInfo()));
        if (response.isError() || StringUtils.isBlank(response.getKey())) {
            log.warn("Key activation refused: {}", response.getMessage());
            throw new BaseServerException(response.getMessage());
        }
        return response.getKey();
    }

    /**
     * A failure to report is only logged: the key is applied or not whatever the service answers.
     */
    @Override
    public void activationNotification(String pin, String key, boolean success) {
        try {
            ActivateKeySuccessResponse response = send(new ActivateKeySuccessRequest(settings.getLogin(), settings.getPassword(),
                    SettingsManager.getSettings(LicenseSettings.class).getUUID(), pin, key, success, VikiBundleManager.getBean(FiscalPrinter.class).getInfo()));
            if (response.isError()) {
                log.warn("Key activation notification refused: {}", response.getMessage());
            }
        } catch (RuntimeException e) {
            log.warn("Unable to send key activation notification: {}", e.getMessage());
        }
    }

    @Override
    public void cancelRequest() {
        CompletableFuture<?> current = request;
        if (current != null) {
            current.cancel(true);
        }
    }

    private <T> T send(BaseRequest<T> body) {
        CompletableFuture<T> future = CompletableFuture.supplyAsync(() -> helper.postRequestForObject(body), CoreExecutor.getExecutor());
        request = future;
        try {
            return future.join();
        } catch (CompletionException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new BaseServerException(e.getCause().getMessage(), e.getCause());
        }
    }
}
