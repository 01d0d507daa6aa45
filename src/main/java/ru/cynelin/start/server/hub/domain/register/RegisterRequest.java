/*
 * Builds the register call, which sends a machine code, a readable model and a PIN as
 * RegisterRequestData. One constructor takes every value explicitly; the other reads the UUID from
 * stored license settings and the device values from device info.
 */
package ru.cynelin.start.server.hub.domain.register;

import java.util.UUID;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class RegisterRequest extends BaseRequest<RegisterResponse> {
    public RegisterRequest(UUID erpUUID, String machineCode, String readableModel, String pin) {
        super(
                RegisterResponse.class,
                HubMethodMapping.REGISTER,
                erpUUID,
                new RegisterRequestData(machineCode, readableModel, pin)
        );
    }

    /**
     * The machine code is read from the static DeviceInfo.getInfo(), while the model name comes
     * from the deviceInfo argument.
     */
    public RegisterRequest(DeviceInfo deviceInfo, String pin) {
        super(
                RegisterResponse.class,
                HubMethodMapping.REGISTER,
                // the request UUID comes from the stored license settings
                SettingsManager.getSettings(LicenseSettings.class).getUUID(),
                new RegisterRequestData(DeviceInfo.getInfo().getVikiDevice().name(), deviceInfo.getModelName(), pin)
        );
    }
}
