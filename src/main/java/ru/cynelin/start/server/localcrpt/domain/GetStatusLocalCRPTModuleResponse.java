package ru.cynelin.start.server.localcrpt.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import ru.cynelin.start.server.CRPTLocalStatusesDeserializer;
import ru.cynelin.start.server.localcrpt.CRPTLocalStatuses;

/**
 * State of the local "Честный ЗНАК" module: its version, its status and whether it asks for the
 * database file to be downloaded.
 */
public class GetStatusLocalCRPTModuleResponse extends BaseResponse {
  private String version;

  @JsonDeserialize(using = CRPTLocalStatusesDeserializer.class)
  private CRPTLocalStatuses status;

  private boolean requiresDownload;

  public String getVersion() {
    return version;
  }

  public CRPTLocalStatuses getStatus() {
    return status;
  }

  public boolean isRequiresDownload() {
    return requiresDownload;
  }
}
