/*
 * Device-information command whose constant private type field becomes the JSON command name.
 */
package ru.vallera.pos.fiscalprinter.atol.json.domain;

public class DeviceInfoRequest extends BaseRequest<DeviceInfoResponse> {

    private final String type = "getDeviceInfo";

    public DeviceInfoRequest() {
        super(DeviceInfoResponse.class);
    }
}
