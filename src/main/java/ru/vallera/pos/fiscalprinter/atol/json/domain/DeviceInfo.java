/*
 * Holds the device description found in a getDeviceInfo reply. Jackson fills the private fields
 * directly, since there are no setters, and the class exposes only getters. A property missing
 * from the reply leaves its int field at 0 and any other field null, so callers see 0 for model or
 * receipt line length when the device omitted them.
 */
package ru.vallera.pos.fiscalprinter.atol.json.domain;

import ru.cynelin.semver.Version;

public class DeviceInfo {

    private Version configurationVersion;

    private String ffdVersion;

    private Version firmwareVersion;

    private String fnFfdVersion;

    private int model;

    private String modelName;

    private int receiptLineLength;

    private int receiptLineLengthPix;

    private String serial;

    public Version getConfigurationVersion() {
        return configurationVersion;
    }

    public String getFfdVersion() {
        return ffdVersion;
    }

    public Version getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getFnFfdVersion() {
        return fnFfdVersion;
    }

    public int getModel() {
        return model;
    }

    public String getModelName() {
        return modelName;
    }

    public int getReceiptLineLength() {
        return receiptLineLength;
    }

    public int getReceiptLineLengthPix() {
        return receiptLineLengthPix;
    }

    public String getSerial() {
        return serial;
    }
}
