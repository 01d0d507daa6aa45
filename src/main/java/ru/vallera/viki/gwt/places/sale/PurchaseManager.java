/*
 * Declares the purchase screen's operations. It registers callbacks for subtotal, defer, customer,
 * card activation, clearing and position selection, and sets captions and flags for the empty and
 * filled states. It also inserts, deletes and refreshes positions and totals, and takes keyboard
 * and clipboard input. Most setters return the manager so calls can be chained. The default
 * updateCheck refreshes the check in a fixed order: totals, positions, discount flag, card flag,
 * legal entity.
 */
package ru.vallera.viki.gwt.places.sale;

import java.util.List;
import java.util.function.Consumer;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.core.client.dto.PurchaseTotals;
import ru.vallera.viki.gwt.entities.purchase.PurchaseInitEntity;
import ru.vallera.viki.gwt.entities.summarize.SummarizeEntity;
import ru.vallera.viki.gwt.main.Manager;

public interface PurchaseManager extends Manager {
  PurchaseManager onSubtotal (Runnable runnable);

  PurchaseManager onDefer (Runnable runnable);

  PurchaseManager onAddCustomer (Runnable runnable);

  PurchaseManager onActivateCard (Runnable activateCard);

  void setDiscountsCalculated (boolean discountsCalculated);

  /**
   * Unlike the other callback registrations, onClear returns nothing, so it cannot be chained.
   */
  void onClear (Runnable clear);

  PurchaseManager setOnSelectPosition (Consumer<Long> onSelectPosition);

  PurchaseManager setEmptyTitle (String title);

  /**
   * The isStorno flag tells the implementation whether the position is inserted as a storno.
   */
  void insert (Position position, boolean isStorno);

  /**
   * Deletion carries the new totals with the position id, so the subtotal arrives in the same
   * call.
   */
  void delete (Long positionId, PurchaseTotals totals);

  PurchaseManager init (PurchaseInitEntity initEntity);

  // TODO initEntity и summarizeEntity описывают одно и тоже, убрать лишний источник правды
  void setSummarizeEntity (SummarizeEntity entity);

  SummarizeEntity getSummarizeEntity ();

  void doPurchaseComplete ();

  boolean isAgeConfirmed ();

  void setAgeConfirmed (boolean ageConfirmed);

  boolean isTax20Confirmed ();

  void setTax20Confirmed (boolean tax20Confirmed);

  PurchaseManager setEmptyImage (String image);

  PurchaseManager setEmptyDescription (String emptyDescription);

  PurchaseManager setEmptyGuidance (String emptyGuidance);

  PurchaseManager setSubtotalCaption (String subtotalCaption);

  PurchaseManager setPayButtonCaption (String payButtonCaption);

  void setPaymentTypeCaption (String paymentTypeCaption);

  PurchaseManager setClearPurchaseCaption (String clearPurchaseCaption);

  PurchaseManager setConfirmClearPurchaseCaption (String confirmClearPurchaseCaption);

  PurchaseManager setClearButtonVisible (boolean clearButtonVisible);

  void setCardExists (boolean cardExists);

  PurchaseManager setPurchaseActions (String actions);

  PurchaseManager setOpenTare (boolean openTare);

  PurchaseManager setDefer (boolean defer);

  PurchaseManager setDeferButtonCaption(String deferButtonCaption);

  PurchaseManager setDeferDescription(String deferDescription);

  void setCustomerAddress(String customerAddress, boolean hasAddress, String undecidedAddressCaption);

  PurchaseManager updateSubtotal (PurchaseTotals totals);

  void updatePositions (List<Position> positions);

  void applyRawKey (Key key);

  void copy ();

  boolean paste (String text);

  /** Изменить выбранное юридическое лицо */
  void setLegalEntity (String legalEntity);

  /** Изменить дополнительные реквизиты */
  void setAdditionalRequisite (String additionalRequisite);

  /** Изменить лицо, произведшее расчет */
  void setPaymentAgent (String paymentAgent);

  /**
   * Reads state from both sources: checkService supplies the current purchase entry for the
   * discount flag, and purchaseEntity supplies the card and legal entity data. A null current
   * entry would throw a NullPointerException after totals and positions are already updated.
   */
  default void updateCheck(PurchaseTotals totals, List<Position> positions, PurchaseEntity purchaseEntity, CheckService checkService) {
      updateSubtotal(totals);
      updatePositions(positions);
      // The discounts flag is true only when the current entry's state is exactly
      // StatePurchase.DISCOUNT; any other state sets it to false.
      setDiscountsCalculated(checkService.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);
      setCardExists(purchaseEntity.containsCard());
      // Calls getLegalEntityDescription with a null argument and forwards whatever it returns.
      setLegalEntity(purchaseEntity.getLegalEntityDescription(null));
  }
}
