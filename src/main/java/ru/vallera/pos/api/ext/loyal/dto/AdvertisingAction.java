/*
 * Read-only view of an advertising action: id, name, external code and labels.
 */
package ru.vallera.pos.api.ext.loyal.dto;

import java.util.Set;

public interface AdvertisingAction {

    Long getGuid();

    String getName();

    String getExternalCode();

    Set<String> getLabels();

}
