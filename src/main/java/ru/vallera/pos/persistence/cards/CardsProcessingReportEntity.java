package ru.vallera.pos.persistence.cards;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Сущность для хранения отчета о загрузке БД по картам в ЭкоСистему
 *
 *
 */

@Entity
@Table(name = "cards_processing_reports")
public class CardsProcessingReportEntity implements Serializable {

	/**
	 * JPA needs this constructor to build entities from rows.
	 */
	public CardsProcessingReportEntity() {
	}

	private static final long serialVersionUID = 1L;

        /**
         * Идентификатор строки
         */
        @Id
        @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "hib_seq")
        @SequenceGenerator(name = "hib_seq", sequenceName = "hibernate_sequence")
        @Column(name = "id")
	private Long id;
	/**
	 * Идентификатор выгрузки
	 */
        @Column(name = "file_id", nullable = false)
	private Long fileId;

	/**
	 * Тип объекта
	 */
        @Column(name = "card_object_type", length = 30)
	private String cardObjectType;

	/**
	 * Идентификатор объекта
	 */
        @Column(name = "card_object_id")
	private Long cardObjectId;

	/**
	 * Флаг прохождения проверки или ошибки
	 */
        @Column(name = "processing_status", nullable = false)
	private boolean status = false;

	/**
	 * Дата проверки
	 */
        @Column(name = "report_date", nullable = true)
        @Temporal(TemporalType.TIMESTAMP)
	private Date reportDate;


	/**
	 * Equal when fileId, cardObjectType and cardObjectId all match; id, status and reportDate are
	 * ignored. Two rows for the same object in the same file therefore count as one in a set. If
	 * any of the three is null on the argument, the result is false unless it is this same instance.
	 */
	@Override
	public boolean equals(Object obj) {
		CardsProcessingReportEntity param = null;
		boolean result = (obj == this);
		if (obj instanceof CardsProcessingReportEntity) {
			param = (CardsProcessingReportEntity) obj;
			if (param.getFileId() != null && param.getFileId().equals(this.getFileId()) &&
				param.getCardObjectType() != null && param.getCardObjectType().equals(this.getCardObjectType()) &&
				param.getCardObjectId() != null && param.getCardObjectId().equals(this.getCardObjectId())) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Uses only cardObjectId, which equal objects always share, so it stays consistent with
	 * equals; null hashes to 0.
	 */
	@Override
	public int hashCode() {
		return this.getCardObjectId() == null ? 0 : this.getCardObjectId().hashCode();
	}

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public String getCardObjectType() {
		return cardObjectType;
	}

	public void setCardObjectType(String cardObjectType) {
		this.cardObjectType = cardObjectType;
	}

	public Long getCardObjectId() {
		return cardObjectId;
	}

	public void setCardObjectId(Long cardObjectId) {
		this.cardObjectId = cardObjectId;
	}

	public boolean isStatus() {
		return status;
	}

	/**
	 * The column is non-null; a new report starts with false.
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}

	public Date getReportDate() {
		return reportDate;
	}

	public void setReportDate(Date reportDate) {
		this.reportDate = reportDate;
	}

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

}
