package ru.cynelin.edo.db;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import ru.cynelin.edo.AbstractEdoPlugin;
import ru.cynelin.edo.EdoTransaction;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.RawEdoDoc;
import ru.cynelin.edo.RawEdoDocStatus;

/**
 * Значения документооборота для фильтров и сортировки списка: отправитель, номер, даты, состояние.
 * Разбирается плагином один раз и хранится среди транзакций документооборота под ключом «VALUES».
 */
public class SimpleDocument extends RawEdoDoc {

	private final EdoWayBill wayBill;

	/**
	 * @param transactions транзакции одного документооборота: код транзакции - документ
	 * @throws Exception если плагин не смог разобрать документ
	 */
	public SimpleDocument(AbstractEdoPlugin plugin, Map<String, RawEdoDoc> transactions) throws Exception {
		this(mainDocument(transactions), plugin.mapWayBill(transactions));
	}

	private SimpleDocument(RawEdoDoc main, EdoWayBill wayBill) {
		super(main.getDocFlowId(), main.getDocId(), main.getReglamentCode(), "VALUES", null);
		this.wayBill = wayBill;
	}

	private static RawEdoDoc mainDocument(Map<String, RawEdoDoc> transactions) {
		RawEdoDoc main = transactions.get(EdoTransaction.MainDocument.getCode());
		return main != null ? main : transactions.values().iterator().next();
	}

	public EdoWayBill getWayBill() {
		return wayBill;
	}

	public String getSenderName() {
		return wayBill.getShipperName();
	}

	public String getDocNumber() {
		return wayBill.getNumber();
	}

	public LocalDate getDocDate() {
		return wayBill.getDate() != null ? wayBill.getDate().toLocalDate() : null;
	}

	@Override
	public LocalDateTime getAcceptDate() {
		return wayBill.getProcessDate();
	}

	public String getReceiverKpp() {
		return wayBill.getReceiverKpp();
	}

	public RawEdoDocStatus getStatus() {
		return wayBill.getRawStatus();
	}
}
