/*
 * Reads the product version and subtype from the registerModules element of
 * config/register-modules.xml, resolved against the working directory, and turns dotted version
 * strings into numbers. Each reader parses the file anew on every call, keeps no state and returns
 * null when the file is missing. versionLong builds on versionFormatter, which pads each of the
 * five parts to three digits, so for parts below 1000 the numeric order of the results follows
 * version order.
 */
package ru.vallera.pos.version;

import java.io.File;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Чтение и преобразование версии продукта
 */
public class ProductVersionUtil {

	/**
	 * Four dot-separated numbers with an optional underscore and fifth number; group 6 holds that
	 * fifth number, while group 5 holds it together with the underscore.
	 */
	public static final String VERSION_NUMBER_REGEXP = "(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)(_(\\d+))?";

	public static String getCurrentCashVersion() {
		File src = new File("config" + File.separator + "register-modules.xml");
		String version = null;
		if (!src.exists()) {
			return null;
		}
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// These two features stop the parser from loading external entities referenced in the
			// file.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document srcDoc = db.parse(src);

			// item(0) is the first registerModules element; if there is none the cast yields null
			// and getAttribute throws, which the catch below logs.
			Element configSrc = (Element) srcDoc.getElementsByTagName("registerModules").item(0);
			version = configSrc.getAttribute("productVersion");
			String subType = configSrc.getAttribute("productSubType");
			if ((subType != null) && (subType.length() > 0)) {
				version += " (" + subType + ")";
			}
		} catch (Exception ex) {
			// Any parse or lookup failure is only logged; the method then returns null unless the
			// version was already read.
			Logger.getLogger(ProductVersionUtil.class.getName()).log(Level.SEVERE, null, ex);
		}

		return version;

	}
	
	public static String getProductSubType() {
		File src = new File("config" + File.separator + "register-modules.xml");
		String subType = null;
		if (!src.exists()) {
			return null;
		}
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document srcDoc = db.parse(src);

			Element configSrc = (Element) srcDoc.getElementsByTagName("registerModules").item(0);
			subType = configSrc.getAttribute("productSubType");
		} catch (Exception ex) {
			Logger.getLogger(ProductVersionUtil.class.getName()).log(Level.SEVERE, null, ex);
		}

		// Gives an empty string, not null, when the element lacks the attribute.
		return subType;
	}

	public static String getProductVersion() {
		File src = new File("config" + File.separator + "register-modules.xml");
		String version = null;
		if (!src.exists()) {
			return null;
		}
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document srcDoc = db.parse(src);

			Element configSrc = (Element) srcDoc.getElementsByTagName("registerModules").item(0);
			version = configSrc.getAttribute("productVersion");
		} catch (Exception ex) {
			Logger.getLogger(ProductVersionUtil.class.getName()).log(Level.SEVERE, null, ex);
		}

		return version;

	}

	/**
	 * Преобразует строковое представление версии продукта в число
	 * 
	 * @param unformatted
	 *            : Версия продукта в формате 1.2.3.4 или 1.2.3.4_5
	 * @return
	 */
	public static Long versionLong(String unformatted) {
		if (unformatted != null) {
			return Long.valueOf(versionFormatter(unformatted).trim());
		} else {
			return null;
		}
	}

	/**
	 * Преобразует строковое представление версии продукта в строку из цифр,
	 * по три на каждую часть версии
	 * 
	 * @param unformatted
	 *            - Версия продукта в формате 1.2.3.4 или 1.2.3.4_5
	 * @return
	 */
	public static String versionFormatter(String unformatted) {
		if (!unformatted.contains("_")) {
			unformatted = unformatted + "_0";
		}

		Pattern p = Pattern.compile(VERSION_NUMBER_REGEXP);
		Matcher m = p.matcher(unformatted);
		// Pads each part to at least three digits; a part above 999 keeps all its digits, which
		// lengthens the string.
		DecimalFormat df = new DecimalFormat("000");
		if (m.matches()) {
			StringBuilder ret = new StringBuilder(df.format(Integer.valueOf(m.group(1))));
			ret.append(df.format(Integer.valueOf(m.group(2))));
			ret.append(df.format(Integer.valueOf(m.group(3))));
			ret.append(df.format(Integer.valueOf(m.group(4))));
			// Group 6, the number after the underscore, comes last; group 5 is skipped because it
			// includes the underscore.
			ret.append(df.format(Integer.valueOf(m.group(6))));
			return ret.toString();
		}
		// Strings not matching the whole pattern, such as ones with three parts or extra text,
		// give null.
		return null;

	}
}
