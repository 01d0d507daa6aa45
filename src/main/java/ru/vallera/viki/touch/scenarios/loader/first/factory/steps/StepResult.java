/*
 * Mutable record that the factory test steps fill in and pass along. Setters mostly return the
 * same instance so calls can be chained. Each step's mergeResult copies its own values from its
 * result into the previous one. The requiredFields map holds per-device values keyed by FieldID,
 * such as the Windows activation keys that WindowsActivationStep reads and adds.
 * getFullDeviceString builds a label from the product and factory number and uses blank
 * placeholders for whichever is missing.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiProduct;
import ru.vallera.viki.factory.data.entities.FieldID;
import ru.vallera.viki.factory.data.entities.ProducedDevice;

public class StepResult {
    /**
     * Six em spaces (U+2003) that stand in for a missing product name or factory number in
     * getFullDeviceString, so the label keeps roughly the same width.
     */
    private final String placeHolder = StringUtils.repeat("\u2003",6);
    private String card;
    /**
     * The boxed Booleans stay null until a step sets them, so toString shows null for checks that
     * have not run.
     */
    private Boolean customerDisplayCorrect;
    private Boolean databaseConnected;
    private Boolean timeSynced;
    /**
     * Starts as a fresh instance, so getFM15 returns non-null unless setFM15 has been called with
     * null.
     */
    private FM15 fm15 = new FM15();
    private Boolean printerTested;

    private Boolean cashDrawer;

    private VikiProduct product;
    private String factoryNumber;
    private AbstractStep currentStep;
    private DeviceInfo deviceInfo;
    private boolean diagTestComplete;
    private FactoryConfiguration factoryConfiguration;
    private boolean allowToTestAgain;

    /**
     * Final map: getRequiredFields only exposes a read-only view, so it is changed only through
     * addRequiredField, which overwrites, and addMissedRequiredFields, which keeps existing
     * entries.
     */
    private final Map<FieldID, String> requiredFields = new HashMap<>();

    private ProducedDevice producedDevice;

    public String getCard() {
        return card;
    }

    public StepResult setCard(String card) {
        this.card = card;
        return this;
    }

    public StepResult setCustomerDisplayCorrect(Boolean customerDisplayCorrect) {
        this.customerDisplayCorrect = customerDisplayCorrect;
        return this;
    }

    public StepResult setDatabaseConnected(boolean connected) {
        databaseConnected = connected;
        return this;
    }

    public StepResult setFM15(FM15 FM15) {
        fm15 = FM15;
        return this;
    }

    public StepResult setTimeSynced(boolean timeSynced) {
        this.timeSynced = timeSynced;
        return this;
    }

    /**
     * Unboxes the field, so setTimeSynced must have been called first; TimeSyncStep.subAction sets
     * it on every path that returns normally.
     */
    public boolean getTimeSynced() {
        return this.timeSynced;
    }

    public FM15 getFM15() {
        return fm15;
    }

    /**
     * Unboxes databaseConnected, so setDatabaseConnected must have been called before this.
     */
    public boolean isDatabaseConnected() {
        return databaseConnected;
    }

    public StepResult setPrinterTested(Boolean printerTested) {
        this.printerTested = printerTested;
        return this;
    }

    public StepResult setCashDrawer(Boolean cashDrawer) {
        this.cashDrawer = cashDrawer;
        return this;
    }

    public StepResult setProduct(VikiProduct product) {
        this.product = product;

        return this;
    }

    public StepResult setFactoryNumber(String factoryNumber) {
        this.factoryNumber = factoryNumber;

        return this;
    }

    public void setCurrentStep(AbstractStep currentStep) {
        this.currentStep = currentStep;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getFactoryNumber() {
        return this.factoryNumber;
    }

    public VikiProduct getProduct() {
        return this.product;
    }

    public StepResult setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;

        return this;
    }

    /**
     * Example: with a null product and factoryNumber "123", the result is "VIKI " plus six em
     * spaces, then an em space, the numero sign, a hair space and "123".
     */
    public String getFullDeviceString() {
        StringBuilder sb = new StringBuilder();

        if (product != null) {
            sb.append(product.getName());
        } else {
            sb.append("VIKI ").append(placeHolder);
        }

        // defaultString substitutes the placeholder when factoryNumber is null.
        sb.append("\u2003\u2116\u200A").append(StringUtils.defaultString(factoryNumber, placeHolder));

        return sb.toString();
    }

    /**
     * One-way flag: no method sets it back to false.
     */
    public StepResult setDiagTestComplete() {
        diagTestComplete = true;

        return this;
    }

    public StepResult setFactoryConfiguration(FactoryConfiguration conf) {
        this.factoryConfiguration = conf;
        return this;
    }

    public FactoryConfiguration getFactoryConfiguration() {
        return factoryConfiguration;
    }

    public boolean allowToTestAgain() {
        return allowToTestAgain;
    }

    /**
     * Also one-way: once set it stays true for the life of this instance.
     */
    public void setAllowToTestAgain() {
        this.allowToTestAgain = true;
    }

    @Override
    public String toString() {
        return "StepResult{" +
                ", card='" + card + '\'' +
                ", customerDisplayCorrect=" + customerDisplayCorrect +
                ", databaseConnected=" + databaseConnected +
                ", timeSynced=" + timeSynced +
                ", fm15=" + fm15 +
                ", printerTested=" + printerTested +
                ", cashDrawer=" + cashDrawer +
                ", product=" + product +
                ", factoryNumber='" + factoryNumber + '\'' +
                ", currentStep=" + currentStep +
                ", deviceInfo=" + deviceInfo +
                ", diagTestComplete=" + diagTestComplete +
                ", factoryConfiguration=" + factoryConfiguration +
                ", allowToTestAgain=" + allowToTestAgain +
                ", fields=" + requiredFields +
                '}';
    }

    public Map<FieldID, String> getRequiredFields() {
        // Read-only view of the live map, so callers see later additions but any attempt to modify
        // it throws.
        return Collections.unmodifiableMap(requiredFields);
    }

    /**
     * putIfAbsent keeps keys that are already present. For example, existing {A=1} merged with
     * {A=2, B=3} gives {A=1, B=3}.
     */
    public void addMissedRequiredFields(Map<FieldID, String> init) {
        init.forEach(requiredFields::putIfAbsent);
    }

    public StepResult addRequiredField(FieldID field, String value) {
        requiredFields.put(field, value);

        return this;
    }

    public ProducedDevice getProducedDevice() {
        return producedDevice;
    }

    public void setProducedDevice(ProducedDevice producedDevice) {
        this.producedDevice = producedDevice;
    }

    /**
     * True only while no required field has been added by either method.
     */
    public boolean isWithoutFN() {
        return this.requiredFields.isEmpty();
    }
}
