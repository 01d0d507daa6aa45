/*
 * Keeps the embedded window's size and location in application.properties under the config
 * directory, as text like 1024×768 with a multiplication sign between the numbers. load must run
 * first, since configuration stays null until then. The setters write each value through
 * setStringAndSave, and the getters parse it back, returning a fallback when the text is blank or
 * does not match.
 */
package ru.vallera.viki.gwt.launcher.browser.embedded;

import java.awt.Dimension;
import java.awt.Point;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.Settings;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

public class ApplicationSettings implements Settings<ApplicationSettings> {
	/**
	 * Digits only, so a stored size with a minus sign or any other text fails to match and getSize
	 * falls back to its argument.
	 */
	private static final Pattern PATTERN = Pattern.compile("(\\d+)×(\\d+)");

	/**
	 * Like {@link #PATTERN}, but each number may carry a leading minus sign, e.g. "-1280×-8".
	 */
	private static final Pattern LOCATION_PATTERN = Pattern.compile("(-?\\d+)×(-?\\d+)");

	private final Path path = Constants.PATH_CONFIG.resolve("application.properties");

	private SafeConfiguration configuration;

	@Override
	public ApplicationSettings load() {
		try {
			configuration = SafeConfiguration.loadProperties(path);
			return this;
		} catch (Exception e) {
			throw new RuntimeException("Unable to load properties", e);
		}
	}

	public SafeConfiguration getConfig() {
		return configuration;
	}

	public void save() {
		SafeConfiguration.writeProperties(path, configuration);
	}

	public void setSize(final Dimension size) {
		configuration.setStringAndSave("size", String.format("%d×%d", size.width, size.height));
	}

	public Dimension getSize(final Dimension defaultValue) {
		final String size = configuration.getString("size");
		if (StringUtils.isNotBlank(size)) {
			final Matcher matcher = PATTERN.matcher(size);
			if (matcher.matches()) {
				// Digits too long for an int make parseInt throw NumberFormatException instead of
				// falling back.
				return new Dimension(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
			}
		}
		return defaultValue;
	}

	public Point getLocation() {
		final String location = configuration.getString("location");
		if (StringUtils.isNotBlank(location)) {
			// Coordinates may be negative, e.g. on a monitor left of the primary one.
			final Matcher matcher = LOCATION_PATTERN.matcher(location);
			if (matcher.matches()) {
				return new Point(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
			}
		}
		// Null signals that no usable location is saved; BrowserCef then centres the window.
		return null;
	}

	public void setLocation(final Point location) {
		configuration.setStringAndSave("location", String.format("%d×%d", location.x, location.y));
	}
}
