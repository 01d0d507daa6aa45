package ru.vallera.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * The validator checks a plug-in's metainf.xml against metainf.xsd and collects every problem.
 */
public class MetainfXMLValidatorTest {

    private static final String NS = "http://vallera.ru/set10/api/metainf";

    private static MetainfXMLValidator validator(String xml) {
        return new MetainfXMLValidator(new StreamSource(new StringReader(xml)));
    }

    private static String metainf(String serviceAttributes, String plugins) {
        return "<SetIntegration set10-api-version=\"1.0\" version=\"1.2\" xmlns:m=\"" + NS + "\">"
                + "<ExternalService " + serviceAttributes + ">"
                + "<Description>Test service</Description>"
                + "<Options><m:String key=\"login\" localeKey=\"login.key\"/></Options>"
                + plugins
                + "</ExternalService></SetIntegration>";
    }

    @Test
    public void goodMetainfValidates() throws Exception {
        MetainfXMLValidator v = validator(metainf("id=\"svc\" serviceType=\"PAYMENT\" localeKey=\"svc.key\"",
                "<PaymentPlugin id=\"pay\" localeKey=\"pay.key\" paymentType=\"ELECTRONIC\">"
                        + "<PersistedField key=\"rrn\" exportable=\"true\"/></PaymentPlugin>"));
        assertTrue(v.validateThrown());
        assertTrue(v.errors.isEmpty());
    }

    @Test
    public void badMetainfCollectsEveryErrorWithItsPosition() throws Exception {
        // serviceType is not one of the allowed values and the payment plug-in has no paymentType
        MetainfXMLValidator v = validator(metainf("id=\"svc\" serviceType=\"BANK\" localeKey=\"svc.key\"",
                "<PaymentPlugin id=\"pay\" localeKey=\"pay.key\"/>"));
        assertFalse(v.validateThrown());
        assertTrue(v.errors.size() >= 2);
        assertTrue(v.errors.get(0), v.errors.get(0).startsWith("ERROR [line=1,col="));
        assertTrue(v.errors.stream().anyMatch(e -> e.contains("BANK")));
        assertTrue(v.errors.stream().anyMatch(e -> e.contains("paymentType")));
    }

    @Test
    public void malformedXmlIsAFatalError() {
        MetainfXMLValidator v = validator("<SetIntegration set10-api-version=\"1\" version=\"1\">");
        v.validate();
        assertEquals(1, v.errors.size());
        assertTrue(v.errors.get(0).startsWith("FATAL"));
    }
}
