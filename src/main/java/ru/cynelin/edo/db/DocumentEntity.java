package ru.cynelin.edo.db;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.EdoWayBillPosition;

/**
 * Entity для таблицы vs_edo_documents: состояние обработки документа ЭДО (приемка, уточнение, аннулирование,
 * подтверждения оператора) и позиции с принятым количеством и отсканированными кодами.
 */
@Entity
@Table(name = "vs_edo_documents")
public class DocumentEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column(name = "doc_flow_id")
	private String docFlowId;

	@Column(name = "doc_id")
	private String docId;

	@Column(name = "error_message")
	private String errorMessage;

	/** оператор подтвердил получение документа */
	@Column(name = "confirmed_notice")
	private boolean confirmedNotice;

	@Column(name = "accept_date")
	private LocalDateTime acceptDate;

	@Column(name = "accepted")
	private boolean accepted;

	@Column(name = "accepted_notice")
	private boolean acceptedNotice;

	/** отправлен титул покупателя */
	@Column(name = "send_customer_info")
	private boolean sendCustomerInfo;

	@Column(name = "send_customer_notice")
	private boolean sendCustomerNotice;

	/** отправлено уведомление об уточнении */
	@Column(name = "corrected")
	private boolean corrected;

	@Column(name = "corrected_notice")
	private boolean correctedNotice;

	@Column(name = "cancellation_received")
	private boolean cancellationReceived;

	@Column(name = "cancellation_sent")
	private boolean cancellationSent;

	@Column(name = "cancellation_resigned")
	private boolean cancellationResigned;

	@Column(name = "cancellation_rejected")
	private boolean cancellationRejected;

	@Column(name = "hub_sent")
	private boolean hubSent;

	@Column(name = "erp_sent")
	private boolean erpSent;

	@Transient
	private List<DocumentPositionEntity> positions = new ArrayList<>();

	public DocumentEntity() {
	}

	/**
	 * Состояние документа и его позиций для записи в БД
	 */
	public DocumentEntity(EdoWayBill wayBill) {
		this.docFlowId = wayBill.getDocFlowId();
		this.docId = wayBill.getDocId();
		this.errorMessage = wayBill.getErrorMessage();
		this.acceptDate = wayBill.getProcessDate();
		this.accepted = wayBill.isAccepted();
		this.acceptedNotice = wayBill.isAcceptedNotice();
		this.sendCustomerInfo = wayBill.isAccepted();
		this.corrected = wayBill.isCorrected();
		this.correctedNotice = wayBill.isCorrectedNotice();
		this.cancellationReceived = wayBill.isCancellationReceived();
		this.cancellationSent = wayBill.isCancellationSent();
		this.cancellationResigned = wayBill.isCancellationResigned();
		this.cancellationRejected = wayBill.isCancellationRejected();
		this.hubSent = wayBill.isHubSent();
		for (EdoWayBillPosition position : wayBill.getPositions().values()) {
			positions.add(new DocumentPositionEntity(this, position));
		}
	}

	/**
	 * Переносит сохраненное состояние в документ, прочитанный у оператора; позиции сопоставляются по identity
	 */
	public void applyTo(EdoWayBill wayBill) {
		wayBill.setErrorMessage(errorMessage)
				.setProcessDate(acceptDate)
				.setAccepted(accepted)
				.setAcceptedNotice(acceptedNotice)
				.setCorrected(corrected)
				.setCorrectedNotice(correctedNotice)
				.setCancellationReceived(cancellationReceived)
				.setCancellationSent(cancellationSent)
				.setCancellationResigned(cancellationResigned)
				.setCancellationRejected(cancellationRejected)
				.setHubSent(hubSent);
		for (DocumentPositionEntity position : positions) {
			EdoWayBillPosition target = wayBill.getPositions().get(position.getIdentity());
			if (target != null) {
				position.applyTo(target);
			}
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDocFlowId() {
		return docFlowId;
	}

	public String getDocId() {
		return docId;
	}

	public boolean isErpSent() {
		return erpSent;
	}

	public void setErpSent(boolean erpSent) {
		this.erpSent = erpSent;
	}

	public List<DocumentPositionEntity> getPositions() {
		return positions;
	}
}
