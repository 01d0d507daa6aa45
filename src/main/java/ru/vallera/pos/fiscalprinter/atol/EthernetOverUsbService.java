/*
 * Keeps the COM port recorded in a Windows service's XML settings file in sync, and starts or
 * stops that service through the command-line bean. setPort edits settings.xml under ProgramData,
 * creating the device, id and port elements when they are absent. It writes the file back only
 * when something changed, and then stops the service if it is running. start and stop each check
 * the state first through getState, which runs a WMIC or a PowerShell query depending on what the
 * host supports. The enum's single constant is the only instance, and configPath is resolved once
 * when the class loads.
 */
package ru.vallera.pos.fiscalprinter.atol;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceState;

/**
 * Class that allows save config of EthernetOverUSB and control its Windows service
 */
public enum EthernetOverUsbService {
    INSTANCE;

    private static final Logger logger = LoggerFactory.getLogger(EthernetOverUsbService.class);

    /**
     * Windows service name used in both state queries and in the NET START and NET STOP commands.
     */
    private static final String SRV = "EoU";
    /**
     * Prints a StartMode= line and a State= line for the service; getState reads only the first
     * line that contains State=, and StartMode= does not match that test.
     */
    private static final String GET_STATE_COMMAND = String.format("Get-CimInstance -ClassName Win32_Service -Filter \"Name = '%s'\" | ForEach-Object {\n" +
            "\"StartMode=$($_.StartMode)\"\n" +
            "\"State=$($_.State)\"\n" +
            "} | Select-String \"StartMode=|State=\"", SRV);

    /**
     * WMIC variant of the same query; findstr keeps only the State= line, e.g. State=Running.
     */
    private static final String GET_STATE_COMMAND_WMIC = "wmic service where (name=\"" + SRV + "\") get state /value | findstr State=";

    private static final Path configPath = Paths.get(System.getenv("ProgramData"), "ATOL", "EoU", "settings.xml");
    /**
     * Timeout passed to every state, start and stop command in this class.
     */
    private static final long TIMEOUT = 60_000;

    public static void main(String[] args) {
        EthernetOverUsbService.INSTANCE.setPort("COM2");
    }

    /**
     * Takes a name such as COM3 and stores only the text after the first "COM", here 3; an
     * argument without "COM" stores an empty string. Returns quietly if settings.xml does not
     * exist. Every parse, XPath or write failure is logged as a warning, not thrown.
     */
    public void setPort(@NotNull String ofdServicePort) {
        if (Files.notExists(configPath)) {
            return;
        }

        boolean changed = false;

        String port = StringUtils.substringAfter(ofdServicePort, "COM");

        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // External entities are disabled so that parsing reads only the settings file itself.
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            File configFile = configPath.toFile();
            Document doc = dBuilder.parse(configFile);
            // normalize merges adjacent text nodes, so the later getTextContent comparison sees
            // one value.
            doc.getDocumentElement().normalize();

            XPath xPath = XPathFactory.newInstance().newXPath();
            Element settingsElement = (Element) xPath.compile("/settings").evaluate(doc, XPathConstants.NODE);

            // A /settings element with no child nodes at all, not even whitespace text, gets a
            // complete new device holding the fixed id text and the port.
            if (settingsElement.getChildNodes().getLength() == 0) {
                //нода device отсутствует, порта тоже не будет

                Element device = doc.createElement("device");
                settingsElement.appendChild(device);

                Element idElement = doc.createElement("id");
                idElement.setTextContent("Атол");

                device.appendChild(idElement);


                Element portElement = doc.createElement("port");
                portElement.setTextContent(port);

                device.appendChild(portElement);

                changed = true;
            } else {
                //нода device может существовать, порта тоже может не быть

                Element deviceNode = (Element) xPath.compile("/settings/device").evaluate(doc, XPathConstants.NODE);
                // Each element missing along /settings/device/id and /settings/device/port is
                // created on demand and marks the document as changed.
                if (deviceNode == null) {
                    deviceNode = settingsElement.getOwnerDocument().createElement("device");
                    settingsElement.appendChild(deviceNode);
                    changed = true;
                }

                Element idNode = (Element) xPath.compile("/settings/device/id").evaluate(doc, XPathConstants.NODE);
                if (idNode == null) {
                    idNode = settingsElement.getOwnerDocument().createElement("id");
                    idNode.setTextContent("Атол");
                    deviceNode.appendChild(idNode);
                    changed = true;
                }

                Element portNode = (Element) xPath.compile("/settings/device/port").evaluate(doc, XPathConstants.NODE);
                if (portNode == null) {
                    portNode = settingsElement.getOwnerDocument().createElement("port");
                    deviceNode.appendChild(portNode);
                    changed = true;
                } else {
                    // An existing port counts as a change only when its text differs from the new
                    // value; if an element was already added, the comparison is skipped. Example:
                    // stored 3 and argument COM3 leave changed false, so there is no write and no
                    // stop.
                    if (!changed) {
                        changed = !StringUtils.equals(portNode.getTextContent(), port);
                    }
                }
                // The text is set even when it is unchanged; that only matters if the file is
                // written below.
                portNode.setTextContent(StringUtils.substringAfter(ofdServicePort, "COM"));
            }

            if (changed) { //если хоть один элемент добавлен или порт изменён, то нужно переписать файл.
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Transformer transformer = transformerFactory.newTransformer();
                // Output is indented, and the StreamResult overwrites the original file in place.
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");

                DOMSource source = new DOMSource(doc);
                StreamResult result = new StreamResult(configFile);
                transformer.transform(source, result);
            }

            //останавливаем службу, только если файл был изменён
            if (changed) {
                // stop() issues a command only when the service reports RUNNING, and nothing here
                // starts it again; that is left to start().
                stop();
            }
        } catch (Exception e) {
            logger.warn("Can't set port {} for {}", ofdServicePort, SRV, e);
        }
    }

    /**
     * Looks up the command-line bean on every call and reports NOT_INSTALLED when there is none.
     * The first output line containing State= decides the result: Running (any case) gives
     * RUNNING, any other value gives STOPPED, and no such line or a CommandLineException gives
     * NOT_INSTALLED. Example: State=Stopped maps to STOPPED.
     */
    private ServiceState getState() {
        try {
            CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
            if (commandLine == null) {
                return ServiceState.NOT_INSTALLED;
            } else {
                final List<String> stateInfo;
                if (commandLine.isWMICCompatible()) {
                    stateInfo = commandLine.execCommand(GET_STATE_COMMAND_WMIC, TIMEOUT);
                } else {
                    stateInfo = commandLine.execPowerShellCommand(GET_STATE_COMMAND, TIMEOUT);
                }
                return stateInfo.stream()
                        .filter(s -> StringUtils.containsIgnoreCase(s, "State="))
                        .findFirst()
                        .map(s -> StringUtils.equalsIgnoreCase(StringUtils.substringAfter(s, "="), "Running") ? ServiceState.RUNNING : ServiceState.STOPPED)
                        .orElse(ServiceState.NOT_INSTALLED);
            }
        } catch (CommandLineException e) {
            logger.warn("Can't get state of {}, use default {}", SRV, ServiceState.NOT_INSTALLED, e);
            return ServiceState.NOT_INSTALLED;
        }
    }

    /**
     * NET START runs only when getState reports STOPPED, so a service that is not installed, or a
     * missing bean, leads to no command. Command failures are logged, not thrown.
     */
    public void start() throws FiscalPrinterException {
        try {
            if (getState() == ServiceState.STOPPED) {
                CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
                if (commandLine != null) {
                    commandLine.execCommand("NET START " + SRV, TIMEOUT);
                }
            }
        } catch (CommandLineException e) {
            logger.warn("Can't start {}", SRV, e);
        }
    }

    /**
     * Mirrors start: NET STOP is sent only when the service reports RUNNING, and failures are only
     * logged.
     */
    public void stop() throws FiscalPrinterException {
        try {
            if (getState() == ServiceState.RUNNING) {
                CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
                if (commandLine != null) {
                    commandLine.execCommand("NET STOP " + SRV, TIMEOUT);
                }
            }
        } catch (CommandLineException e) {
            logger.warn("Can't stop {}", SRV, e);
        }
    }
}
