/*
 * Holds one software version entry; only the constructor sets values, and type stays CASH since
 * nothing here reassigns it.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

public class DeviceVersion {
  private final String project;
  private final String product;
  private String version;
  private String type = "CASH";

  public DeviceVersion(String project, String product, String version) {
    this.project = project;
    this.product = product;
    this.version = version;
  }
}
