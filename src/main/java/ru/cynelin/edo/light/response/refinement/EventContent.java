/*
 * Holds one comment string; the setter returns this so calls can be chained.
 */
package ru.cynelin.edo.light.response.refinement;

public class EventContent {

  private String comment;

  public String getComment() {
    return comment;
  }

  public EventContent setComment(String comment) {
    this.comment = comment;
    return this;
  }
}
