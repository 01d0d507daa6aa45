package ru.vallera.pos.check;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Документ {@link DocumentEntity} без собственных полей.
 */
@Entity
@Table(name = "CH_Empty_doc")
public class EmptyDocumentEntity extends DocumentEntity {
    /**
     * Adds no columns; its table holds only the inherited document fields.
     */
    private static final long serialVersionUID = -332949355140354033L;

}
