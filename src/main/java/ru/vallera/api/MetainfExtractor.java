package ru.vallera.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Class for extracting metainf.xml from jar (PlugIn)
*/
public class MetainfExtractor {
	private static final String METAINF_FILE_NAME = "metainf.xml";

	private MetainfExtractor() {
	}

	/**
	 * Extracts metainf.xml from a jar file
	 * 
	 * @param jarFileName
	 *            path to jar file
	 * @return string containing contents of metainf.xml
	 */
	public static String extractFromJar(String jarFileName) {
		JarFile jar;
		try {
			jar = new JarFile(jarFileName);
		} catch (IOException ioex) {
			ioex.printStackTrace(System.err);
			return null;
		}

		// The entry is looked up by exact name at the archive root, so a metainf.xml placed inside
		// a directory of the jar is not found.
		ZipEntry metainfZipEntry = jar.getEntry(METAINF_FILE_NAME);
		if (metainfZipEntry == null) {
			System.err.println("No metainf.xml found inside " + jarFileName);
			closeJar(jar);
			return null;
		}

		try {

			InputStream is = jar.getInputStream(metainfZipEntry);

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String s;
			// readLine strips line terminators, so a line break is appended after each line.
			while ((s = reader.readLine()) != null) {
				sb.append(s).append('\n');
			}

			return sb.toString();
		} catch (IOException ioex) {
			ioex.printStackTrace(System.err);
			return null;
		} finally {
			closeJar(jar);
		}
	}

	private static void closeJar(JarFile jar) {
		try {
			jar.close();
		} catch (IOException ioex) {
			ioex.printStackTrace(System.err);
		}
	}
}
