/*
 * Reads the whole file at the given path into a byte array, returning null instead of throwing
 * when reading fails for any reason.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.nio.file.Path;

import org.apache.commons.io.FileUtils;

import ru.vallera.viki.core.scenarios.common.ReadFromFileScenario;

public class ReadFromFileScenarioImpl implements ReadFromFileScenario {

	@Override
	public byte[] execute(Path path) {
		try {
			return FileUtils.readFileToByteArray(path.toFile());
		} catch (Exception e) {
			return null;
		}
	}

}
