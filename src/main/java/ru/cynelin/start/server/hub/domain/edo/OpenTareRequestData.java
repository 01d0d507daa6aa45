/*
 * Payload pairing a product document and its signature as byte arrays, with fixed documentFormat
 * and type values set on every instance.
 */
package ru.cynelin.start.server.hub.domain.edo;

public class OpenTareRequestData {

  private final String documentFormat = "MANUAL";
  private final byte[] productDocument;
  private final String type = "CONNECT_TAP";
  private final byte[] signature;

  /**
   * Both arrays are stored by reference, not copied.
   */
  public OpenTareRequestData(byte[] productDocument, byte[] signature) {
    this.productDocument = productDocument;
    this.signature = signature;
  }
}
