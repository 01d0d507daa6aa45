/*
 * Reply to DeviceInfoRequest; its getter returns an empty DeviceInfo instead of null.
 */
package ru.vallera.pos.fiscalprinter.atol.json.domain;

import org.apache.commons.lang3.ObjectUtils;

public class DeviceInfoResponse extends BaseResponse {

    private DeviceInfo deviceInfo;


    public DeviceInfo getDeviceInfo() {
        return ObjectUtils.defaultIfNull(deviceInfo, new DeviceInfo());
    }

}
