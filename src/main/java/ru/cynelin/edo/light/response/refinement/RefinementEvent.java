/*
 * Event that wraps an EventContent comment with a status code that defaults to 8; the setters
 * return this for chaining.
 */
package ru.cynelin.edo.light.response.refinement;

/**
 * Данные о событии нужно изменить
 */
public class RefinementEvent {

  private int status = 8;
  private EventContent content;

  public int getStatus() {
    return status;
  }

  public RefinementEvent setStatus(int status) {
    this.status = status;
    return this;
  }

  public EventContent getContent() {
    return content;
  }

  public RefinementEvent setContent(EventContent content) {
    this.content = content;
    return this;
  }

  /**
   * Convenience overload: replaces any existing content with a new EventContent holding only this
   * comment.
   */
  public RefinementEvent setContent(String comment) {
    this.content = new EventContent().setComment(comment);
    return this;
  }
}
