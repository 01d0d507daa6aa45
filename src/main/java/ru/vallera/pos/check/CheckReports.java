package ru.vallera.pos.check;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.check.reports.ProductReportRow;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;

/**
 * Отчеты по закрытым (зарегистрированным) чекам продажи и возврата: по отделам и по товарам за смену,
 * проданные алкогольные позиции для списания остатков ЕГАИС. Суммы и количества берутся из позиций
 * (getSum, getQnty); удаленные позиции не учитываются.
 */
final class CheckReports {

	private CheckReports() {
	}

	/** Чек смены с номером shiftNumber на ФН fnNumber */
	static boolean inShift(PurchaseEntity purchase, Long shiftNumber, String fnNumber) {
		return purchase.getShift() != null && Objects.equals(purchase.getShift().getNumShift(), shiftNumber)
				&& Objects.equals(purchase.getShift().getEklzNum(), fnNumber);
	}

	/** Закрытые чеки продажи и возврата */
	static List<PurchaseEntity> closed(List<PurchaseEntity> purchases) {
		return purchases.stream().filter(p -> p.isRegistered() && p.isSaleOrRefund()).collect(Collectors.toList());
	}

	private static List<PositionEntity> positions(PurchaseEntity purchase) {
		return purchase.getPositions().stream().filter(p -> !Boolean.TRUE.equals(p.getDeleted())).collect(Collectors.toList());
	}

	private static long sum(PositionEntity position) {
		return position.getSum() == null ? 0L : position.getSum();
	}

	private static long qnty(PositionEntity position) {
		return position.getQnty() == null ? 0L : position.getQnty();
	}

	/**
	 * По строке на отдел (по номерам отделов): число и сумма позиций продажи и возврата; позиции без
	 * отдела - в отделе 0.
	 */
	static void fillDepartReport(DepartReport report, List<PurchaseEntity> purchases) {
		Map<Long, long[]> departs = new TreeMap<>();
		for (PurchaseEntity purchase : closed(purchases)) {
			int offset = purchase.isRefund() ? 2 : 0;
			for (PositionEntity position : positions(purchase)) {
				long[] counters = departs.computeIfAbsent(position.getDepartNumber() == null ? 0L : position.getDepartNumber(), d -> new long[4]);
				counters[offset]++;
				counters[offset + 1] += sum(position);
			}
		}
		departs.forEach((depart, c) -> report.getRecords().add(new DepartmentReport(depart, c[0], c[1], c[2], c[3])));
	}

	/** По строке на товар (в порядке первой продажи): проданное и возвращенное количество и суммы */
	static List<ProductReportRow> goodsRows(List<PurchaseEntity> purchases) {
		Map<String, ProductReportRow> rows = new LinkedHashMap<>();
		for (PurchaseEntity purchase : closed(purchases)) {
			boolean refund = purchase.isRefund();
			for (PositionEntity position : positions(purchase)) {
				ProductReportRow row = rows.computeIfAbsent(position.getItem(), item -> {
					ProductReportRow r = new ProductReportRow();
					r.setItem(item);
					r.setName(position.getName());
					r.setPrecision(position.getPrecision());
					r.setSoldCount(0L);
					r.setSoldSumm(0L);
					r.setReturnedCount(0L);
					r.setReturnedSumm(0L);
					return r;
				});
				if (refund) {
					row.setReturnedCount(row.getReturnedCount() + qnty(position));
					row.setReturnedSumm(row.getReturnedSumm() + sum(position));
				} else {
					row.setSoldCount(row.getSoldCount() + qnty(position));
					row.setSoldSumm(row.getSoldSumm() + sum(position));
				}
			}
		}
		return new ArrayList<>(rows.values());
	}

	/** Алкогольные позиции закрытых чеков продажи (без возвратов) */
	static List<SaleAlcoholReportPosition> sellingPositions(List<PurchaseEntity> purchases) {
		List<SaleAlcoholReportPosition> result = new ArrayList<>();
		for (PurchaseEntity purchase : closed(purchases)) {
			if (purchase.isRefund()) {
				continue;
			}
			positions(purchase).stream().filter(PositionSpiritsEntity.class::isInstance).map(PositionSpiritsEntity.class::cast)
					.map(CheckReports::selling).forEach(result::add);
		}
		return result;
	}

	/** Разливная продукция (нефасованный алкоголь справочника) */
	static boolean isKeg(PositionEntity position) {
		return position.getProduct() instanceof ProductSpiritsEntity && ((ProductSpiritsEntity) position.getProduct()).isUnpacked();
	}

	private static SaleAlcoholReportPosition selling(PositionSpiritsEntity position) {
		SaleAlcoholReportPosition result = new SaleAlcoholReportPosition();
		boolean keg = isKeg(position);
		result.setName(position.getName());
		result.setAlcCode(position.getAlcCode());
		result.setVCode(position.getAlcTypeCode());
		result.setExciseBarcode(position.getExciseBarcode());
		result.setKeg(keg);
		result.setAlcoholicContent(position.getAlcoholicContent() == null ? null : BigDecimal.valueOf(position.getAlcoholicContent()));
		result.setVolume(position.getVolume() == null ? null : BigDecimal.valueOf(position.getVolume()));
		// разливное продано в литрах, в акте списания оно в декалитрах
		BigDecimal amount = BigDecimalConverter.convertQuantity(qnty(position));
		result.setAmount(keg ? amount.divide(WriteOffMeasureType.DECILITRES.getLiters()) : amount);
		result.setPrice(position.getPriceEndBigDecimal());
		return result;
	}
}
