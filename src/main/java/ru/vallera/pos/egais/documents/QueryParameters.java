package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Запрос с параметрами (остатки, повторная выдача накладной, марки по справке Б и т.п.).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryParameters", namespace = "http://fsrar.ru/WEGAIS/QueryParameters")
public class QueryParameters {

    @XmlElement(name = "Parameters", namespace = "http://fsrar.ru/WEGAIS/QueryParameters")
    protected List<QueryParameters.Parameters> parameters;

    public List<QueryParameters.Parameters> getParameters() {
        if (parameters == null) {
            parameters = new ArrayList<>();
        }
        return parameters;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/QueryParameters")
    public static class Parameters {

        @XmlElement(name = "Parameter", namespace = "http://fsrar.ru/WEGAIS/QueryParameters")
        protected List<Parameter> parameter;

        public List<Parameter> getParameter() {
            if (parameter == null) {
                parameter = new ArrayList<>();
            }
            return parameter;
        }
    }
}
