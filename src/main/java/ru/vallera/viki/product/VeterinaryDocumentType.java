package ru.vallera.viki.product;

/**
 * Вид документа, по которому продается ветеринарный препарат
 */
public enum VeterinaryDocumentType {
  PRESCRIPTION("Рецепт"),
  REQUIREMENT("Требование");

  private final String description;

  VeterinaryDocumentType(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
