/*
 * Wraps a SignContent with a status code that defaults to 4 until setStatus is called; the setters
 * return this for chaining.
 */
package ru.cynelin.edo.light.response.signing;

/**
 * Данные о принятом документе и его подпись
 */
public class SignEvent {

  private int status = 4;
  private SignContent content;

  public int getStatus() {
    return status;
  }

  public SignEvent setStatus(int status) {
    this.status = status;
    return this;
  }

  public SignContent getContent() {
    return content;
  }

  public SignEvent setContent(SignContent content) {
    this.content = content;
    return this;
  }
}
