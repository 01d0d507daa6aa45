package ru.cynelin.start.server.hub.domain.cash_info;

import java.util.List;

/**
 * Licences activated on the fiscal printer, as reported to the hub.
 */
public class License {
  private final List<Service> services;

  public License(List<Service> services) {
    this.services = services;
  }

  public List<Service> getServices() {
    return services;
  }
}
