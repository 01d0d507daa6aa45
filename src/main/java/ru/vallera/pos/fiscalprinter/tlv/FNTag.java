package ru.vallera.pos.fiscalprinter.tlv;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.codec.binary.Hex;

import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;

/**
 * Реквизиты фискальных документов (теги ФФД) в TLV-данных из ФН: номер тега, описание и тип значения.
 * Числа в TLV записаны в порядке little-endian, строки - в кодировке CP866.
 */
public enum FNTag {
	TAG_1001(1001, "Признак автоматического режима", Type.BYTE),
	TAG_1002(1002, "Признак автономного режима", Type.BYTE),
	TAG_1008(1008, "Телефон или электронный адрес покупателя", Type.STRING),
	TAG_1009(1009, "Адрес расчетов", Type.STRING),
	TAG_1012(1012, "Дата, время", Type.UNIXTIME),
	TAG_1017(1017, "ИНН ОФД", Type.STRING),
	TAG_1018(1018, "ИНН пользователя", Type.STRING),
	TAG_1020(1020, "Сумма расчета, указанного в чеке", Type.VLN),
	TAG_1021(1021, "Кассир", Type.STRING),
	TAG_1023(1023, "Количество предмета расчета", Type.FVLN),
	TAG_1030(1030, "Наименование предмета расчета", Type.STRING),
	TAG_1031(1031, "Сумма по чеку наличными", Type.VLN),
	TAG_1036(1036, "Номер автомата", Type.STRING),
	TAG_1037(1037, "Регистрационный номер ККТ", Type.STRING),
	TAG_1038(1038, "Номер смены", Type.UINT32),
	TAG_1040(1040, "Номер ФД", Type.UINT32),
	TAG_1041(1041, "Номер ФН", Type.STRING),
	TAG_1042(1042, "Номер чека за смену", Type.UINT32),
	TAG_1043(1043, "Стоимость предмета расчета", Type.VLN),
	TAG_1046(1046, "Наименование ОФД", Type.STRING),
	TAG_1048(1048, "Наименование пользователя", Type.STRING),
	TAG_1054(1054, "Признак расчета", Type.BYTE),
	TAG_1055(1055, "Применяемая система налогообложения", Type.TAX_MODE),
	TAG_1056(1056, "Признак шифрования", Type.BYTE),
	TAG_1057(1057, "Признак агента", Type.BYTE),
	TAG_1059(1059, "Предмет расчета", Type.STLV),
	TAG_1060(1060, "Адрес сайта ФНС", Type.STRING),
	TAG_1062(1062, "Системы налогообложения", Type.TAX_MODES),
	TAG_1077(1077, "ФП документа", Type.FISCAL_SIGN),
	TAG_1079(1079, "Цена за единицу предмета расчета", Type.VLN),
	TAG_1081(1081, "Сумма по чеку безналичными", Type.VLN),
	TAG_1084(1084, "Дополнительный реквизит пользователя", Type.STLV),
	TAG_1085(1085, "Наименование дополнительного реквизита пользователя", Type.STRING),
	TAG_1086(1086, "Значение дополнительного реквизита пользователя", Type.STRING),
	TAG_1102(1102, "Сумма НДС чека по ставке 20%", Type.VLN),
	TAG_1103(1103, "Сумма НДС чека по ставке 10%", Type.VLN),
	TAG_1104(1104, "Сумма расчета по чеку с НДС по ставке 0%", Type.VLN),
	TAG_1105(1105, "Сумма расчета по чеку без НДС", Type.VLN),
	TAG_1106(1106, "Сумма НДС чека по расч. ставке 20/120", Type.VLN),
	TAG_1107(1107, "Сумма НДС чека по расч. ставке 10/110", Type.VLN),
	TAG_1108(1108, "Признак ККТ для расчетов только в Интернет", Type.BYTE),
	TAG_1109(1109, "Признак расчетов за услуги", Type.BYTE),
	TAG_1110(1110, "Признак АС БСО", Type.BYTE),
	TAG_1117(1117, "Адрес электронной почты отправителя чека", Type.STRING),
	TAG_1125(1125, "Признак расчета в сети Интернет", Type.BYTE),
	TAG_1126(1126, "Признак проведения лотереи", Type.BYTE),
	TAG_1162(1162, "Код товара", Type.BYTES),
	TAG_1163(1163, "Код товара", Type.STLV),
	TAG_1173(1173, "Тип коррекции", Type.CORRECTION),
	TAG_1174(1174, "Основание для коррекции", Type.STLV),
	TAG_1178(1178, "Дата совершения корректируемого расчета", Type.UNIXTIME),
	TAG_1179(1179, "Номер предписания налогового органа", Type.STRING),
	TAG_1187(1187, "Место расчетов", Type.STRING),
	TAG_1193(1193, "Признак проведения азартных игр", Type.BYTE),
	TAG_1199(1199, "Ставка НДС", Type.TAX),
	TAG_1203(1203, "ИНН кассира", Type.STRING),
	TAG_1207(1207, "Признак торговли подакцизными товарами", Type.BYTE),
	TAG_1212(1212, "Признак предмета расчета", Type.GOODS_ATTRIBUTE),
	TAG_1214(1214, "Признак способа расчета", Type.SETTLEMENT),
	TAG_1215(1215, "Сумма по чеку предоплатой", Type.VLN),
	TAG_1216(1216, "Сумма по чеку постоплатой", Type.VLN),
	TAG_1217(1217, "Сумма по чеку встречным предоставлением", Type.VLN),
	TAG_1227(1227, "Наименование покупателя", Type.STRING),
	TAG_1228(1228, "ИНН покупателя", Type.STRING),
	TAG_1229(1229, "Акциз", Type.VLN),
	TAG_1230(1230, "Код страны происхождения товара", Type.STRING),
	TAG_1231(1231, "Номер декларации на товар", Type.STRING);

	private static final Charset CP866 = Charset.forName("Cp866");

	/**
	 * Тип значения тега и его разбор
	 */
	enum Type {
		/** строка CP866 */
		STRING,
		/** целое в 1 байте: Integer */
		BYTE,
		/** целое без знака в 4 байтах: Long */
		UINT32,
		/** целое переменной длины (деньги в копейках): Long */
		VLN,
		/** число с плавающей точкой: первый байт - знаков после точки; Long в тысячных */
		FVLN,
		/** секунды от 1970 по местному времени: ZonedDateTime */
		UNIXTIME,
		/** байты: шестнадцатеричная строка */
		BYTES,
		/** фискальный признак: последние 4 байта числом (big-endian), строкой */
		FISCAL_SIGN,
		/** система налогообложения (битовая маска, один бит): TaxMode */
		TAX_MODE,
		/** системы налогообложения (битовая маска): Set&lt;TaxMode&gt; */
		TAX_MODES,
		/** ставка НДС: Tax */
		TAX,
		/** признак предмета расчета: GoodsAttribute */
		GOODS_ATTRIBUTE,
		/** признак способа расчета: SettlementType */
		SETTLEMENT,
		/** тип коррекции: CorrectionType */
		CORRECTION,
		/** составной тег: значение - вложенные теги */
		STLV
	}

	private final int tag;
	private final String description;
	private final Type type;

	FNTag(int tag, String description, Type type) {
		this.tag = tag;
		this.description = description;
		this.type = type;
	}

	/**
	 * @return тег с этим номером или null, если он неизвестен
	 */
	public static FNTag ofTag(int tag) {
		return Stream.of(values()).filter(t -> t.tag == tag).findFirst().orElse(null);
	}

	public int getTag() {
		return tag;
	}

	public String getDescription() {
		return description;
	}

	/** Составной тег: его значение - последовательность вложенных тегов */
	public boolean isComplex() {
		return type == Type.STLV;
	}

	/** Сумма оплаты по чеку (наличными, безналичными, предоплатой, постоплатой, встречным предоставлением) */
	public boolean isPayment() {
		return this == TAG_1031 || this == TAG_1081 || this == TAG_1215 || this == TAG_1216 || this == TAG_1217;
	}

	/**
	 * Значение тега из байтов TLV; для составного тега - null (вложенные теги читает TLVParser)
	 */
	public Object getValue(byte[] data) {
		switch (type) {
			case STRING:
				return new String(data, CP866).trim();
			case BYTE:
				return data.length == 0 ? 0 : (int) unsigned(data, 0, data.length);
			case UINT32:
			case VLN:
				return unsigned(data, 0, data.length);
			case FVLN:
				return fvln(data);
			case UNIXTIME:
				return LocalDateTime.ofEpochSecond(unsigned(data, 0, data.length), 0, ZoneOffset.UTC).atZone(ZoneId.systemDefault());
			case BYTES:
				return Hex.encodeHexString(data).toUpperCase();
			case FISCAL_SIGN:
				return String.valueOf(new BigInteger(1, data.length > 4 ? Arrays.copyOfRange(data, data.length - 4, data.length) : data));
			case TAX_MODE: {
				Set<TaxMode> modes = TaxMode.forMask(unsigned(data, 0, data.length));
				return modes.isEmpty() ? null : modes.iterator().next();
			}
			case TAX_MODES:
				return TaxMode.forMask(unsigned(data, 0, data.length));
			case TAX: {
				int code = (int) unsigned(data, 0, data.length);
				return Tax.getByIndex(code);
			}
			case GOODS_ATTRIBUTE:
				return GoodsAttribute.ofTag((int) unsigned(data, 0, data.length), null);
			case CORRECTION: {
				int code = (int) unsigned(data, 0, data.length);
				return Stream.of(CorrectionType.values()).filter(c -> c.getMercuryId() == code).findFirst().orElse(null);
			}
			case SETTLEMENT:
				return SettlementType.OfType((int) unsigned(data, 0, data.length));
			default:
				return null;
		}
	}

	/**
	 * Целое без знака little-endian из length байт, начиная с offset (не больше 8 байт)
	 */
	private static long unsigned(byte[] data, int offset, int length) {
		long result = 0;
		for (int i = Math.min(length, 8) - 1; i >= 0; i--) {
			result = (result << 8) | (data[offset + i] & 0xFF);
		}
		return result;
	}

	/**
	 * FVLN: первый байт - число знаков после точки, остальное - целое little-endian. Результат в тысячных.
	 */
	private static Long fvln(byte[] data) {
		if (data.length < 2) {
			return 0L;
		}
		int point = data[0] & 0xFF;
		long value = unsigned(data, 1, data.length - 1);
		for (int i = point; i < 3; i++) {
			value *= 10;
		}
		for (int i = 3; i < point; i++) {
			value /= 10;
		}
		return value;
	}
}
