/*
 * Signature state holder; isValid starts true and createdAt null, and neither has a setter.
 */
package ru.cynelin.edo.light.response.documents;

public class SignatureSender {

  private boolean isValid = true;
  private Long createdAt;

  public boolean isValid() {
    return isValid;
  }

  public Long getCreatedAt() {
    return createdAt;
  }
}
