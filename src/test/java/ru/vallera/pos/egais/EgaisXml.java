package ru.vallera.pos.egais;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import ru.vallera.pos.egais.documents.Documents;

/**
 * Writes a document to XML and reads it back the way EgaisBridgeImpl does (a JAXB context built
 * from the package of Documents).
 */
final class EgaisXml {

    private EgaisXml() {
    }

    static Documents roundTrip(Documents documents) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(Documents.class.getPackage().getName());
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(documents, xml);
        return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())), Documents.class).getValue();
    }
}
