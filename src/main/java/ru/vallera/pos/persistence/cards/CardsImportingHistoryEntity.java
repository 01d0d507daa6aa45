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
 * Запись журнала импорта файлов с картами: какой файл и когда обработан.
 */
@Entity
@Table(name = "cards_importing_history")
public class CardsImportingHistoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public CardsImportingHistoryEntity() {
	}

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "hib_seq")
	@SequenceGenerator(name = "hib_seq", sequenceName = "hibernate_sequence")
	@Column(name = "id")
	private Long id;

	/** идентификатор импортированного файла */
	@Column(name = "file_id", nullable = false)
	private Long fileId;

	@Column(name = "processed_at", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date processedAt;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public Date getProcessedAt() {
		return processedAt;
	}

	public void setProcessedAt(Date processedAt) {
		this.processedAt = processedAt;
	}
}
