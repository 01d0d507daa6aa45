/*
 * Loads named screen templates from an XML file under modules/customerDisplay/templates and
 * renders one screen as a list of strings, each the display's column count wide. Every
 * processTemplate call first checks the file's modification time and re-parses only when the file
 * is newer than the last load. Screens are then stored or replaced by lower-cased name, and
 * screens absent from the new file stay in the map. A line's items are either literal text or keys
 * into the caller's value map. They are fitted either by fixed per-item widths or by a
 * right-to-left layout in which the first item takes whatever space is left.
 */
package ru.vallera.pos.customerdisplay.templates;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ru.vallera.pos.customerdisplay.exception.CustomerDisplayPluginException;
import ru.vallera.pos.customerdisplay.templates.parser.Align;
import ru.vallera.pos.customerdisplay.templates.parser.ContentType;
import ru.vallera.pos.customerdisplay.templates.parser.Item;
import ru.vallera.pos.customerdisplay.templates.parser.Line;
import ru.vallera.pos.customerdisplay.templates.parser.Screen;
import ru.vallera.pos.customerdisplay.templates.parser.Templates;

public class TemplateProcessor {

	private static final Logger Log = LoggerFactory.getLogger(TemplateProcessor.class);

	/**
	 * Keyed by lower-cased screen name. A reload replaces entries but never removes them.
	 */
	private HashMap<String, Screen> templatesMap = new HashMap<>();
	/**
	 * Starts at 0. File.lastModified returns 0 for a missing file, so a missing file is never
	 * parsed.
	 */
	private long lastModified;

	private final String templatesFilePath;

	public TemplateProcessor(String fileName) {
        String sep = File.separator;
		// Relative path, resolved against the process working directory.
		this.templatesFilePath = "modules" + sep + "customerDisplay" + sep + "templates" + sep + fileName;
		reloadTemplates();
	}
	
	private void reloadTemplates() {
		try {
		    final File file = new File(templatesFilePath);
		    if (file.lastModified() > getLastModified()) {
                Templates templates = parseTemplates(file);
                // Set only after a successful parse, so a broken file is tried again on the next
                // render.
                setLastModified(file.lastModified());
                for (Screen scr : templates.getScreen()) {
                    templatesMap.put(scr.getName().toLowerCase(), scr);
                }
            }
		} catch (Exception e) {
			// Any load error is logged and the previously loaded templates remain in use.
			Log.error("", e);
		}
	}

	private Templates parseTemplates(File file) throws JAXBException, ParserConfigurationException, SAXException {
		JAXBContext context = JAXBContext.newInstance("ru.vallera.pos.customerdisplay.templates.parser");
		// Parse without resolving external entities
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness is needed because package-info puts every template element in a
		// qualified namespace.
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		SAXSource source = new SAXSource(reader, new InputSource(file.toURI().toString()));
		return (Templates) context.createUnmarshaller().unmarshal(source);
	}

	/**
	 * An unknown screen name, or a screen without lines, yields an empty list.
	 */
	public List<String> processTemplate(String screenName, HashMap<String, Object> map, int strMaxCharCount) throws CustomerDisplayPluginException {
		reloadTemplates();
		Screen screen = templatesMap.get(screenName.toLowerCase());
		List<String> result = new ArrayList<>();
		if (screen != null && screen.getLine() != null && !screen.getLine().isEmpty()) {
			for (Line line : screen.getLine()) {
				result.add(processStr(line, map, strMaxCharCount));
			}
		}
		return result;
	}

	private String processStr(Line line, HashMap<String, Object> map, int strMaxCharCount) {
		StringBuilder text = new StringBuilder();
		if (line != null && line.getItem() != null && !line.getItem().isEmpty()) {
            // A lone item is forced to the full width. This changes the cached Item itself, so the
            // value holds until the next reload.
            if (line.getItem().size() == 1) {
                line.getItem().get(0).setWidth(BigInteger.valueOf(strMaxCharCount));
            }
			// With no width on the first item, the line is built from the right. Each later item
			// takes at most the remaining width minus one plus a space, and the first item fills
			// what is left. Example with 20 columns: the last item "125.00" aligned right becomes
			// " 125.00" (7 chars), leaving 13 for the first item, which is cut or right-padded to
			// 13.
			if (line.getItem().get(0).getWidth() == null) {
				int remainChars = strMaxCharCount;
                // Stops before index 0 because the first item is placed last, in the leftover
                // space.
                for(int i = line.getItem().size() - 1; i > 0; i--) {
                    String textToAppend = processItem(line.getItem().get(i), map, remainChars);
                    remainChars -= textToAppend.length();
                    text.insert(0, textToAppend);
                }
				// A single leftover column gets a space rather than one character of the first
				// item.
				if (remainChars == 1) {
					text.insert(0, ' ');
				} else if (remainChars > 0) {
					String textToAppend = StringUtils.substring(getElementValue(line.getItem().get(0), map), 0, remainChars);
                    if (remainChars == textToAppend.length()) {
                        text.insert(0, StringUtils.rightPad(StringUtils.substring(textToAppend, 0, remainChars), remainChars, ' '));
                    } else {
                        text.insert(0, StringUtils.rightPad(textToAppend, remainChars, ' '));
                    }
				}
			} else {
				// Fixed layout: every item must carry a width here, since processItem reads it
				// without a null check.
				for (Item item : line.getItem()) {
					text.append(processItem(item, map));
				}
			}
		}
		// Pads a short line to the column count but does not cut a longer one.
		return StringUtils.rightPad(text.toString(), strMaxCharCount, " ");
	}
	
	/**
	 * Cuts text longer than the width, otherwise pads it by alignment. A null alignment leaves
	 * short text unpadded.
	 */
	private String processItem(Item item, HashMap<String, Object> map) {
		String text = getElementValue(item, map);
		if (text.length() > item.getWidth().intValue()) {
			text = text.substring(0, item.getWidth().intValue());
		} else if (item.getAlign() == Align.LEFT) {
			text = StringUtils.rightPad(text, item.getWidth().intValue(), " ");
		} else if (item.getAlign() == Align.RIGHT) {
			text = StringUtils.leftPad(text, item.getWidth().intValue(), " ");
		} else if (item.getAlign() == Align.CENTER) {
			text = StringUtils.center(text, item.getWidth().intValue(), " ");	
		} 
		return text;
	}

    /**
     * Keeps at most length-1 characters and adds one space opposite the alignment. A null
     * alignment counts as right, and center gets no space. A length below 1 yields an empty string.
     */
    private String processItem(Item item, HashMap<String, Object> map, int length) {
        if (length < 1) {
            return "";
        }
        String text = getElementValue(item, map);
        // Example: length 8 and value "1234.50" (7 chars) fit without a cut, and right alignment
        // gives " 1234.50".
        if (text.length() > length - 1) {
            text = text.substring(0, length - 1);
        }
        if (item.getAlign() == Align.LEFT) {
            text = StringUtils.rightPad(text, text.length() + 1, " ");
        } else if (item.getAlign() == Align.RIGHT || item.getAlign() == null) {
            text = StringUtils.leftPad(text, text.length() + 1, " ");
        }
        return text;
    }

	/**
	 * TEXT items return their literal. Any other type uses the lower-cased element as a map key,
	 * expects a String value and shows "-n-" when the key is absent.
	 */
	private String getElementValue(Item item, HashMap<String, Object> map) {
		if (item.getType() == ContentType.TEXT) {
			return item.getElement();
		} else {
			String text = (String) map.get(item.getElement().toLowerCase());
			if (text == null) return "-n-";
			return text;
		}
	}

	private long getLastModified() {
		return lastModified;
	}

	private void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
}
