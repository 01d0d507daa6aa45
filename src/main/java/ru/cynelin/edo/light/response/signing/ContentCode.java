/*
 * Describes the content being accepted: a numeric code, name, kind, number, id and a date in epoch
 * seconds. The setters for name, number and id cut values to 255 characters with StringUtils.left,
 * which passes null through. Kind, code and date are stored as given. Every setter returns this.
 */
package ru.cynelin.edo.light.response.signing;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.apache.commons.lang.StringUtils;

public class ContentCode {

  private Integer code;
  private String name;
  private String kind;
  private String number;
  private String id;
  private Long date;

  public Integer getCode() {
    return code;
  }

  public ContentCode setCode(Integer code) {
    this.code = code;
    return this;
  }

  public String getName() {
    return name;
  }

  public ContentCode setName(String name) {
    // A 300-character name keeps its first 255 characters; shorter values are unchanged.
    this.name = StringUtils.left(name, 255);
    return this;
  }

  public String getKind() {
    return kind;
  }

  public ContentCode setKind(String kind) {
    this.kind = kind;
    return this;
  }

  public String getNumber() {
    return number;
  }

  public ContentCode setNumber(String number) {
    this.number = StringUtils.left(number, 255);
    return this;
  }

  public String getId() {
    return id;
  }

  public ContentCode setId(String id) {
    this.id = StringUtils.left(id, 255);
    return this;
  }

  public Long getDate() {
    return date;
  }

  public ContentCode setDate(Long date) {
    this.date = date;
    return this;
  }

  /**
   * Same UTC conversion as Acceptance.setDate(LocalDateTime); a null argument throws
   * NullPointerException.
   */
  public ContentCode setDate(LocalDateTime date) {
    this.date = date.toEpochSecond(ZoneOffset.UTC);
    return this;
  }
}
