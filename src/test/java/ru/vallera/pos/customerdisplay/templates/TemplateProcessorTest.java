package ru.vallera.pos.customerdisplay.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The text display renders named screens of an XML template into lines of the display width.
 */
public class TemplateProcessorTest {

    private static final Path DIR = Paths.get("modules", "customerDisplay", "templates");
    private static final String FILE = "template-processor-test.xml";
    private static Path createdRoot;

    @BeforeClass
    public static void writeTemplates() throws IOException {
        if (Files.notExists(Paths.get("modules"))) {
            createdRoot = Paths.get("modules");
        }
        Files.createDirectories(DIR);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<templates xmlns=\"http://vallera.ru/pos/customerdisplay/templates/parser\">"
                + "<screen name=\"Total\">"
                + "<line><item type=\"text\" element=\"ИТОГ\"/><item type=\"variable\" element=\"Sum\"/></line>"
                + "<line><item type=\"text\" element=\"abc\" width=\"5\" align=\"right\"/>"
                + "<item type=\"variable\" element=\"missing\" width=\"3\" align=\"left\"/></line>"
                + "</screen>"
                + "<screen name=\"welcome\"><line><item type=\"text\" element=\"Добро пожаловать, покупатель\"/></line></screen>"
                + "</templates>";
        Files.write(DIR.resolve(FILE), xml.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void removeTemplates() throws IOException {
        Files.deleteIfExists(DIR.resolve(FILE));
        if (createdRoot != null) {
            Files.deleteIfExists(DIR);
            Files.deleteIfExists(DIR.getParent());
            Files.deleteIfExists(createdRoot);
        }
    }

    @Test
    public void rendersScreenLinesToDisplayWidth() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("sum", "123.45");
        List<String> lines = new TemplateProcessor(FILE).processTemplate("total", data, 20);
        // first line: items without width are laid out from the right, the first one fills the rest
        // second line: fixed widths, a missing value shows as -n-
        assertEquals(Arrays.asList("ИТОГ          123.45", "  abc-n-            "), lines);
    }

    @Test
    public void singleItemSpansTheLineAndIsCut() throws Exception {
        List<String> lines = new TemplateProcessor(FILE).processTemplate("WELCOME", new HashMap<>(), 10);
        assertEquals(Collections.singletonList("Добро пожа"), lines);
    }

    @Test
    public void unknownScreenGivesNoLines() throws Exception {
        assertTrue(new TemplateProcessor(FILE).processTemplate("nothing", new HashMap<>(), 20).isEmpty());
    }
}
