/*
 * Holds a serial barcode scanner and a check flag in final fields; it is the input type of
 * ConnectedScannerSettingsScenario.
 */
package ru.vallera.viki.core.scenarios.settings.equipment;

import ru.cynelin.scanner.SerialBarcodeScanner;

public class ConnectScannerParams {

  private final SerialBarcodeScanner scanner;
  private final boolean needToCheck;

  /**
   * The single-argument form sets needToCheck to false.
   */
  public ConnectScannerParams(SerialBarcodeScanner scanner) {
    this(scanner, false);
  }

  public ConnectScannerParams(SerialBarcodeScanner scanner, boolean needToCheck) {
    this.scanner = scanner;
    this.needToCheck = needToCheck;
  }

  public SerialBarcodeScanner getScanner() {
    return scanner;
  }

  public boolean isNeedToCheck() {
    return needToCheck;
  }
}
