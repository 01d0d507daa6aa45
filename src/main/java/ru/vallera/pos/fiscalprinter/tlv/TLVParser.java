package ru.vallera.pos.fiscalprinter.tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.utils.NotUniqueKeyMap;

/**
 * Парсер TLV-данных с тегами ФН.
 */
public class TLVParser {
	private static final Logger log = LoggerFactory.getLogger(TLVParser.class);

	/** Собранные данные */
	private final NotUniqueKeyMap<FNTag, Object> values = new NotUniqueKeyMap<>();

	/**
	 * Перекладывает данные из байтового буфера в коллекцию <code><i>values</i></code>. Рекурсивно читает все составные теги.
	 * @param buffer - Входной байтовый буфер для разбора
	 * @param parentTag значение не <code>null</code> для вложенных тегов
	 * @param tabCount количество табуляций в отладочном сообщении для отображения вложенности
	 */
	private void readBuffer(ByteBuffer buffer, NotUniqueKeyMap<FNTag, Object> parentTag, int tabCount) {
		while (buffer.remaining() > 0) {
			int tag = buffer.getShort();
			if (buffer.remaining() < 1) {
				// Не прочитали длину
				throw new CashException(String.format("Wrong buffer remaining: %d. Must be more then 0", buffer.remaining()));
			}
			int len = buffer.getShort();
			byte[] data = new byte[len];
			// len value bytes must follow the length. Otherwise the record is cut short and
			// parsing stops with an exception.
			if (buffer.remaining() < len) {
				int i = len - 1;
				// Не прочитали данные
				throw new CashException(String.format("Wrong buffer remaining: %d. Must be more then %d", buffer.remaining(), i));
			}
			buffer.get(data, 0, len);
			FNTag fnTag;
			try {
				fnTag = FNTag.ofTag(tag);
				if (fnTag == null) throw new IllegalArgumentException("unknown tag");
			} catch (Exception e) {
				log.warn("Can't parse tag {} cause got an exception «{}». Will skip", tag, e.getMessage());
				// The value bytes were already read above, so skipping an unknown tag leaves the
				// buffer at the start of the next tag.
				continue;
			}
			Object value = fnTag.getValue(data);
			if (fnTag.isComplex()) {
				NotUniqueKeyMap<FNTag, Object> list = new NotUniqueKeyMap<>();
				if (parentTag != null) {
					parentTag.put(fnTag, list);
				} else {
					values.put(fnTag, list);
				}
				String format = StringUtils.repeat("\t", tabCount) + "[{}] {} (len: {})";
				log.debug(format, tag, fnTag.getDescription(), len);
				// A complex tag's value is itself a TLV sequence in the same byte order. Its
				// children go into their own map, stored under the parent tag.
				readBuffer(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), list, 1);
			} else {
				if (parentTag != null) {
					parentTag.put(fnTag, value);
				} else {
					values.put(fnTag, value);
				}
				String format = StringUtils.repeat("\t", tabCount) + "[{}] {}: {} (len: {})";
				log.debug(format, tag, fnTag.getDescription(), value, len);
			}
		}
	}

	/**
	 * Перекладывает байты в коллекцию <code><i>values</i></code>. Рекурсивно читает все составные теги.
	 *
	 * @param bytes данные запроса
	 * @return коллекция со значениями <code><i>values</i></code> после разбора байтового буфера
	 */
	public NotUniqueKeyMap<FNTag, Object> parse(byte[] bytes) {
		// values is a field shared by every call, so the map returned by an earlier parse is
		// emptied and refilled here. One parser serves one parse at a time.
		values.clear();
		// Tag and length are two-byte little-endian numbers. For example, tag 1059 arrives as the
		// bytes 0x23 0x04.
		ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		readBuffer(buffer, null, 0);
		return values;
	}

	public static void main(String[] args) throws Exception {
		SettingsManager.getSettings(EdoSettings.class).load();
		TLVParser parser = new TLVParser();
		NotUniqueKeyMap<FNTag, Object> keylessMap = parser.parse(FileUtils.readFileToByteArray(Paths.get("D:", "0", "pirit_42.bin").toFile()));
		System.out.println(keylessMap);

		System.out.println((String) keylessMap.getOnce(FNTag.TAG_1059, null));
	}

}
