package ru.vallera.pos.check;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.registration.RegistrationEntity;

/**
 * Условия отбора документов, которые хранит в памяти CheckServiceImpl: поиск отложенных чеков по
 * тексту, поиск чеков по номеру документа и по диапазонам, документ для хаба по типу и номеру.
 */
final class DocumentSearch {

	/** Дата и время создания отложенного чека так, как их показывает экран поиска. */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	/** Условие "нет исходного чека продажи", как его пишут сценарии поиска чека. */
	private static final String[] NO_SALE_PURCHASE = { "AND sp.id IS NULL", "AND p.salePurchase IS NULL" };

	private DocumentSearch() {
	}

	static String createDate(PurchaseEntity purchase) {
		return purchase.getDateCreate() == null ? null : purchase.getLocalDateTimeCreate().format(DATE);
	}

	static String createTime(PurchaseEntity purchase) {
		return purchase.getDateCreate() == null ? null : purchase.getLocalDateTimeCreate().format(TIME);
	}

	/** Текст суммы для поиска: запятая считается десятичной точкой. */
	static String sumText(String sum) {
		return StringUtils.replace(StringUtils.trim(sum), ",", ".");
	}

	/**
	 * Документ с этим номером: штрихкод - номер смены и номер чека, QR-код - номер ФД и номер ФН
	 * (без номера ФН - любой ФН).
	 */
	static Predicate<DocumentEntity> byNumber(DocumentNumber number) {
		if (number.getDocumentNumberType().isBarcode()) {
			return d -> d.getShift() != null && Objects.equals(d.getShift().getNumShift(), number.getShiftNumber())
					&& Objects.equals(d.getNumber(), number.getPurchaseNumber());
		}
		return d -> isFd(d, number.getFDNumber())
				&& (number.getFnNumber() == null || Objects.equals(number.getFnNumber(), fnNumber(d)));
	}

	private static boolean isFd(DocumentEntity document, Long fdNumber) {
		return fdNumber != null && (String.valueOf(fdNumber).equals(document.getFiscalDocNum())
				|| document instanceof PurchaseEntity && fdNumber.equals(((PurchaseEntity) document).getFiscalDocumentNumber()));
	}

	/** Номер ФН документа: у регистрации - свой, у остальных - ФН смены. */
	static String fnNumber(DocumentEntity document) {
		if (document instanceof RegistrationEntity) {
			return ((RegistrationEntity) document).getFnNumber();
		}
		return document.getShift() != null ? document.getShift().getEklzNum() : null;
	}

	/**
	 * Чек закрыт в эти даты, время (с точностью до минуты) и с итогом в этих пределах; граница
	 * null не ограничивает.
	 */
	static Predicate<PurchaseEntity> inRanges(LocalDate dateFrom, LocalDate dateTo, LocalTime timeFrom, LocalTime timeTo, Long totalFrom,
			Long totalTo) {
		return p -> {
			LocalDateTime commit = p.getLocalDateTimeCommit();
			if (commit == null) {
				return false;
			}
			LocalDate date = commit.toLocalDate();
			LocalTime time = commit.toLocalTime().truncatedTo(ChronoUnit.MINUTES);
			long total = p.getTotalSum();
			return (dateFrom == null || !date.isBefore(dateFrom)) && (dateTo == null || !date.isAfter(dateTo))
					&& (timeFrom == null || !time.isBefore(timeFrom))
					&& (timeTo == null || !time.isAfter(timeTo)) && (totalFrom == null || total >= totalFrom)
					&& (totalTo == null || total <= totalTo);
		};
	}

	/**
	 * Дополнительное условие отбора, написанное сценарием текстом запроса к базе. В памяти
	 * понимается только условие "у чека нет исходного чека продажи" (как его пишут сценарии).
	 *
	 * @throws IllegalArgumentException другое условие
	 */
	static Predicate<PurchaseEntity> where(String additionalWhere) {
		String condition = StringUtils.normalizeSpace(additionalWhere);
		if (StringUtils.isEmpty(condition)) {
			return p -> true;
		}
		for (String known : NO_SALE_PURCHASE) {
			if (known.equalsIgnoreCase(condition)) {
				return p -> p.getSalePurchase() == null;
			}
		}
		throw new IllegalArgumentException("Условие отбора чеков не поддерживается: " + additionalWhere);
	}

	/**
	 * Класс документов по типу, которым хаб запрашивает документ (FnDocumentRequestType).
	 *
	 * @throws IllegalArgumentException неизвестный тип
	 */
	static Class<? extends DocumentEntity> documentType(String type) {
		switch (StringUtils.upperCase(StringUtils.trimToEmpty(type))) {
			case "PURCHASES":
				return PurchaseEntity.class;
			case "SHIFTS":
				return ReportShiftEntity.class;
			case "REGISTRATION":
				return RegistrationEntity.class;
			default:
				throw new IllegalArgumentException("Неизвестный тип документа: " + type);
		}
	}
}
