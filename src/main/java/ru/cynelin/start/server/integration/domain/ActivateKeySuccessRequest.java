/*
 * Body sent to the activation-status webhook once an activation attempt ends. It carries the
 * credentials, device model, factory serial, PIN, the received crypto key and whether activation
 * succeeded.
 */
package ru.cynelin.start.server.integration.domain;

import java.util.UUID;

import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.start.DeviceInfo;
import ru.cynelin.start.server.integration.IntegrationConst;
import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class ActivateKeySuccessRequest extends BasicAuthRequest<ActivateKeySuccessResponse> {

    private final String model;
    private final String sn;
    private final String pin;
    private final String cryptoKey;
    /**
     * True when activation succeeded, false when it failed.
     */
    private final boolean result;



    /**
     * The endpoint is the relative ACTIVATE_KEY_SUCCESS_URL. The model comes from the current
     * device and the serial from the fiscal printer info.
     */
    public ActivateKeySuccessRequest(String userName, String password, UUID boxId, String pin, String cryptoKey, boolean result, FiscalPrinterInfo fpInfo) {
        super(ActivateKeySuccessResponse.class, IntegrationConst.ACTIVATE_KEY_SUCCESS_URL, boxId);

        setLogin(userName);
        setPassword(password);
        this.pin = pin;
        this.cryptoKey = cryptoKey;
        this.result = result;
        this.model = DeviceInfo.getInfo().getVikiDevice().name();
        this.sn = fpInfo.getFactoryNumber();
    }
}
