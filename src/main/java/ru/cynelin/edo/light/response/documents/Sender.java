/*
 * Sender data with getters for all eight fields, but setters only for extraId and participantType.
 * Both setters return this so calls can be chained. The other fields stay null unless assigned
 * from outside these methods.
 */
package ru.cynelin.edo.light.response.documents;

public class Sender {

  private Long id;
  private String inn;
  private String kpp;
  private String name;
  private String email;
  private String ogrn;
  private String extraId;
  /**
   * Primitive int, so it reads 0 rather than null when never set.
   */
  private int participantType;

  public Long getId() {
    return id;
  }

  public String getInn() {
    return inn;
  }

  public String getKpp() {
    return kpp;
  }

  public String getName() {
    return name;
  }

  public String getEmail() {
    return email;
  }

  public String getOgrn() {
    return ogrn;
  }

  public String getExtraId() {
    return extraId;
  }

  public Sender setExtraId(String extraId) {
    this.extraId = extraId;
    return this;
  }

  public int getParticipantType() {
    return participantType;
  }

  public Sender setParticipantType(int participantType) {
    this.participantType = participantType;
    return this;
  }
}
