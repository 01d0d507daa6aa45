/*
 * JPA entity mapped to table cards_pending_operation, one row per card operation not yet finished.
 * It records the origin (store, optional till and card number, purchase, client, shift), the
 * operation kind and transaction concerned, and retry bookkeeping: last attempt time, last error
 * and an attempt count. CardsDao saves these rows, reads open ones of a given type up to a limit,
 * updates them with an error message and deletes them.
 */
package ru.vallera.pos.persistence.cards;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Отложенная операция по картам, хранящаяся для повторных попыток выполнения.
 *
 */

@Entity
@Table(name = "cards_pending_operation")
public class CardsPendingOperationEntity implements Serializable {

	/**
	 * JPA needs this no-argument constructor to build rows it reads; a new instance has null date,
	 * store, type and transactionId, whose columns are non-null, so set them before saving.
	 */
	public CardsPendingOperationEntity() {
	}
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
        /**
         * The id stays null until the entity is persisted, then comes from the database sequence
         * hibernate_sequence, the same sequence CardsProcessingReportEntity draws its ids from.
         */
        @Id
        @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "hib_seq")
        @SequenceGenerator(name = "hib_seq", sequenceName = "hibernate_sequence")
        @Column(name = "id")
	private Long id;

        /**
         * Required creation moment, stored with both date and time of day.
         */
        @Column(name = "created", nullable = false)
        @Temporal(TemporalType.TIMESTAMP)
	private Date date;

        @Column(name = "store_id", nullable = false, length = 32)
	private String store;

        /**
         * Till and card number may stay null; store, creation date, type, transaction id and
         * attempt count are the required columns.
         */
        @Column(name = "cash_id", nullable = true, length = 32)
	private String cash;
        @Column(name = "card_number", nullable = true, length = 64)
	private String cardNumber;

	/***
	 * Тип операции.
	 */
        @Column(name = "operation_type", nullable = false, length = 64)
        @Enumerated(EnumType.STRING)
	private CardsPendingOperation type;

	/**
	 * Идентификатор операции, для которой была попытка отменить списание.
	 */
        @Column(name = "transaction_id", nullable = false, length = 4096)
	private String transactionId;
	/**
	 * Причина, по которой операция еще не завершена (обычно ошибочные ответы от счетчика).
	 */
        @Column(name = "reason", nullable = true, length = 4096)
	private String reason;

	/**
	 * Дата и время последней попытки выполнение операции.
	 */
        @Column(name = "last_attempt_date", nullable = true)
        @Temporal(TemporalType.TIMESTAMP)
	private Date lastAttemptDate;

	/**
	 * Причина ошибки попытки выполнения операции.
	 */
        @Column(name = "last_attempt_error", nullable = true, length = 4096)
	private String lastAttemptError;

	/**
	 * Количество попыток выполнения операции.
	 */
        @Column(name = "number_of_attempts", nullable = false)
	private int numberOfAttempts;

        /**
         * Идентификатор покупки в базе (ID операции функциональности, обеспечившей создание записи)
         */
        @Column(name = "id_purchase")
        private Long idPurchase;

        /**
         * ID клиента (опционально)
         */
        @Column(name = "guid_client")
        private Long guidClient;

        /**
         * Номер смены, при которой было наложено списание
         */
        @Column(name = "shift_num")
        private Long shiftNum;

	public void setDate(Date date) {
		this.date = date;
	}
	public Date getDate() {
		return date;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getStore() {
		return store;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getCash() {
		return cash;
	}
	/**
	 * The type is the key CardsDao.getPendingOperations filters by, so a row with the wrong type
	 * is never picked up for that kind of operation.
	 */
	public void setType(CardsPendingOperation type) {
		this.type = type;
	}
	public CardsPendingOperation getType() {
		return type;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getReason() {
		return reason;
	}
	/**
	 * Setting the last attempt date or error does not change numberOfAttempts; a caller recording
	 * an attempt sets date, error and count separately.
	 */
	public void setLastAttemptDate(Date lastAttemptDate) {
		this.lastAttemptDate = lastAttemptDate;
	}
	public Date getLastAttemptDate() {
		return lastAttemptDate;
	}
	public void setLastAttemptError(String lastAttemptError) {
		this.lastAttemptError = lastAttemptError;
	}
	public String getLastAttemptError() {
		return lastAttemptError;
	}
	/**
	 * Primitive int, so the count is never null and reads as 0 for a new operation.
	 */
	public void setNumberOfAttempts(int numberOfAttempts) {
		this.numberOfAttempts = numberOfAttempts;
	}
	public int getNumberOfAttempts() {
		return numberOfAttempts;
	}
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        /**
         * Purchase id, client id and shift number are nullable columns and may be left null when
         * not known.
         */
        public Long getIdPurchase() {
            return idPurchase;
        }

        public void setIdPurchase(Long idPurchase) {
            this.idPurchase = idPurchase;
        }

        public Long getGuidClient() {
            return guidClient;
        }

        public void setGuidClient(Long guidClient) {
            this.guidClient = guidClient;
        }

        public Long getShiftNum() {
            return shiftNum;
        }

        public void setShiftNum(Long shiftNum) {
            this.shiftNum = shiftNum;
        }
}
