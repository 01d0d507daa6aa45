package ru.vallera.pos.start;

/**
 * Модель устройства, на котором запущена касса, и состав его оборудования.
 * PC - компьютер без встроенного оборудования.
 */
public enum VikiDevice {
    MINI_10("Вики Мини 10", true, true, false, true, true, true, true, 20, true),
    MICRO_WIN("Вики Микро", true, true, true, false, false, true, true, 20, true),
    PC("Компьютер", false, false, false, false, false, false, false, 20, true);

    private final String modelName;
    private final boolean printer;
    private final boolean customerDisplay;
    private final boolean optionalCustomerDisplay;
    private final boolean customerDisplaySwing;
    private final boolean cardReader;
    private final boolean cashDrawer;
    private final boolean cashDrawerViaPrinter;
    private final int customerDisplayLineLength;
    private final boolean usbSupported;

    VikiDevice(String modelName, boolean printer, boolean customerDisplay, boolean optionalCustomerDisplay,
               boolean customerDisplaySwing, boolean cardReader, boolean cashDrawer, boolean cashDrawerViaPrinter,
               int customerDisplayLineLength, boolean usbSupported) {
        this.modelName = modelName;
        this.printer = printer;
        this.customerDisplay = customerDisplay;
        this.optionalCustomerDisplay = optionalCustomerDisplay;
        this.customerDisplaySwing = customerDisplaySwing;
        this.cardReader = cardReader;
        this.cashDrawer = cashDrawer;
        this.cashDrawerViaPrinter = cashDrawerViaPrinter;
        this.customerDisplayLineLength = customerDisplayLineLength;
        this.usbSupported = usbSupported;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean hasPrinter() {
        return printer;
    }

    public boolean hasCustomerDisplay() {
        return customerDisplay;
    }

    public boolean hasOptionalCustomerDisplay() {
        return optionalCustomerDisplay;
    }

    public boolean hasCustomerDisplaySwing() {
        return customerDisplaySwing;
    }

    public boolean hasCardReader() {
        return cardReader;
    }

    public boolean hasCashDrawer() {
        return cashDrawer;
    }

    public boolean hasCashDrawerViaPrinter() {
        return cashDrawerViaPrinter;
    }

    public int getCustomerDisplayLineLength() {
        return customerDisplayLineLength;
    }

    public boolean isUsbSupported() {
        return usbSupported;
    }
}
