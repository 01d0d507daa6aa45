package ru.vallera.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.vallera.pos.bank.filebased.AbstractFileBasedBank;
import ru.vallera.pos.customerdisplay.CustomerDisplayPlugin;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.scales.ScalesPlugin;

/**
 * The plug-in descriptors shipped in dist/config (copied into config/ at start) are read by PluginsLoader as the
 * program reads them: every plugins/&lt;type&gt;-&lt;provider&gt;-config.xml is listed under the provider its file
 * name gives, its serviceClass is a plug-in of that type, and the module files choose no device.
 */
public class ShippedPluginConfigsTest {

    private static final String MODULES = "dist" + File.separator + "config" + File.separator + "modules" + File.separator;
    private static final String PLUGINS = "dist" + File.separator + "config" + File.separator + "plugins" + File.separator;

    @Test
    public void everyShippedDescriptorIsListedAndNamesAPluginOfItsType() throws Exception {
        Map<String, Class<?>> types = new TreeMap<>();
        types.put("fiscalPrinter", FiscalPrinterPlugin.class);
        types.put("bank", AbstractFileBasedBank.class);
        types.put("scale", ScalesPlugin.class);
        types.put("customerDisplay", CustomerDisplayPlugin.class);

        int descriptors = 0;
        for (Map.Entry<String, Class<?>> type : types.entrySet()) {
            String prefix = type.getKey() + "-";
            Set<String> fromFileNames = new TreeSet<>();
            for (File file : new File(PLUGINS).listFiles()) {
                String name = file.getName();
                if (!name.startsWith(prefix) || !name.endsWith("-config.xml")) {
                    continue;
                }
                fromFileNames.add(name.substring(prefix.length(), name.length() - "-config.xml".length()));
                String serviceClass = property(file, "serviceClass");
                Class<?> plugin = Class.forName(serviceClass, false, getClass().getClassLoader());
                assertTrue(name + ": " + serviceClass, type.getValue().isAssignableFrom(plugin));
                plugin.getConstructor(); // PluginsLoader needs a public no-argument constructor
                descriptors++;
            }

            PluginsLoader<Object> loader = new PluginsLoader<>(type.getKey(), null, MODULES, PLUGINS);
            assertEquals(type.getKey(), fromFileNames, new TreeSet<>(loader.getProviders()));
            assertEquals(type.getKey(), "", loader.getCurrentProvider());
            assertNull(loader.loadPlugin(loader.getCurrentProvider()));
        }
        assertTrue(descriptors > 0);
    }

    private static String property(File file, String key) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        NodeList properties = root.getElementsByTagName("property");
        for (int i = 0; i < properties.getLength(); i++) {
            Element property = (Element) properties.item(i);
            if (key.equals(property.getAttribute("key"))) {
                return property.getAttribute("value");
            }
        }
        return null;
    }
}
