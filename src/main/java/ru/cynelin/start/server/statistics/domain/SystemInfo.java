package ru.cynelin.start.server.statistics.domain;

/**
 * Hardware and OS of the cash register for the statistics server. Fields that could not be read
 * stay null.
 */
public class SystemInfo {
    private Integer screenWidth;
    private Integer screenHeight;
    private String osName;
    private String osVersion;
    private String osArchitecture;
    private Integer memory;
    private Integer cpuCores;
    private Integer cpuLogicalCores;
    private String cpuName;
    private String deviceName;
    private String deviceVendor;

    public SystemInfo setScreenWidth(Integer screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public SystemInfo setScreenHeight(Integer screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public SystemInfo setOSName(String osName) {
        this.osName = osName;
        return this;
    }

    public SystemInfo setOSVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public SystemInfo setOSArchitecture(String osArchitecture) {
        this.osArchitecture = osArchitecture;
        return this;
    }

    /**
     * Memory in megabytes.
     */
    public SystemInfo setMemory(Integer memory) {
        this.memory = memory;
        return this;
    }

    public SystemInfo setCpuCores(Integer cpuCores) {
        this.cpuCores = cpuCores;
        return this;
    }

    public SystemInfo setCpuLogicalCores(Integer cpuLogicalCores) {
        this.cpuLogicalCores = cpuLogicalCores;
        return this;
    }

    public SystemInfo setCpuName(String cpuName) {
        this.cpuName = cpuName;
        return this;
    }

    public SystemInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public SystemInfo setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
        return this;
    }
}
