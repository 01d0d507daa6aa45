/*
 * Payload of a signing event that groups an Acceptance, an Author, a Signer, a comment, a
 * direction and an id. Setters store their arguments without copying or length checks and return
 * this, so a caller can build the whole content in one chained expression.
 */
package ru.cynelin.edo.light.response.signing;

public class SignContent {

  private Acceptance acceptance;
  private Author author;
  private Signer signer;
  private String comment;
  private String direction;
  private String id;

  public Acceptance getAcceptance() {
    return acceptance;
  }

  public SignContent setAcceptance(Acceptance acceptance) {
    this.acceptance = acceptance;
    return this;
  }

  public Author getAuthor() {
    return author;
  }

  public SignContent setAuthor(Author author) {
    this.author = author;
    return this;
  }

  public Signer getSigner() {
    return signer;
  }

  public SignContent setSigner(Signer signer) {
    this.signer = signer;
    return this;
  }

  public String getComment() {
    return comment;
  }

  public SignContent setComment(String comment) {
    this.comment = comment;
    return this;
  }

  public String getDirection() {
    return direction;
  }

  /**
   * Direction is a free string; no values are checked here.
   */
  public SignContent setDirection(String direction) {
    this.direction = direction;
    return this;
  }

  public String getId() {
    return id;
  }

  public SignContent setId(String id) {
    this.id = id;
    return this;
  }
}
