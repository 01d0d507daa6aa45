/*
 * Register payload pairing a CashModel, built from a machine code and a readable model, with an
 * optional PIN; both DeviceInfo constructors delegate to the three-argument one.
 */
package ru.cynelin.start.server.hub.domain.register;

import ru.vallera.pos.start.DeviceInfo;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.domain.CashModel;

public class RegisterRequestData implements BaseRequestData {
    private CashModel model;
    private String pin;

    /**
     * Passes a null PIN, so data built this way carries no PIN.
     */
    public RegisterRequestData(DeviceInfo deviceInfo) {
        this(deviceInfo.getVikiDevice().name(), deviceInfo.getModelName(), null);
    }

    public RegisterRequestData(DeviceInfo deviceInfo, String pin) {
        this(deviceInfo.getVikiDevice().name(), deviceInfo.getModelName(), pin);
    }

    public RegisterRequestData(String machineCode, String readableModel, String pin) {
        // The two strings are nested in one CashModel object rather than held as flat fields.
        this.model = new CashModel(machineCode, readableModel);
        this.pin = pin;
    }
}
