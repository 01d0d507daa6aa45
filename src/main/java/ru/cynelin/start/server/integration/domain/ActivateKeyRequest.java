/*
 * Builds the activate-key request body from the PIN and the fiscal printer's state. Credentials go
 * to the parent, which keeps them out of the JSON. The device model, fiscal storage number,
 * factory serial and PIN are captured as fields. A KKTInfo snapshot of registration, model names,
 * FFD version and active licenses is attached.
 */
package ru.cynelin.start.server.integration.domain;

import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.start.DeviceInfo;
import ru.cynelin.start.server.hub.domain.cash_info.KKTInfo;
import ru.cynelin.start.server.hub.domain.cash_info.License;
import ru.cynelin.start.server.integration.IntegrationConst;
import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class ActivateKeyRequest extends BasicAuthRequest<ActivateKeyResponse> {

    private final String pin;
    private final String fn;
    private final String model;
    private final String sn;

    private final KKTInfo kktInfo;

    public ActivateKeyRequest(String userName, String password, UUID boxId, String pin, FiscalPrinterInfo fpInfo) {
        // The endpoint is the relative ACTIVATE_KEY_URL, sent on behalf of the given box.
        super(ActivateKeyResponse.class, IntegrationConst.ACTIVATE_KEY_URL, boxId);

        setLogin(userName);
        setPassword(password);
        // The model is the enum constant name of the current device, not a readable label.
        this.model = DeviceInfo.getInfo().getVikiDevice().name();
        this.fn = fpInfo.getFnNumber();
        this.sn = fpInfo.getFactoryNumber();
        this.pin = pin;

        // The factory serial and fiscal storage number are reused from the fields above, so the
        // top level and kktInfo report the same values.
        this.kktInfo = new KKTInfo()
            .setFnRegistered(fpInfo.isFNRegistered())
            .setKktRegistered(fpInfo.isFiscalMode())
            .setKktFactoryNumber(sn)
            .setKktRegistryName(fpInfo.getReadableFiscalModelName())
            .setFnNumber(fn)
            .setFnRegistryName(fpInfo.getFiscalModel().getFnRegistryName())
            .setFfdVersion(Optional.ofNullable(fpInfo.getMaxFfdFnVersion())
                .filter(it -> it != FFDVersion.NON_FFD)
                .map(FFDVersion::getVersion).orElse(null))
            .setLicense(new License(fpInfo.getLicenses().values().stream()
                .filter(LicenseInfo::isActivated)
                .map(e -> new ru.cynelin.start.server.hub.domain.cash_info.Service(e.getCode(), e.getExpireDate()))
                .collect(Collectors.toList())));
    }
}
