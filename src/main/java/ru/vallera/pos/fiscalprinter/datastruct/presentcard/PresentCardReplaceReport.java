/*
 * Fiscal document that pairs an old present card's information with a new card's and adds a shop
 * index. All three are plain mutable references that stay null until set.
 */
package ru.vallera.pos.fiscalprinter.datastruct.presentcard;

import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.wsclient.cards.present.PresentCardInformationVO;

public class PresentCardReplaceReport extends FiscalDocument {

  /**
   * The two card records are independent fields, and nothing here checks that both are set or that
   * they differ.
   */
  private PresentCardInformationVO oldCardInfo;
  private PresentCardInformationVO newCardInfo;
  private Long shopIndex;

  public PresentCardInformationVO getOldCardInfo() {
    return oldCardInfo;
  }

  public void setOldCardInfo(PresentCardInformationVO oldCardInfo) {
    this.oldCardInfo = oldCardInfo;
  }

  public PresentCardInformationVO getNewCardInfo() {
    return newCardInfo;
  }

  public void setNewCardInfo(PresentCardInformationVO newCardInfo) {
    this.newCardInfo = newCardInfo;
  }

  public Long getShopIndex() {
    return shopIndex;
  }

  public void setShopIndex(Long shopIndex) {
    this.shopIndex = shopIndex;
  }
}
