package ru.vallera.pos.egais.tools;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

import ru.vallera.pos.start.StartConstants;

/**
 * Checks an outgoing EGAIS document against the XSD schemas downloaded from the UTM into the
 * exchange folder (XSD subfolder, see EgaisBridge.saveXSDSchemas).
 */
public enum XMLValidator {
    INSTANCE;

    /**
     * @throws SAXException when the document does not match the schemas
     * @throws IOException when there are no schemas to check against or they cannot be read
     */
    public void validate(String xml) throws SAXException, IOException {
        Path folder = StartConstants.EXCHANGE_CATALOG.resolve("XSD");
        List<Source> schemas = new ArrayList<>();
        if (Files.isDirectory(folder)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.xsd")) {
                for (Path file : files) {
                    schemas.add(new StreamSource(file.toFile()));
                }
            }
        }
        if (schemas.isEmpty()) {
            throw new IOException("No XSD schemas in " + folder);
        }
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        factory.newSchema(schemas.toArray(new Source[0])).newValidator().validate(new StreamSource(new StringReader(xml)));
    }
}
