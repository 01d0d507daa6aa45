/*
 * Builds the shift report payload sent to the hub, either from a stored shift report entity or
 * field by field through chained setters on an empty instance. The entity constructor copies
 * identifying and fiscal fields for every report. It fills cash totals and per-purchase-type
 * counters only for closing reports, so opening reports leave those fields null. ShiftRequestData
 * creates one instance per entity through that constructor.
 */
package ru.cynelin.start.server.hub.domain.documents.shifts;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.ReportShiftEntity;
import ru.vallera.pos.check.ReportShiftType;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.domain.CashierMetaFactory;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseType;
import ru.cynelin.utils.time.DateConverters;

public class ShiftData implements BaseRequestData {

  private static final long serialVersionUID = 4202356108809555785L;

  /**
   * Shift number taken from the shift entity; being primitive, it is 0 after the no-arg
   * constructor until set.
   */
  private long shift;
  /**
   * Number of the report document itself, separate from the shift number above.
   */
  private Long number;
  // ДАТА-ВРЕМЯ ФОРМИРОВАНИЯ ДОКУМЕНТА
  private ZonedDateTime date;
  /**
   * Only OPEN_SHIFT or CLOSE_SHIFT; the entity constructor maps every report type other than
   * CLOSE_SHIFT to OPEN_SHIFT.
   */
  private ShiftType type;
  // ЗАВОДСКОЙ НОМЕР ФИСКАЛЬНОГО НАКОПИТЕЛЯ
  private String numberFn;
  // НОМЕР ФИСКАЛЬНОГО ДОКУМЕНТА
  private Long numberFd;
  // ФИСКАЛЬНЫЙ ПРИЗНАК ДОКУМЕНТА
  private String fiscalSign;
  // ДАННЫЕ О КАССИРЕ
  private CashierMeta cashier;
  // СУММА ДЕНЕГ В КАССЕ НА НАЧАЛО СМЕНЫ
  private Long sumCashBegin;
  // СУММА ДЕНЕГ В КАССЕ НА КОНЕЦ СМЕНЫ
  private Long sumCashEnd;
  // КОЛИЧЕСТВО РАСХОДНЫХ ОПЕРАЦИЙ ПО СМЕНЕ
  private Long countCashOut;
  // КОЛИЧЕСТВО ПРИХОДНЫХ ОПЕРАЦИЙ ПО СМЕНЕ
  private Long countCashIn;
  /**
   * Null for opening reports; for closing reports it holds exactly four entries in the order SALE,
   * REFUND, OUTFLOW, OUTFLOW_REFUND.
   */
  private List<PurchaseTypeCounters> counters;

  /**
   * Precondition: report must be a ReportShiftEntity, or the cast throws ClassCastException; its
   * shift, session and session user are dereferenced without null checks.
   */
  public ShiftData(DocumentEntity report) {
    ReportShiftEntity shiftEntity = (ReportShiftEntity) report;
    shift = shiftEntity.getShift().getNumShift();
    number = shiftEntity.getNumber();
    date = DateConverters.toZonedDateTime(shiftEntity.getDateCommit());
    numberFn = shiftEntity.getShift().getEklzNum();
    numberFd = shiftEntity.getFiscalDocumentNumber();
    fiscalSign = shiftEntity.getFiscalDocumentSign();
    cashier = CashierMetaFactory.INSTANCE.createMetaFromUserEntity(shiftEntity.getSession().getUser());
    sumCashBegin = shiftEntity.getSumCashBegin();
    // Any report type that is not CLOSE_SHIFT is treated as an opening report and gets no end sum,
    // cash in/out counts or counters.
    if (shiftEntity.getReportShiftType() != ReportShiftType.CLOSE_SHIFT) {
      type = ShiftType.OPEN_SHIFT;
    } else {
      type = ShiftType.CLOSE_SHIFT;
      sumCashEnd = shiftEntity.getSumCashEnd();
      countCashIn = shiftEntity.getCountCashIn();
      countCashOut = shiftEntity.getCountCashOut();
      counters = new ArrayList<>();
      counters.add(new PurchaseTypeCounters(PurchaseType.SALE, shiftEntity.getCountCashPurchase(),
          shiftEntity.getCountCashlessPurchase(), shiftEntity.getSumCashPurchase(),
          shiftEntity.getSumCashlessPurchase(), shiftEntity.getSumPurchase()));
      counters
          .add(new PurchaseTypeCounters(PurchaseType.REFUND, shiftEntity.getCountCashReturn(),
              shiftEntity.getCountCashlessReturn(), shiftEntity.getSumCashReturn(),
              shiftEntity.getSumCashlessReturn(), shiftEntity.getSumReturn()));
      // Outflow has no cashless split, so the cashless count and sum are passed as null, and the
      // fiscal outflow sum serves as both the cash sum and the total.
      counters.add(new PurchaseTypeCounters(PurchaseType.OUTFLOW, shiftEntity.getCountOutflow(), null,
          shiftEntity.getOutflowSumFiscal(), null, shiftEntity.getOutflowSumFiscal()));
      // Same shape as OUTFLOW, using the outflow return count and the fiscal outflow return sum
      // for both cash sum and total.
      counters.add(new PurchaseTypeCounters(PurchaseType.OUTFLOW_REFUND, shiftEntity.getCountOutflowReturn(),
          null, shiftEntity.getOutflowSumReturnFiscal(), null,
          shiftEntity.getOutflowSumReturnFiscal()));
    }

  }

  /**
   * Empty instance for filling through the fluent setters; cash sums, cash in/out counts and
   * counters have no setters and stay null.
   */
  public ShiftData() {
  }

  /**
   * Each setter returns this, so calls can be chained on one instance.
   */
  public ShiftData setShift(long shift) {
    this.shift = shift;
    return this;
  }

  /**
   * Takes a primitive, so this setter cannot store null; the value is boxed into the Long field.
   */
  public ShiftData setNumber(long number) {
    this.number = number;
    return this;
  }

  public ShiftData setDate(ZonedDateTime date) {
    this.date = date;
    return this;
  }

  public ShiftData setType(ShiftType type) {
    this.type = type;
    return this;
  }

  public ShiftData setCashier(CashierMeta cashier) {
    this.cashier = cashier;
    return this;
  }

  public ShiftData setNumberFd(Long numberFd) {
    this.numberFd = numberFd;
    return this;
  }

  public ShiftData setFiscalSign(String fiscalSign) {
    this.fiscalSign = fiscalSign;
    return this;
  }

  public ShiftData setNumberFn(String numberFn) {
    this.numberFn = numberFn;
    return this;
  }
}
