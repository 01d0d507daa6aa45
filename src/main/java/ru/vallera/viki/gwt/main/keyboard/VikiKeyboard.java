/*
 * Sorts a typed character string into magnetic stripe reader data, a single key or a barcode, and
 * passes it to the callback registered for that kind. processKeySequence first tries tryProcessMSR
 * on input that starts with an MSR prefix; if that does not claim the input, it goes to
 * processScanner. Text containing Cyrillic characters is remapped key for key to the English
 * layout. The setters must be called before input arrives: onRawKey, onCopy and onPaste are
 * invoked without a null check.
 */
package ru.vallera.viki.gwt.main.keyboard;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.key.Key;

public class VikiKeyboard {

	private final Logger log = LoggerFactory.getLogger(VikiKeyboard.class);
	
	private static final String RUSSIAN_CHARACTERS = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя№";
	private static final String RUSSIAN_LAYOUT = "ЙЦУКЕНГШЩЗФЫВАПРОЛДЯЧСМИТЬйцукенгшщзфывапролдячсмитьХхЪъЖжЭэ/БбЮю,.Ёё\"№;?";
	private static final String ENGLISH_LAYOUT = "QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm{[}]:;\"'|<,>.?/~`@#$&";

	/**
	 * "%" opens track 1; ";" and "ж" open track 2, and "ж" maps to ";" in the layout tables.
	 */
	private final String[] msrPrefixes = new String[] { "%", ";", "ж" };
	private final char[] msrTrack2Prefixes = new char[] { ';', 'ж' };
	
	
	/** MSR regex pattern for track 1 parsing */
	private final Pattern track1Pattern = Pattern.compile("^%(.*?)[?,]\\s?", Pattern.MULTILINE);
	/** MSR regex pattern for tracks 1 and 2 parsing */
	private final Pattern tracks1And2Pattern = Pattern.compile("^(?:%(.*?)[?,]\\s?)?[;ж](.*?)[?,]\\s?.*", Pattern.DOTALL);

	private BiConsumer<String, String> onMSR;
	private Consumer<String> onBarcode;
	private Consumer<Key> onRawKey;
	private Runnable onCopy;
	private Runnable onPaste;

	public void onCopy(Runnable onCopy) {
		this.onCopy = onCopy;
	}
	
	public void onPaste(Runnable onPaste) {
		this.onPaste = onPaste;
	}
	
	public void onBarcode(Consumer<String> onBarcode) {
		this.onBarcode = onBarcode;
	}

	public void onMSR(BiConsumer<String, String> onMSR) {
		this.onMSR = onMSR;
	}

	public void onRawKey(Consumer<Key> onRawKey) {
		this.onRawKey = onRawKey;
	}

	private void processMSR(String track1, String track2) {
		// With no callback the sequence is still treated as MSR, so it is consumed silently.
		if (onMSR == null) {
			return;
		}
		if (track1 != null || track2 != null) {
			log.debug("MSR [{}][{}]",track1,track2);
			this.onMSR.accept(track1, track2);
		}
	}
	
	private void processScanner(String barcode) {
		log.debug("processScanner({})", barcode);

		// A one-character string is a lone keystroke and goes to onRawKey even when no barcode
		// callback is set.
		if( barcode.length() == 1 ) {
			Key key = Key.ofChar(barcode.charAt(0));
			log.debug("Event {}", key);
			onRawKey.accept(key);
			return;
		}
		if (this.onBarcode == null) {
			return;
		}
		// Blank or whitespace-only input produces no event.
		String trimmedBarcode = StringUtils.trimToNull(barcode);
		if (trimmedBarcode == null) {
			return;
		}

		log.debug("raw barcode [{}]", trimmedBarcode);
		// For example, "ЙЦУ" becomes "QWE"; input without Cyrillic characters passes through
		// unchanged.
		String convertedBarcode = convertLayoutToEnglishIfRussian(trimmedBarcode);
		if (!StringUtils.equals(trimmedBarcode,convertedBarcode)) {
			log.debug("converted barcode [{}]", convertedBarcode);
		}

		log.debug("Event {}", convertedBarcode);
		this.onBarcode.accept(convertedBarcode);
	}


	/**
	 * Determine either keySequence is MSR or Scanner data
	 * 
	 * @param keySequence from MSR or from Scanner
	 */
	public void processKeySequence(String keySequence) {
		if (tryProcessMSR(keySequence)) {
			return;
		}
		processScanner(keySequence);
	}

	/**
	 * Check if keySequence is MSR data and process it
	 * 
	 * @param keySequence
	 */
	private boolean tryProcessMSR(String keySequence) {
		if (!isMSRSequence(keySequence)) {
			return false;
		}

		// For "%ABC?;123?" the combined pattern is used, giving track1 "ABC" and track2 "123". For
		// "%ABC?" the track-1 pattern gives "ABC", and track2 stays null. For ";123?" the optional
		// track-1 group does not match, so track1 is null.
		Matcher tracksMatcher = hasSecondTrack(keySequence)
				? tracks1And2Pattern.matcher(keySequence)
				: track1Pattern.matcher(keySequence);
		
		if (tracksMatcher.matches()) {
			String track1 = StringUtils.trimToNull(tracksMatcher.group(1));
			// groupCount depends on the pattern: it is 2 for the combined pattern and 1 for track
			// 1 alone.
			String track2 = tracksMatcher.groupCount() > 1 ? StringUtils.trimToNull(tracksMatcher.group(2)) : null;
			// The test runs on the whole sequence, and both tracks are remapped; a null track
			// stays null.
			if (containsRussianCharacters(keySequence)) {
				processMSR(convertRussianLayoutToEnglish(track1), convertRussianLayoutToEnglish(track2));
			} else {
				processMSR(track1, track2);
			}
			return true;
		}
		
		// Returning false sends the sequence on to processScanner as a barcode.
		log.warn("Unprocessed MSR sequence: {}", keySequence);
		return false;
	}

	private boolean hasSecondTrack(String keySequence) {
		return StringUtils.containsAny(keySequence, msrTrack2Prefixes);
	}

	private boolean isMSRSequence(String keySequence) {
		return StringUtils.startsWithAny(keySequence, msrPrefixes);
	}

	public static String convertLayoutToEnglishIfRussian(String text) {
		return containsRussianCharacters(text) ? convertRussianLayoutToEnglish(text) : text;
	}

	public static String convertRussianLayoutToEnglish(String text) {
		// Characters are mapped by position between the two layout strings, and characters not in
		// RUSSIAN_LAYOUT are kept.
		return StringUtils.replaceChars(text, RUSSIAN_LAYOUT, ENGLISH_LAYOUT);
	}

	public static boolean containsRussianCharacters(String text) {
		// True if any character of the text, including "№", is Cyrillic.
		return StringUtils.containsAny(text, RUSSIAN_CHARACTERS);
	}

	public void processRawKey(Key rawKey) {
		onRawKey.accept(rawKey);
	}
	
	public void processCopy() {
		onCopy.run();
	}
	
	public void processPaste() {
		onPaste.run();
	}
	
}
