/*
 * Checks a metainf.xml document against the metainf.xsd schema loaded from the class path, taking
 * either a standalone file or the entry read out of a jar by MetainfExtractor. main chooses the
 * source by the ".jar" suffix, wraps it in an instance, then calls validate and printResult in
 * that order. The validator's error handler turns each warning, error and fatal error into one
 * line in the shared errors list. printResult prints that list to standard error, or a success
 * line when it is empty.
 */
package ru.vallera.api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MetainfXMLValidator {
	private static final String VERSION_STUB = "Unknown";
	private static final String JAR_FILE_EXTENSION = ".jar";
	/**
	 * Filled by outError and by the catch in validate; nothing in this class clears it, so
	 * validating twice with one instance keeps the earlier messages.
	 */
	List<String> errors = new ArrayList<>();
	private Source src;

	/**
	 * Exactly one argument is required; any other count prints the usage text and returns without
	 * validating.
	 */
	public static void main(String args[]) {
		if (args.length != 1) {
			printHelp();
			return;
		}
		MetainfXMLValidator instance;
		// The suffix test is case-sensitive, so "plugin.JAR" is read as a plain XML file.
		if(args[0].endsWith(JAR_FILE_EXTENSION)){
			// extract metainf from jar
			String metainfContent = MetainfExtractor.extractFromJar(args[0]);
			// A null result means the jar could not be opened, had no metainf.xml entry or failed
			// to read; empty content is rejected the same way, with exit status -1.
			if (metainfContent == null || "".equals(metainfContent)){
				System.err.println("Failed to extract metainf form jar");
				System.exit(-1);
			}
			instance = new MetainfXMLValidator(new StreamSource(new StringReader(metainfContent)));
		}else{
			instance = new MetainfXMLValidator(new StreamSource(new File(args[0])));
		}
		
		instance.validate();
		instance.printResult();
	}

	public MetainfXMLValidator(Source s) {
		this.src = s;
	}

	public void validate() {
		try {
			validateThrown();
		} catch (SAXException | IOException e) {
			// Exceptions that escape the error handler are added to errors and printed with the
			// result, unless the handler has already recorded the error that stopped validation.
			if (errors.isEmpty()) {
				errors.add(e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Returns true only when no message was collected: because the handler records problems
	 * instead of throwing, an invalid document can still finish without an exception.
	 */
	boolean validateThrown() throws SAXException, IOException {
		getValidator().validate(src);
		return errors.size() == 0;
	}

	private void printResult() {
		// Warnings count as failures here: any collected message, whatever its severity,
		// suppresses the success line.
		if (errors.size() > 0) {
			for (String msg : errors) {
				System.err.println(msg);
			}
		} else {
			System.out.println("Validation success.");
		}
	}

	private Validator getValidator() throws SAXException {
		// A new factory, schema and validator are built on each call.
		SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		InputStream stream = MetainfXMLValidator.class.getClassLoader().getResourceAsStream("metainf.xsd");
		Schema schema = factory.newSchema(new StreamSource(stream));
		Validator validator = schema.newValidator();
		// the validated document must not pull in external DTDs or schemas
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		// Each method records the problem and returns without throwing, so a non-fatal error does
		// not stop validation and every one is reported, not only the first.
		validator.setErrorHandler(new ErrorHandler() {
			@Override
			public void warning(SAXParseException e) throws SAXException {
				outError("WARNING ", e);
			}

			@Override
			public void fatalError(SAXParseException e) throws SAXException {
				outError("FATAL", e);
			}

			@Override
			public void error(SAXParseException e) throws SAXException {
				outError("ERROR", e);
			}
		});
		return validator;
	}

	private void outError(String severity, SAXParseException e) {
		String msg = severity + " [line=" + e.getLineNumber() + ",col=" + e.getColumnNumber() + "] "
				+ e.getLocalizedMessage();
		errors.add(msg);
	}

	private static void printHelp() {
		StringBuilder helpString = new StringBuilder();
		helpString.append("Metainf Validator v").append(getVersion()).append("\n")
				.append("Utility tool to validate metainf.xml against it's xsd schema\n").append("Usage:\n")
				.append("To validate a single metainf.xml file:\n\tjava -jar validate.jar <metainf.xml file>\n")
				.append("To validate metainf.xml file inside a jar:\n\tjava -jar validate.jar <jar-file>");
		System.out.println(helpString.toString());
	}

	private static String getVersion() {
		// A missing or unreadable manifest yields "Unknown", while a manifest without
		// Implementation-Version yields null. (The application class loader is no URLClassLoader
		// since Java 9, so the manifest is looked up as a plain resource.)
		try {
			URL url = MetainfXMLValidator.class.getClassLoader().getResource("META-INF/MANIFEST.MF");
			if (url == null) {
				return VERSION_STUB;
			}
			try (InputStream in = url.openStream()) {
				Manifest manifest = new Manifest(in);
				Attributes mainAttributes = manifest.getMainAttributes();
				return mainAttributes.getValue("Implementation-Version");
			}
		} catch (IOException e) {
		}
		return VERSION_STUB;
	}
}
