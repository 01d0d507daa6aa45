package ru.vallera.viki.product;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.utils.BigDecimalConverter;

/**
 * Обертка {@link ProductEntity}, для хранения промежуточной информации
 */
public class ProductHandler {
  private ProductEntity product;
  private InsertType insertType;
  /**
   * Флаг, указывающий на то, что пробит или будет пробит "возврат"
   */
  private boolean refund;
  /**
   * Флаг, показывающий что пробита операция "открытие тары"
   */
  private boolean tareOpen;
  /**
   * Флаг, показывающий, что пробита операция "вскрытие упаковки"
   */
  private boolean packaging;
  /**
   * Флаг свидетельствует о том, что изменение количества разрешено
   */
  private boolean canChangeQuantity = true;
  /**
   * Флаг, свидетельствует о том, что свертка {@link ProductHandler} разрешена
   */
  private boolean collapsible = true;
  /**
   * Срок, на который действует тарификация товара
   */
  private Duration expirationDuration;
  /**
   * Дата окончания срока действия тарификации товара
   */
  private LocalDateTime tareExpirationDate;
  /**
   * Номер структурной единицы товара, из которой предполагается продажа разливных напитков
   */
  private Integer tap;
  /**
   * Флаг, указывающий на то, что невозвратные остатки будут списаны
   */
  private boolean writeOffRest = true;
  /**
   * Количество, может быть скорректировано пользователем
   */
  private Long quantity;
  /**
   * Остаток количества для открытого товара
   */
  private Long leftQuantity;
  /**
   * Цена. При инициализации предполагается приравнять {@link ProductPrice#getPrice()}
   */
  private Long price;
  /**
   * Идентификатор запроса в ГАЦ при повторной отправке (отправляется при запросе в ГАЦ)
   */
  private String reqId;
  /**
   * Таймстемп для идентификации запроса в ГАЦ при повторной отправке (отправляется при запросе в ГАЦ)
   */
  private Long reqTimestamp;
  /**
   * Гуид инстанса генератора (отправляется при запросе в ГАЦ)
   */
  private String reqInst;
  /**
   * Версия инстанса (отправляется при запросе в ГАЦ)
   */
  private String reqVersion;
  /**
   * Признак того, что эта позиция была обновлена из ГАЦ
   */
  private boolean isUpdate;
  /**
   * Данные по ветеринарному сопровождению товара
   */
  private VeterinaryData veterinaryData;

  public ProductHandler(ProductEntity product) {
    // A product created without an explicit way of adding it is treated as added from the menu.
    this(product, InsertType.Menu);
  }
  public ProductHandler(ProductEntity product, InsertType insertType, boolean isUpdate) {
    // The flag is assigned after delegation, so updateProduct always runs with isUpdate still
    // false.
    this(product, insertType);
    this.isUpdate = isUpdate;
  }

  public ProductHandler(ProductEntity product, InsertType insertType) {
    updateProduct(product, insertType);
  }

  public ProductHandler(ProductEntity product, InsertType insertType, Long quantity, Long cost) {
    this(product, insertType);
    // The quantity is kept in thousandths, so a precision of 1.0 gives 1000. The cast truncates
    // any fraction beyond the third decimal place.
    long defaultQuantity = (long)(product.getPrecision() * 1000);
    this.quantity = ObjectUtils.defaultIfNull(quantity, defaultQuantity);

    if(this.quantity == null || cost == null)
      return;

    // цена, как отношение суммы к количеству
    price = BigDecimalConverter.convertMoney(BigDecimalConverter.convertMoney(cost)
        .divide(BigDecimalConverter.convertQuantity(this.quantity), RoundingMode.HALF_UP));
  }

  public ProductEntity getProduct() {
    return product;
  }

  public void setProduct(ProductEntity product) {
    this.product = product;
  }

  /**
   * This always resets the price to the catalog price, discarding a price that was set earlier.
   */
  public void updateProduct(ProductEntity product, InsertType insertType) {
    this.product = product;
    this.insertType = insertType;
    this.price = product.getPrice().getPrice();

    // Spirits that need an excise mark return before the marking check, so their quantity and
    // collapse flags stay as they were.
    if (product instanceof ProductSpiritsEntity) {
      if (((ProductSpiritsEntity) product).isNeedExciseMark()) {
        return;
      }
    }

    // These flags are only ever cleared here, never restored. Calling this again with an unmarked
    // product keeps a previous false.
    if (this.product.isMarked()) {
      canChangeQuantity = false;
      collapsible = false;
    }
  }

  /**
   * Способ, которым был добавлен товар
   */
  public InsertType getInsertType() {
    return insertType;
  }

  public void setInsertType(InsertType insertType) {
    this.insertType = insertType;
  }

  /**
   * Указывает на то, что был пробит или будет пробит "возврат"
   */
  public boolean isRefund() {
    return refund;
  }

  public void setRefund(boolean refund) {
    this.refund = refund;
  }

  /**
   * Возвращает {@code true} если пробита операция "Открытие тары"
   */
  public boolean isTareOpen() {
    return tareOpen;
  }

  public ProductHandler setTareOpen(boolean tareOpen) {
    this.tareOpen = tareOpen;
    return this;
  }

  /**
   * Возвращает признак того, что это позиция была обновлена из ГАЦ
   */
  public boolean isUpdate() {
    return isUpdate;
  }

  public void setUpdate(boolean update) {
    isUpdate = update;
  }

  /**
   * Идентификатор запроса в ГАЦ при повторной отправке
   */
  public String getReqId() {
    return reqId;
  }

  public void setReqId(String reqId) {
    this.reqId = reqId;
  }

  /**
   * Таймстемп для идентификации запроса в ГАЦ при повторной отправке
   */
  public Long getReqTimestamp() {
    return reqTimestamp;
  }

  public void setReqTimestamp(Long reqTimestamp) {
    this.reqTimestamp = reqTimestamp;
  }

  /**
   * Количество, может быть скорректировано пользователем
   */
  public Long getQuantity() {
    return quantity;
  }

  public void setQuantity(Long quantity) {
    this.quantity = quantity;
  }

  /**
   * Возвращает признак того, что можно ли корректировать количество
   */
  public boolean isCanChangeQuantity() {
    return canChangeQuantity;
  }

  public void setCanChangeQuantity(boolean canChangeQuantity) {
    this.canChangeQuantity = canChangeQuantity;
  }

  /**
   * Разрешает или запрещает свертку {@link ProductHandler}
   */
  public void setCollapsible(boolean collapsible) {
    this.collapsible = collapsible;
  }

  /**
   * Устанавливает одновременно признаки свертки и изменения количества
   */
  public void setCollapsableAndCanChangeQuantity(boolean collapsableAndCanChangeQuantity) {
    // Both flags always receive the same value, unlike updateProduct, which only clears them.
    setCollapsible(collapsableAndCanChangeQuantity);
    setCanChangeQuantity(collapsableAndCanChangeQuantity);
  }

  /**
   * Возвращает признак того, что разрешена свертка {@link ProductHandler}
   */
  public boolean isCollapsible() {
    return collapsible;
  }

  /**
   * Возвращает {@code true} в случае, когда в качестве обертки используется для операции "вскрытие упаковки"
   */
  public boolean isPackaging() {
    return packaging;
  }

  public ProductHandler setPackaging(boolean packaging) {
    this.packaging = packaging;
    return this;
  }

  /**
   * Цена. При инициализации предполагается приравнять {@link ProductPrice#getPrice()}
   */
  public Long getPrice() {
    return price;
  }

  public ProductHandler setPrice(Long price) {
    this.price = price;
    return this;
  }

  /**
   * Возвращает {@code true}, если товар добавлен сканером и найден по штрихкоду
   */
  public boolean isFoundByBarcodeFromScanner(){
    // A null product yields false rather than throwing.
    return insertType == InsertType.Scanner && Optional.ofNullable(product).map(ProductEntity::isFoundByBarcode).orElse(false);
  }

  /**
   * Возвращает остаток количества для открытого товара
   */
  public Long getLeftQuantity() {
    return leftQuantity;
  }

  /**
   * Устанавливает остаток количества для открытого товара
   */
  public void setLeftQuantity(Long leftQuantity) {
    this.leftQuantity = leftQuantity;
  }

  /**
   * Возвращает срок, на который действует тарификация товара
   */
  public Duration getExpirationDuration() {
    return expirationDuration;
  }

  /**
   * Устанавливает срок, на который действует тарификация товара
   */
  public void setExpirationDuration(Duration expirationDuration) {
    this.expirationDuration = expirationDuration;
  }

  /**
   * Возвращает дату окончания срока действия тарификации товара
   */
  public LocalDateTime getTareExpirationDate() {
    return tareExpirationDate;
  }

  /**
   * Устанавливает дату окончания срока действия тарификации товара
   */
  public void setTareExpirationDate(LocalDateTime tareExpirationDate) {
    this.tareExpirationDate = tareExpirationDate;
  }

  /**
   * Номер структурной единицы товара, из которой предполагается продажа разливных напитков
   */
  public Integer getTap() {
    return tap;
  }

  /**
   * Устанавливает номер структурной единицы товара, из которой предполагается продажа разливных напитков
   */
  public void setTap(Integer tap) {
    this.tap = tap;
  }

  /**
   * {@code true} означает, что невозвратные остатки будут списаны
   */
  public boolean isWriteOffRest() {
    return writeOffRest;
  }

  /**
   * Устанавливает признак списания невозвратных остатков
   * @param writeOffRest {@code false} в случае, когда нет желания списывать остаток
   */
  public void setWriteOffRest(boolean writeOffRest) {
    this.writeOffRest = writeOffRest;
  }

  /**
   * Устанавливает данные по ветеринарному сопровождению товара
   */
  public void setVeterinaryData(VeterinaryData veterinaryData) {
    this.veterinaryData = veterinaryData;
  }

  /**
   * Возвращает данные по ветеринарному сопровождению товара
   */
  public VeterinaryData getVeterinaryData() {
    return veterinaryData;
  }

  /**
   * Возвращает GUID инстанса генератора (отправляется при запросе в ГАЦ при повторной отправке)
   */
  public String getReqInst() {
    return reqInst;
  }

  public void setReqInst(String reqInst) {
    this.reqInst = reqInst;
  }

  /**
   * Возвращает версию инстанса генератора (отправляется при запросе в ГАЦ при повторной отправке)
   */
  public String getReqVersion() {
    return reqVersion;
  }

  public void setReqVersion(String reqVersion) {
    this.reqVersion = reqVersion;
  }

  /**
   * Признак того, что в чек нужно пробить количество, указанное в {@link #quantity}
   */
  public boolean useHandlerQuantity() {
    // Without a quantity or a product, the quantity from the product is used instead.
    if(quantity == null || product == null)
      return false;

    // A null ERP id counts as no parts. Only an id with exactly three ';'-separated parts whose
    // third part is "1" forces the handler quantity.
    String[] ids = Optional.ofNullable(product.getErpId()).map(s -> s.split(";")).orElse(new String[0]);
    if (ids.length == 3 && "1".equals(ids[2]))
      return true;

    // This compares the precision with the quantity in units. compareTo ignores scale, so
    // precision 1.0 and quantity 1000 (1.000) match and give false, while 1500 gives true.
    return BigDecimal.valueOf(product.getPrecision()).compareTo(BigDecimal.valueOf(quantity).movePointLeft(3)) != 0;
  }
}
