/*
 * Reply of the local module's code check as bound by Jackson: request id and timestamp,
 * description, numeric code, version, inst and a list of code entries. Callers read a single entry
 * through getCisInfoData, which returns only the first one, and toString gives a multi-line dump
 * of every field.
 */
package ru.cynelin.start.server.localcrpt.domain;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GetCisFromDatabaseResponse {
  /**
   * Either reqId or regId in the JSON fills this same field.
   */
  @JsonAlias({"reqId", "regId"})
  private String reqId;
  private Long reqTimestamp;
  private String description;
  @JsonProperty(value = "codes")
  private List<CisInfoData> cisInfoData = new ArrayList<>();
  private int code;
  private String version;
  private String inst;

  public String getReqId() {
    return reqId;
  }

  public void setReqId(String reqId) {
    this.reqId = reqId;
  }

  public Long getReqTimestamp() {
    return reqTimestamp;
  }

  public void setReqTimestamp(Long reqTimestamp) {
    this.reqTimestamp = reqTimestamp;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Returns the first entry only, or null when the list is empty; any further entries are not
   * exposed here.
   */
  public CisInfoData getCisInfoData() {
    return cisInfoData.stream().findFirst().orElse(null);
  }

  public void setCisInfoData(List<CisInfoData> cisInfoData) {
    this.cisInfoData = cisInfoData;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getVersion() {
    return version;
  }

  public String getInst() {
    return inst;
  }

  @Override
  public String toString() {
    // Multi-line dump in which each entry uses CisInfoData.toString and entries are joined by
    // commas inside brackets.
    return "GetCisFromDatabaseResponse:\n" +
      "{\n" +
      "       reqId='" + reqId + '\'' +
      ",\n       reqTimestamp=" + reqTimestamp +
      ",\n       inst='" + inst + '\'' +
      ",\n       version='" + version + '\'' +
      ",\n       description='" + description + '\'' +
      ",\n       cisInfoData=[" + cisInfoData.stream().map(CisInfoData::toString).collect(Collectors.joining(", ")) + "]" +
      ",\n       code=" + code + "\n" +
      '}';
  }
}
