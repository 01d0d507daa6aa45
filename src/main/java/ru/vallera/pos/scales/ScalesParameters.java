package ru.vallera.pos.scales;

import org.apache.commons.lang3.StringUtils;

/**
 * Метрологические данные и сведения о весах.
 */
public class ScalesParameters {

    private long scalesId;
    private String scalesName;
    private String maxWeight;
    private String minWeight;
    private String discreteness;
    private String maxTareWeight;
    private String alignmentCode;
    private String version;
    private String versionCrc;
    private boolean fixWeight;
    private boolean hasMetrologicalData;

    public long getScalesId() {
        return scalesId;
    }

    public ScalesParameters setScalesId(long scalesId) {
        this.scalesId = scalesId;
        return this;
    }

    public String getScalesName() {
        return scalesName;
    }

    public ScalesParameters setScalesName(String scalesName) {
        this.scalesName = scalesName;
        return this;
    }

    public String getMaxWeight() {
        return maxWeight;
    }

    public ScalesParameters setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
        return this;
    }

    public String getMinWeight() {
        return minWeight;
    }

    public ScalesParameters setMinWeight(String minWeight) {
        this.minWeight = minWeight;
        return this;
    }

    public String getDiscreteness() {
        return discreteness;
    }

    public ScalesParameters setDiscreteness(String discreteness) {
        this.discreteness = discreteness;
        return this;
    }

    public String getMaxTareWeight() {
        return maxTareWeight;
    }

    public ScalesParameters setMaxTareWeight(String maxTareWeight) {
        this.maxTareWeight = maxTareWeight;
        return this;
    }

    public String getAlignmentCode() {
        return alignmentCode;
    }

    public ScalesParameters setAlignmentCode(String alignmentCode) {
        this.alignmentCode = alignmentCode;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public ScalesParameters setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getVersionCrc() {
        return versionCrc;
    }

    public ScalesParameters setVersionCrc(String versionCrc) {
        this.versionCrc = versionCrc;
        return this;
    }

    public boolean isFixWeight() {
        return fixWeight;
    }

    public ScalesParameters setFixWeight(boolean fixWeight) {
        this.fixWeight = fixWeight;
        return this;
    }

    public boolean hasMetrologicalData() {
        return hasMetrologicalData;
    }

    public ScalesParameters setHasMetrologicalData(boolean hasMetrologicalData) {
        this.hasMetrologicalData = hasMetrologicalData;
        return this;
    }

    @Override
    public String toString() {
        return "ScalesParameters{scalesId=" + scalesId + ", scalesName='" + scalesName + "', version='" + StringUtils.defaultString(version) + "'}";
    }
}
