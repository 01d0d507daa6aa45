package ru.vallera.pos.serial;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.cynelin.start.configuration.Constants;

/**
 * Настройки модулей оборудования в XML-файлах (их же читает PluginsLoader):
 * <ul>
 * <li>config/modules/&lt;модуль&gt;-config.xml - выбранный провайдер (ключ provider);</li>
 * <li>config/plugins/&lt;модуль&gt;-&lt;провайдер&gt;-config.xml (корень moduleConfig) - параметры провайдера,
 * в том числе порт (ключ port).</li>
 * </ul>
 * Параметры хранятся элементами &lt;property key="..." value="..."/&gt;.
 */
public final class StartModuleConfig {

    private static final Logger log = LoggerFactory.getLogger(StartModuleConfig.class);

    static final String PROPERTY = "property";
    static final String KEY = "key";
    static final String VALUE = "value";
    static final String PROVIDER = "provider";
    static final String PORT = "port";

    private StartModuleConfig() {
    }

    static Path pluginFile(String module, String provider) {
        return Constants.PATH_CONFIG_PLUGINS.resolve(module + "-" + provider + Constants.CONFIG_SUFFIX);
    }

    static Path moduleFile(String module) {
        return Constants.PATH_CONFIG.resolve("modules").resolve(module + Constants.CONFIG_SUFFIX);
    }

    /** Значение параметра провайдера; null, если его нет */
    public static String getPluginKeyValue(String module, String provider, String key) {
        return read(pluginFile(module, provider), key);
    }

    public static String getPluginKeyValue(String module, String provider, String key, String defaultValue) {
        return StringUtils.defaultIfEmpty(getPluginKeyValue(module, provider, key), defaultValue);
    }

    public static synchronized void setPluginKeyValue(String module, String provider, String key, String value) {
        write(pluginFile(module, provider), "moduleConfig", provider, key, value);
    }

    public static synchronized void removePluginKey(String module, String provider, String key) {
        write(pluginFile(module, provider), "moduleConfig", provider, key, null);
    }

    public static String getProviderPort(String module, String provider) {
        return getPluginKeyValue(module, provider, PORT);
    }

    /** Задает порт провайдера; null убирает его */
    public static void setProviderPort(String module, String provider, String port) {
        if (port == null) {
            removePluginKey(module, provider, PORT);
        } else {
            setPluginKeyValue(module, provider, PORT, port);
        }
    }

    /** Провайдеры модуля, для которых есть файлы настроек */
    public static List<String> getProviders(String module) {
        List<String> result = new ArrayList<>();
        File[] files = Constants.PATH_CONFIG_PLUGINS.toFile().listFiles();
        if (files == null) {
            return result;
        }
        String prefix = module + "-";
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(prefix) && name.endsWith(Constants.CONFIG_SUFFIX) && name.length() > prefix.length() + Constants.CONFIG_SUFFIX.length()) {
                result.add(name.substring(prefix.length(), name.length() - Constants.CONFIG_SUFFIX.length()));
            }
        }
        return result;
    }

    /** Выбирает провайдера модуля */
    public static synchronized void setProvider(String module, String provider) {
        write(moduleFile(module), "moduleConfig", null, PROVIDER, provider);
    }

    private static String read(Path file, String key) {
        if (!Files.isRegularFile(file)) {
            return null;
        }
        try {
            Element property = findProperty(parse(file).getDocumentElement(), key);
            return property == null ? null : property.getAttribute(VALUE);
        } catch (Exception e) {
            log.error("Can't read {} from {}", key, file, e);
            return null;
        }
    }

    // value == null - удалить параметр
    private static void write(Path file, String rootName, String provider, String key, String value) {
        try {
            Document document;
            if (Files.isRegularFile(file)) {
                document = parse(file);
            } else {
                document = builder().newDocument();
                Element root = document.createElement(rootName);
                document.appendChild(root);
                if (provider != null) {
                    setProperty(document, root, PROVIDER, provider);
                }
            }
            Element root = document.getDocumentElement();
            if (value == null) {
                Element property = findProperty(root, key);
                if (property != null) {
                    root.removeChild(property);
                }
            } else {
                setProperty(document, root, key, value);
            }
            Files.createDirectories(file.toAbsolutePath().getParent());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(document), new StreamResult(file.toFile()));
        } catch (Exception e) {
            throw new IllegalStateException("Can't write " + key + " to " + file, e);
        }
    }

    private static void setProperty(Document document, Element root, String key, String value) {
        Element property = findProperty(root, key);
        if (property == null) {
            property = document.createElement(PROPERTY);
            property.setAttribute(KEY, key);
            root.appendChild(property);
        }
        property.setAttribute(VALUE, value);
    }

    private static Element findProperty(Element root, String key) {
        NodeList list = root.getChildNodes();
        Element result = null;
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node instanceof Element && PROPERTY.equals(((Element) node).getTagName()) && key.equals(((Element) node).getAttribute(KEY))) {
                // как и в PluginsLoader, при повторах действует последний
                result = (Element) node;
            }
        }
        return result;
    }

    private static Document parse(Path file) throws Exception {
        return builder().parse(file.toFile());
    }

    private static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder();
    }
}
