/*
 * Connects the application to the ESM module that checks marking codes. It picks an OS-specific
 * service that starts, installs and queries the module, and an HTTP helper that sends code-check
 * requests and collects report data. start brings the controller up only when code checking is
 * enabled in the persisted ESMSettings. The cached available flag it sets is later overwritten by
 * init and setCheckMarkCodes. cisInfo turns a check response into a CISInfo or a CRPTException,
 * both carrying the helper's report data. Most other accessors pass straight to ESMSettings; the
 * settings-change flag also adds or clears an alert in the UI status manager.
 */
package ru.cynelin.start.server.esm;

import java.time.Duration;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.ProductInfo;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.esm.domain.ClientInfo;
import ru.cynelin.start.server.esm.domain.CodesCheckRequest;
import ru.cynelin.start.server.esm.domain.CodesCheckResponse;
import ru.cynelin.start.server.esm.domain.InitState;
import ru.cynelin.start.server.esm.service.ESMServiceLinux;
import ru.cynelin.start.server.esm.service.ESMServiceWindows;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class ESMConnectorImpl implements ESMConnector {
    private final Logger log = LoggerFactory.getLogger(getClass());
    private final ESMServerHelper helper;
    private final ESMSettings settings;
    /**
     * Cached reachability of the controller, written by start, startAndWaitEsmService, init and
     * setCheckMarkCodes and only read by isAvailable; it stays false until one of them sets it.
     */
    private boolean available;
    private final ProductInfo product = StartProductInfo.getInstance();
    private final ESMService esmService;
    /**
     * Taken from the UI in start, or fetched lazily in changeStatusLmSettingsChanged when start
     * returned early or has not run.
     */
    private StatusManager statusManager;

    public ESMConnectorImpl(CommandLine cmd) {
        // The Linux service is used only on Linux; every other OS gets the Windows variant.
        esmService = SystemUtils.IS_OS_LINUX ? new ESMServiceLinux(cmd) : new ESMServiceWindows(cmd);
        helper = new ESMServerHelper(new ESMServerMapper());
        settings = SettingsManager.getSettings(ESMSettings.class);
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() throws CashException {
        // With code checking off nothing is started and statusManager stays null.
        if (!settings.isCheckMarkCodes())
            return;
        statusManager = UIManager.getUISync().getStatusManager();
        try {
            esmService.startEsmBinary();
            ServiceState state = esmService.getStatusEsmController();
            // Only RUNNING counts as available, so any state other than RUNNING or STOPPED leaves
            // the flag false with no restart attempt.
            available = state == ServiceState.RUNNING;
            if (state == ServiceState.STOPPED) {
                log.info("ESM controller is stopped but required...");
                startAndWaitEsmService();
            }
        } catch (Exception e) {
            log.warn("ESM can't get fiscal printer serial number. {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    private void startAndWaitEsmService() {
        esmService.startEsmService();
        // The condition lambda writes each poll result into available, so after the wait the field
        // holds the last observed state; 500 ms and 10 s are handed to the wait helper.
        ThreadUtils.waitWhile(() -> available = (esmService.getStatusEsmController() == ServiceState.RUNNING), Duration.ofMillis(500), Duration.ofSeconds(10));
        if (available)
            log.info("ESM controller successfully started");

    }

    @Override
    public boolean isReady() {
        // Asks the service on every call whether ESM is present, unlike isAvailable, which returns
        // the cached flag.
        return esmService.isESMExists();
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public CISInfo cisInfo(String exciseBarcode, CRPTProductGroup crptProductGroup) throws CRPTException {
        // The device model name and the product's short version are sent with every check request.
        var clientInfo = new ClientInfo(DeviceInfo.getInfo().getModelName(), product.getShortVersionWithProductName());

        // Resets the helper's report data, so getReportData below describes only this request.
        helper.initReportData("Запрос информации по коду маркировки");
        CodesCheckResponse response = helper.postRequestForObject(new CodesCheckRequest(exciseBarcode, clientInfo));
        // Error code 203 yields null, 514 yields a CISInfo with a fixed text, any other nonzero
        // code throws with the server's description, and an empty code list throws too.
        if (response.getErrorCode() == 203) {
            return null;
        } else if (response.getErrorCode() == 514) {
            return new CISInfo(exciseBarcode, crptProductGroup, "Товар недоступен к продаже").setReportData(helper.getReportData());
        } else if (response.getErrorCode() != 0) {
            throw new CRPTException(response.getErrorDescription()).setReportData(helper.getReportData());
        } else if (response.getCodesResponse().getCodesResponse().isEmpty()) {
            throw new CRPTException("Получен пустой ответ").setReportData(helper.getReportData());
        }
        // When errorCode is 0 and the response holds, say, two codes, only the first becomes the
        // result.
        var result = new CISInfo(response.getCodesResponse().getCodesResponse().get(0), crptProductGroup);
        log.debug("Complete cis info for sale:\n{}", result);
        return result.setReportData(helper.getReportData());
    }

    @Override
    public void init(Consumer<InitState> listener) {
        // The service gets a lookup callback that calls cisInfo with a null product group, and its
        // boolean result replaces the cached availability.
        available = esmService.initEsm(listener, cis -> cisInfo(cis, null));
    }

    @Override
    public boolean changeCRPTControllerSettings() {
        return esmService.changeEsmSettings(0);
    }

    @Override
    public boolean isInitialized() {
        return esmService.isInitialized();
    }

    @Override
    public boolean isCheckMarkCodes() {
        return settings.isCheckMarkCodes();
    }

    @Override
    public void setCheckMarkCodes(boolean use) {
        settings.setCheckMarkCodes(use);
        // On Windows, enabling code checking marks the connector available at once without
        // querying the service; disabling it leaves the flag unchanged on every OS.
        if (SystemUtils.IS_OS_WINDOWS && use) available = true;
    }

    @Override
    public String getEsmCRPTControllerLogin() {
        return settings.getLogin();
    }

    @Override
    public void setEsmCRPTControllerLogin(String login) {
        settings.setLogin(login);
    }

    @Override
    public String getEsmCRPTControllerPassword() {
        return settings.getPassword();
    }

    @Override
    public void setEsmCRPTControllerPassword(String password) {
        settings.setPassword(password);
    }

    @Override
    public String getEsmCRPTControllerServerHost() {
        return settings.getEsmCRPTControllerServerHost();
    }

    @Override
    public void setEsmCRPTControllerServerHost(String esmCRPTControllerServerHost) {
        settings.setEsmCRPTControllerServerHost(esmCRPTControllerServerHost);
    }

    @Override
    public int getEsmCRPTControllerPort() {
        return settings.getEsmCRPTControllerPort();
    }

    @Override
    public void setEsmCRPTControllerPort(String esmCRPTControllerPort) {
        settings.setEsmCRPTControllerPort(esmCRPTControllerPort);
    }

    /**
     * Проверка что все настройки не пустые
     *
     * @return если хоть что то пустое то false
     */
    @Override
    public boolean checkEmptyEsmCRPTControllerSettingsValue() {
        // Only login, password and server host are tested; a blank or null value in any of them
        // gives false.
        if (StringUtils.isBlank(getEsmCRPTControllerLogin())) return false;
        if (StringUtils.isBlank(getEsmCRPTControllerPassword())) return false;
        if (StringUtils.isBlank(getEsmCRPTControllerServerHost())) return false;
        return true;
    }

    @Override
    public void uninstallESM() {
        esmService.uninstallESM();
    }

    private void changeStatusLmSettingsChanged(boolean success) {
        // Waits for the UI status manager with 100 ms and 1 minute passed to the wait helper,
        // storing it for later calls.
        if (statusManager == null)
            ThreadUtils.waitObject(() -> statusManager = UIManager.getUISync().getStatusManager(), Duration.ofMillis(100), Duration.ofMinutes(1));
        if (statusManager == null) {
            log.debug("StatusManager is not available");
            return;
        }
        // A failure adds the ESM settings-change alert and a success removes it, so the alert
        // mirrors the flag passed in.
        if (!success)
            statusManager.addStatus(AlertStatusItem.ESM_SETTING_CHANGE_FAILED, new String[0]);
        else
            statusManager.removeStatus(AlertStatusItem.ESM_SETTING_CHANGE_FAILED);

    }

    @Override
    public boolean isChangeLmSettingsSuccess() {
        // Reading the stored flag also brings the UI alert in line with it.
        var success = settings.isCheckChangeLmSettingsSuccess();
        changeStatusLmSettingsChanged(success);
        return success;
    }

    @Override
    public void setChangeLmSettingsSuccess(boolean changeLmSettingsSuccess) {
        // The alert is updated before the flag is persisted.
        changeStatusLmSettingsChanged(changeLmSettingsSuccess);
        settings.setCheckChangeLmSettingsSuccess(changeLmSettingsSuccess);
    }
}
