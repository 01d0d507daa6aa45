/*
 * Describes a single document request by fdNumber, fnNumber, shift number, document number and
 * document type. Fields are exposed through getters only and are filled during deserialization,
 * with docType converted by FnDocumentRequestType's own Deserialize class.
 */
package ru.cynelin.start.server.hub.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import ru.cynelin.start.server.hub.task.BaseTaskData;

public class FnDocumentRequestMeta implements BaseTaskData {
    private static final long serialVersionUID = 5417683120767136832L;

    private Long fdNumber;
    private String fnNumber;
    private Long shiftNumber;
    private Long docNumber;

    @JsonDeserialize(using = FnDocumentRequestType.Deserialize.class)
    private FnDocumentRequestType docType;

    public Long getFdNumber() {
        return fdNumber;
    }

    public String getFnNumber() {
        return fnNumber;
    }

    public Long getShiftNumber() {
        return shiftNumber;
    }

    public Long getDocNumber() {
        return docNumber;
    }

    public FnDocumentRequestType getDocType() {
        return docType;
    }

    /**
     * Prints fnNumber before fdNumber, unlike the field order, and wraps docType in quotes, so a
     * missing type prints as 'null'.
     */
    @Override
    public String toString() {
        return "FnDocumentRequestMeta{" +
                "fnNumber='" + fnNumber + '\'' +
                ", fdNumber=" + fdNumber +
                ", shiftNumber=" + shiftNumber +
                ", docNumber=" + docNumber +
                ", docType=" + "'" + docType + "'" +
                '}';
    }
}
