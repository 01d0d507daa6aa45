package ru.vallera.pos.cards.types;

import java.io.Serializable;

/**
 * Результат операции с бонусами карты в процессинге: номер операции и сумма (копейки).
 */
public class OperationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String operationId;

	private Long amount;

	public OperationInfo() {
	}

	public OperationInfo(String operationId, Long amount) {
		this.operationId = operationId;
		this.amount = amount;
	}

	public String getOperationId() {
		return operationId;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}
}
