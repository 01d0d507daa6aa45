/*
 * Fiscal document that carries one present card's information together with a shop index. Both are
 * plain mutable fields, null until their setters run, and are read back through the matching
 * getters.
 */
package ru.vallera.pos.fiscalprinter.datastruct.presentcard;

import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.wsclient.cards.present.PresentCardInformationVO;

public class PresentCardInfoReport  extends FiscalDocument{
  private Long shopIndex;
  private PresentCardInformationVO presentCardInfo;

  public PresentCardInformationVO getPresentCardInfo() {
    return presentCardInfo;
  }

  public void setPresentCardInfo(PresentCardInformationVO presentCardInfo) {
    this.presentCardInfo = presentCardInfo;
  }

  public Long getShopIndex() {
    return shopIndex;
  }
  
  public void setShopIndex(Long shopIndex) {
    this.shopIndex = shopIndex;
  }

}
