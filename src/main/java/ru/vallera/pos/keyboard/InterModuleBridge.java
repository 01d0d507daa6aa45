/*
 * Process-wide single instance that shares one queue of scanner scan codes between modules, along
 * with the scanner's barcode settings: suffix sequence, first prefix code, maximum length and case
 * sensitivity. Callers put codes into and take codes out of the same queue returned by the getter.
 * The setters change the settings in place for every holder of the instance.
 */
package ru.vallera.pos.keyboard;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class InterModuleBridge {
  private static class InterModuleBridgeHolder {
    /**
     * Holder idiom: the instance is created when this nested class is first initialised, which
     * happens on the first getInstance call.
     */
    private static InterModuleBridge instance = new InterModuleBridge();
  }

  public static synchronized InterModuleBridge getInstance() {
    return InterModuleBridgeHolder.instance;
  }

  private volatile Queue<Integer> scannerScanCodes = new LinkedBlockingQueue<>();
  private List<Integer> barcodeSuffix;          // конечная последовательность сканера
  // первый код в последовательности сканера, который определяет, что сканируется штрихкод
  private Integer barcodePrefixFirstCode;
  // максимальная длина считываемого штрихкода
  private int maxBarcodeLength = 25;
  private boolean caseSensitive = false;
  

  public Queue<Integer> getScannerScanCodes() {
    // Returns the live queue, not a copy, so whatever callers add or remove changes the shared
    // state. LinkedBlockingQueue keeps individual offer and poll calls consistent across threads.
    return scannerScanCodes;
  }

  public List<Integer> getBarcodeSuffix() {
    return barcodeSuffix;
  }

  public void setBarcodeSuffix(List<Integer> barcodeSuffix) {
    this.barcodeSuffix = barcodeSuffix;
  }
  
  public int getMaxBarcodeLength() {
    return maxBarcodeLength;
  }

  public void setMaxBarcodeLength(int maxBarcodeLength) {
    this.maxBarcodeLength = maxBarcodeLength;
  }

  public boolean isCaseSensitive() {
    return caseSensitive;
  }

  public void setCaseSensitive(boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }

  public Integer getBarcodePrefixFirstCode() {
    return barcodePrefixFirstCode;
  }

  public void setBarcodePrefixFirstCode(Integer barcodePrefixFirstCode) {
    this.barcodePrefixFirstCode = barcodePrefixFirstCode;
  }

}
