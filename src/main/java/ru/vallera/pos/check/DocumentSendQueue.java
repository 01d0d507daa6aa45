package ru.vallera.pos.check;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.LongSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ru.vallera.pos.registration.RegistrationEntity;

/**
 * Очередь отправки документов кассы на один сервер (Кабинет - hub, ERP - erp). Отметки об отправке и
 * счетчик неудачных попыток держатся здесь и, если касса работает с базой, пишутся в ch_document_sent.
 * Документ, который не ушел tryCount раз, больше не выдается, пока попытки не сброшены; чек, статус
 * которого сменился после отправки (отложенный удален), уходит снова.
 */
class DocumentSendQueue {

	/** Запись отметки документа в базу: отправлен ли, неудачные попытки, статус чека при отправке. */
	interface Marks {
		void write(DocumentEntity document, boolean sent, int tryCount, CheckStatus status);
	}

	/** Неудачные попытки отправки по документам. */
	private final Map<DocumentEntity, Integer> failures = Collections.synchronizedMap(new IdentityHashMap<>());
	/** Статус, с которым документ ушел (у денежных документов и отчетов - null): чек, статус которого сменился, уходит снова. */
	private final Map<DocumentEntity, CheckStatus> sentStatus = Collections.synchronizedMap(new IdentityHashMap<>());
	/** Ключи для документов без ключа: по ключу отправка потом отмечается. */
	private final LongSupplier ids;
	private final Marks marks;

	DocumentSendQueue(LongSupplier ids) {
		this(ids, (document, sent, tryCount, status) -> { });
	}

	DocumentSendQueue(LongSupplier ids, Marks marks) {
		this.ids = ids;
		this.marks = marks;
	}

	/** Отметки, прочитанные из базы: ключ документа, отправлен, неудачные попытки, статус чека при отправке. */
	void load(Collection<? extends DocumentEntity> documents, List<Object[]> rows) {
		failures.clear();
		sentStatus.clear();
		Map<Long, DocumentEntity> byId = documents.stream().filter(d -> d.getId() != null)
				.collect(Collectors.toMap(DocumentEntity::getId, d -> d, (first, second) -> first));
		for (Object[] row : rows) {
			DocumentEntity d = byId.get(((Number) row[0]).longValue());
			if (d != null && Boolean.TRUE.equals(row[1])) {
				sentStatus.put(d, row[3] == null ? null : CheckStatus.valueOf((String) row[3]));
			} else if (d != null && ((Number) row[2]).intValue() > 0) {
				failures.put(d, ((Number) row[2]).intValue());
			}
		}
	}

	/**
	 * Неотправленные документы с датой не раньше from и с числом неудач меньше tryCount: самый ранний
	 * и идущие за ним документы того же вида, потому что выдача уходит в Кабинет одним запросом
	 * вида своего первого документа.
	 */
	List<DocumentEntity> unsent(Collection<? extends DocumentEntity> documents, LocalDateTime from, int tryCount) {
		List<DocumentEntity> waiting = documents.stream()
				.filter(d -> kind(d) != null && !isSent(d) && failures(d) < tryCount)
				.filter(d -> date(d) != null && (from == null || !date(d).isBefore(from)))
				.sorted(Comparator.comparing(DocumentSendQueue::date)).collect(Collectors.toList());
		List<DocumentEntity> batch = new ArrayList<>();
		for (DocumentEntity document : waiting) {
			if (!batch.isEmpty() && kind(document) != kind(batch.get(0))) {
				break;
			}
			if (document.getId() == null) {
				document.setId(ids.getAsLong());
			}
			batch.add(document);
		}
		return batch;
	}

	/** Отмечает документ этого класса с этим ключом: отправлен или еще одна неудача. */
	void markSent(Collection<? extends DocumentEntity> documents, Class<? extends DocumentEntity> type, Long id, boolean sent) {
		documents.stream().filter(d -> d.getClass() == type && id != null && id.equals(d.getId())).forEach(d -> {
			if (sent) {
				failures.remove(d);
				sentStatus.put(d, d instanceof PurchaseEntity ? ((PurchaseEntity) d).getCheckStatus() : null);
			} else {
				sentStatus.remove(d);
				failures.merge(d, 1, Integer::sum);
			}
			marks.write(d, sent, failures(d), sentStatus.get(d));
		});
	}

	/** Снова дает попытки неотправленным документам с датой не раньше from. */
	void resetFailures(Collection<? extends DocumentEntity> documents, LocalDateTime from) {
		documents.stream().filter(d -> !isSent(d))
				.filter(d -> date(d) != null && (from == null || !date(d).isBefore(from))).forEach(d -> {
					if (failures.remove(d) != null) {
						marks.write(d, false, 0, null);
					}
				});
	}

	/** Отправит заново документы смен ФН с номерами от fromShift до toShift (null - до последней). */
	void resend(Collection<? extends DocumentEntity> documents, String fnNumber, Long fromShift, Long toShift) {
		Predicate<ShiftEntity> inRange = sh -> Objects.equals(sh.getEklzNum(), fnNumber) && sh.getNumShift() != null
				&& (fromShift == null || sh.getNumShift() >= fromShift) && (toShift == null || sh.getNumShift() <= toShift);
		documents.stream().filter(d -> d.getShift() != null && inRange.test(d.getShift())).forEach(d -> {
			sentStatus.remove(d);
			failures.remove(d);
		});
	}

	private boolean isSent(DocumentEntity document) {
		return sentStatus.containsKey(document)
				&& (!(document instanceof PurchaseEntity) || sentStatus.get(document) == ((PurchaseEntity) document).getCheckStatus());
	}

	private int failures(DocumentEntity document) {
		return failures.getOrDefault(document, 0);
	}

	/**
	 * Вид запроса, которым документ уходит в Кабинет; null - документ не отправляется (чек, которому
	 * еще не задан статус: закрыт, аннулирован, отложен, удален; или документ другого вида).
	 */
	private static Class<?> kind(DocumentEntity document) {
		if (document instanceof PurchaseEntity) {
			return ((PurchaseEntity) document).getCheckStatus() != null ? PurchaseEntity.class : null;
		}
		if (document instanceof MoneyEntity || document instanceof IntroductionEntity || document instanceof WithdrawalEntity) {
			return MoneyEntity.class;
		}
		if (document instanceof ReportShiftEntity || document instanceof RegistrationEntity) {
			return document.getClass();
		}
		return null;
	}

	/** Дата документа: закрытия, а у незакрытого (отложенного) - создания. */
	private static LocalDateTime date(DocumentEntity document) {
		return document.getDateCommit() != null ? document.getLocalDateTimeCommit() : document.getLocalDateTimeCreate();
	}
}
