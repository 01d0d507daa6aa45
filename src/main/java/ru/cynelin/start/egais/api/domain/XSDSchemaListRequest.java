package ru.cynelin.start.egais.api.domain;

import ru.cynelin.domain.BaseRequest;

/**
 * Запрос к УТМ списка XSD-схем документов (GET api/schema/list).
 */
public class XSDSchemaListRequest extends BaseRequest<XSDSchema[]> {
    private static final long serialVersionUID = 1L;

    public XSDSchemaListRequest() {
        super(XSDSchema[].class, "api/schema/list");
    }
}
