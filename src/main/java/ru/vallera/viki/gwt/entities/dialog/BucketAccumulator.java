/*
 * Edits a structured value as a list of buckets, where input buckets take digits and delimiter
 * buckets sit between them. A cursor made of index and bucket points at buckets.get(index); next
 * and previous move both together and stop at the ends. Digit keys go into the current input
 * bucket, and the cursor jumps ahead when that bucket rejects a digit or fills up before a
 * delimiter. Backspace steps back through emptied buckets. After every change the text is rebuilt
 * from the buckets and sent to the listener.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.buckets.Bucket;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketDelimiter;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketInput;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketYear;

@SuppressWarnings("rawtypes")
public class BucketAccumulator extends BaseAccumulator {
	private static final String DELIMITER = "";
	protected final List<Bucket> buckets;
	private BiConsumer<String, String> inputListener;
	private Bucket bucket;
	private String inputString = "";
	private int index;
	private String initText = "";

	private ShowKeyboardTask keyboardTask = ShowKeyboardTask.doubleTask();

	public BucketAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction, List<Bucket> buckets) {
		// The single-argument listener receives only the first string, and refresh passes the same
		// text as both arguments.
		this.inputListener = (open, hidden) -> inputListener.accept(open);
		setOnMainButtonAction(onMainButtonAction);
		this.buckets = buckets;
		this.bucket = buckets.get(0);
	}

	/**
	 * Clears every bucket and moves the cursor back to the first one, setting the text to initText
	 * without notifying the listener.
	 */
	public void init() {
		buckets.forEach(Bucket::init);
		inputString = initText;
		index = 0;
		bucket = buckets.get(0);
	}

	@Override
	public ShowKeyboardTask getTask() {
		return keyboardTask;
	}

	public BucketAccumulator setKeyboardTask(ShowKeyboardTask keyboardTask) {
		this.keyboardTask = keyboardTask;
		return this;
	}

	@Override
	public void copy() {
		SystemUtils.setClipboardString(StringUtils.defaultIfBlank(inputString, initText));
	}

	@Override
	public boolean paste(String clipboard) {
		for (char c : clipboard.toCharArray()) {
			applyKey(c);
		}

		return true;
	}

	@Override
	public void applyKey(char keycode) {
		String key = String.valueOf(keycode);

		// With the empty DELIMITER a one-character key never matches, so this branch runs only for
		// a subclass that returns a non-empty delimiter.
		if (getDelimiter() != null && StringUtils.equals(key, getDelimiter().trim())) {
			applyDelimiter(getDelimiter());
		} else {
			if (validateKey(key)) {
				inputString = append(key);
			}
			refresh();
		}
	}

	private String append(String key) {

		if (this.bucket instanceof BucketInput) {
			this.bucket.appendAndSet(key);
			if (this.bucket instanceof BucketYear) {
				((BucketYear) this.bucket).makeValue(makeValue());
			}
			// When the current bucket fills and a delimiter bucket follows, it tries to move the
			// cursor past that delimiter without the user typing it.
			if (this.bucket.isFill() && hasNext()) {
				Bucket nextBucket = buckets.get(index + 1);
				if (nextBucket instanceof BucketDelimiter) {
					applyDelimiter(((BucketDelimiter) nextBucket).getDelimiter());
				}
			}

		} else {
			((BucketDelimiter) this.bucket).eventDelimiter();
			if (hasNext()) {
				this.bucket = next();
				return append(key);
			}
		}

		return makeValue();
	}

	private String depend() {
		// Steps back only once the current bucket is empty after dependAndSet, so the next
		// backspace works on the previous bucket. An already empty bucket is skipped recursively
		// until a non-empty one or the first bucket is reached.
		if (bucket.isNotEmpty()) {
			bucket.dependAndSet();
			if (bucket.isNotEmpty()) {
				return makeValue();
			}
			if (hasPrevious()) {
				bucket = previous();
			}
			return makeValue();
		} else {
			if (hasPrevious()) {
				bucket = previous();
				return depend();
			} else {
				return makeValue();
			}
		}
	}


	private String makeValue() {

		int i = 0;
		StringBuilder sb = new StringBuilder();
		for (Bucket b : buckets) {
			if (b.isEmpty()) {
				break;
			}
			// Read as b != bucket || (last && filled): buckets before the cursor are finalised
			// with makeValue, while the current one is left as typed unless it is the filled last
			// bucket. Building stops at the first empty bucket.
			if (b != bucket || i == buckets.size() - 1 && b.isFill()) {
				b.makeValue();
			}
			sb.append(b.getValue());
			i++;

		}

		return sb.toString();
	}

	private boolean validateKey(String key) {
		return NumberUtils.isDigits(key) && validateDigit(Integer.parseInt(key), key);
	}

	private boolean validateDelimiter(String delimiter) {
		return !StringUtils.endsWith(inputString, delimiter);
	}

	private boolean validateDigit(int digit, String key) {
		if (!(bucket instanceof BucketInput)) {
			return true;
		}
		boolean valid = ((BucketInput) bucket).validateDigit(digit, key);
		// A rejected digit moves the cursor forward and is tried again there. A following
		// delimiter bucket accepts it, so append then skips that delimiter. The cursor stays where
		// it moved even if no bucket accepts the digit.
		if (!valid && hasNext()) {

			this.bucket = next();
			return validateDigit(digit, key);
		}
		return valid;
	}

	@Override
	public void applyBackspace() {
		this.inputString = depend();
		refresh();
	}

	@Override
	public void applyDelimiter(String delimiter) {
		// Nothing happens if the text already ends with this delimiter or the current bucket
		// cannot finalise its value.
		if (!validateDelimiter(delimiter) || !bucket.makeValue()) {
			return;
		}
		this.bucket = next();
		if (this.bucket instanceof BucketDelimiter) {
			((BucketDelimiter) this.bucket).eventDelimiter();
			this.bucket = next();
			// A year bucket that completes from the current text is skipped as well, together with
			// the delimiter that follows it.
			if (this.bucket instanceof BucketYear && ((BucketYear) this.bucket).makeValue(makeValue())) {
				this.bucket = next();
				if (this.bucket instanceof BucketDelimiter) {
					((BucketDelimiter) this.bucket).eventDelimiter();
					this.bucket = next();
				}
			}
		}
		this.inputString = makeValue();
		refresh();
	}

	private Bucket next() {
		if (hasNext()) {
			index++;
			return buckets.get(index);
		} else {
			return bucket;
		}
	}

	@Override
	public void applyString(String string) {
		inputString = string;
		refresh();
	}

	private Bucket previous() {
		if (hasPrevious()) {
			index--;
			return buckets.get(index);
		} else {
			return bucket;
		}
	}

	private boolean hasNext() {
		return index + 1 < buckets.size();
	}

	private boolean hasPrevious() {
		return index > 0;
	}

	@Override
	public String getDelimiter() {
		return DELIMITER;
	}

	@Override
	public void setInputListener(BiConsumer<String, String> inputListener) {
		this.inputListener = inputListener;
	}

	@Override
	public void reset() {

	}

	@Override
	public InputValidator getInputValidator() {
		return null;
	}

	@Override
	public String getInputString() {
		return inputString;
	}

	@Override
	public void setInitValue(String initText) {
		this.initText = initText;
	}

	public void refresh() {
		inputListener.accept(inputString, inputString);
	}

	public boolean validate(String value) {
		return true;
	}
}
