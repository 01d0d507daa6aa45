package ru.cynelin.edo.db;

import java.math.BigDecimal;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.edo.EdoWayBillPosition;
import ru.cynelin.start.catalog.Tax;

/**
 * Entity для таблицы vs_edo_document_positions: что сделано с позицией документа ЭДО при приемке
 */
@Entity
@Table(name = "vs_edo_document_positions")
public class DocumentPositionEntity {

	/** разделитель отсканированных кодов: перевода строки в кодах маркировки не бывает */
	private static final String CODES_SEPARATOR = "\n";

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@ManyToOne
	@JoinColumn(name = "id_document")
	private DocumentEntity document;

	@Column(name = "identity")
	private String identity;

	@Column(name = "real_quantity")
	private BigDecimal realQuantity;

	@Column(name = "tax")
	private String tax;

	@Column(name = "simple_barcode")
	private String simpleBarcode;

	@Column(name = "box_barcode")
	private String boxBarcode;

	@Column(name = "block_barcode")
	private String blockBarcode;

	@Column(name = "scanned_barcodes")
	private String scannedBarcodes;

	public DocumentPositionEntity() {
	}

	public DocumentPositionEntity(DocumentEntity document, EdoWayBillPosition position) {
		this.document = document;
		this.identity = position.getIdentity();
		this.realQuantity = position.getRealQuantity();
		this.tax = position.getTax() != null ? position.getTax().name() : null;
		this.simpleBarcode = position.getSimpleBarcode();
		this.boxBarcode = position.getBoxBarcode();
		this.blockBarcode = position.getBlockBarcode();
		this.scannedBarcodes = String.join(CODES_SEPARATOR, position.getScannedExciseBarcodes());
	}

	/**
	 * Переносит сохраненные данные приемки в позицию документа
	 */
	public void applyTo(EdoWayBillPosition position) {
		position.setRealQuantity(realQuantity)
				.setSimpleBarcode(simpleBarcode)
				.setBoxBarcode(boxBarcode)
				.setBlockBarcode(blockBarcode);
		if (tax != null) {
			position.setTax(Tax.valueOf(tax));
		}
		position.getScannedExciseBarcodes().clear();
		if (StringUtils.isNotEmpty(scannedBarcodes)) {
			position.getScannedExciseBarcodes().addAll(Arrays.asList(scannedBarcodes.split(CODES_SEPARATOR)));
		}
	}

	public Long getId() {
		return id;
	}

	public DocumentEntity getDocument() {
		return document;
	}

	public DocumentPositionEntity setDocument(DocumentEntity document) {
		this.document = document;
		return this;
	}

	public String getIdentity() {
		return identity;
	}
}
