package ru.vallera.viki.product;

import java.time.LocalDate;

/**
 * Документ на продажу ветеринарного препарата: вид, номер и дата
 */
public class VeterinaryData {

  private final VeterinaryDocumentType documentType;
  private final String documentNumber;
  private final LocalDate documentDate;

  public VeterinaryData(VeterinaryDocumentType documentType, String documentNumber, LocalDate documentDate) {
    this.documentType = documentType;
    this.documentNumber = documentNumber;
    this.documentDate = documentDate;
  }

  public VeterinaryDocumentType getDocumentType() {
    return documentType;
  }

  public String getDocumentNumber() {
    return documentNumber;
  }

  public LocalDate getDocumentDate() {
    return documentDate;
  }
}
