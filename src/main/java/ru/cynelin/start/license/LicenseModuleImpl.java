package ru.cynelin.start.license;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.JsonServerHelper;
import ru.cynelin.start.server.integration.domain.ActivateKeyResponse;
import ru.cynelin.start.server.integration.domain.ActivateKeySuccessResponse;

/**
 * Клиент сервера лицензий (LicenseServerSettings): POST url/activate с кодом активации, идентификатором кассы,
 * заводским номером ККТ и номером ФН - в ответ ключ для записи в ККТ; POST url/approve - ключ записан.
 * Отказ сервера (error) - исключение с его сообщением.
 */
public class LicenseModuleImpl implements LicenseModule {

    private static final Logger log = LoggerFactory.getLogger(LicenseModuleImpl.class);

    private final LicenseServerSettings settings = SettingsManager.getSettings(LicenseServerSettings.class);
    private final JsonServerHelper helper = new JsonServerHelper(settings::getUrl, "License server address is not set");

    @Override
    public boolean isUse() {
        return settings.isUse();
    }

    @Override
    public String activate(String key) throws Exception {
        ActivateKeyResponse response = helper.postRequestForObject(new LicenseRequest<>(ActivateKeyResponse.class, "activate", key, null, VikiBundleManager.getBean(FiscalPrinter.class).getInfo()));
        if (response.isError() || StringUtils.isBlank(response.getKey())) {
            log.warn("License server refused key: {}", response.getMessage());
            throw new BaseServerException(response.getMessage());
        }
        return response.getKey();
    }

    @Override
    public void approve(String key, String cryptoKey) throws Exception {
        ActivateKeySuccessResponse response = helper.postRequestForObject(new LicenseRequest<>(ActivateKeySuccessResponse.class, "approve", key, cryptoKey, VikiBundleManager.getBean(FiscalPrinter.class).getInfo()));
        if (response.isError()) {
            throw new BaseServerException(response.getMessage());
        }
    }

    private static class LicenseRequest<T> extends BaseRequest<T> {

        private static final long serialVersionUID = 1L;

        private final String key;
        private final String cryptoKey;
        private final String sn;
        private final String fn;

        LicenseRequest(Class<T> responseType, String url, String key, String cryptoKey, FiscalPrinterInfo info) {
            super(responseType, url, SettingsManager.getSettings(LicenseSettings.class).getUUID());
            this.key = key;
            this.cryptoKey = cryptoKey;
            this.sn = info.getFactoryNumber();
            this.fn = info.getFnNumber();
        }
    }
}
