package ru.vallera.viki.core.base;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.viki.core.FiscalPrinterIsAvailableState;
import ru.vallera.viki.lang.V;

/**
 * Набор текущих состояний операций, при наличии каждого из которых - запретить
 * операцию
 *
 */
public enum ForbiddenState {

	/**
	 * Операция заблокирована
	 */
	OPERATION_LOCKED(() -> V.L("Forbidden.OperationLocked")),

	/**
	 * ФР не доступен <br>
	 * @see FiscalPrinterIsAvailableState
	 */
	FISCAL_PRINTER_NOT_AVAILABLE(() -> FiscalPrinterIsAvailableState.getStatus()//
			.map(StatusFP::getAllDescription)//
			.filter(StringUtils::isNotBlank)//
			.orElse(V.L("Forbidden.PrinterIsNotAvailable"))),

	/**
	 * Для установки времени требуется перезапуск
	 */
	NEED_RESTART_TO_SET_TIME(() -> V.L("Forbidden.NeedRestart")),

	/**
	 * Неверная версия прошивки
	 */
	WRONG_FIRMWARE(() -> V.L("Settings.Printer.WrongFirmware")),

	/**
	 * ФН не зарегистрирован
	 */
	FN_NOT_REGISTERED(() -> V.L("Settings.Printer.CloseFN.NotRegistered")),

	/**
	 * Архив ФН закрыт
	 */
	ARCHIVE_FN_CLOSED(() -> V.L("Settings.Printer.CloseFN.ArchiveClosed")),

	/**
	 * Срок действия CYNELIN_START_KEY ключа истек
	 */
	CYNELIN_START_KEY_EXPIRED(() -> V.L("Forbidden.LicenseExpired.WithName", LicenseInfo.getLicenseName(7))),

	/**
	 * CYNELIN_START_KEY для ФП не активирован
	 */
	CYNELIN_START_KEY_INACTIVE(() -> V.L("Forbidden.LicenseInactive.WithName", LicenseInfo.getLicenseName(7))),

	/**
	 * Есть незавершенная покупка на открытие тары
	 */
	TARE_OPENING_PURCHASE_EXISTS(() -> V.L("Forbidden.TareOpeningPurchaseExists")),

	/**
	 * Есть незавершенная покупка на продажу
	 */
	SALE_PURCHASE_EXISTS(() -> V.L("Forbidden.SalePurchaseExists")),

	/**
	 * Есть незавершенная покупка на возврат
	 */
	REFUND_PURCHASE_EXISTS(() -> V.L("Forbidden.RefundPurchaseExists")),

	/**
	 * Есть незавершенная покупка на возврат по предыдущей продаже
	 */
	REFUND_BY_CHECK_EXISTS(() -> V.L("Forbidden.RefundPurchaseExists")),

	/**
	 * Есть отложенный чек
	 */
	CHECK_FOR_DEFERRED_EXISTS(() -> V.L("Forbidden.CheckForDeferredExists")),

	/**
	 * Смена не открыта
	 */
	SHIFT_IS_CLOSED(() -> V.L("Forbidden.ShiftIsClosed")),

	/**
	 * Смена превысила допустимую продолжительность
	 */
	SHIFT_IS_OVER(() -> V.L("Forbidden.ShiftIsOver")),

	/**
	 * Необходимо закрыть смену, чтобы синхронизировать время ФР
	 */
	NEED_CLOSE_SHIFT_TO_SYNC_TIME(() -> V.L("Forbidden.CloseShiftToSyncTime")),

	/**
	 * Экран в разработке
	 */
	UNDER_CONSTRUCTION(() -> "В разработке"),

	/**
	 * Фискальный регистратор не является ОФД устройством <br>
	 */
	FISCAL_PRINTER_NOT_OFD_DEVICE(() -> V.L("Forbidden.PrinterIsNotOFDDevice")),

	/**
	 * Текущая модель ФП не поддерживает ЭДО <br>
	 */
	EDO_UNSUPPORTED(() -> V.L("Forbidden.PrinterIsNotOFDDevice")),

	/**
	 * Срок действия лицензии EDO истек
	 */
	EDO_EXPIRED(() -> V.L("Forbidden.LicenseExpired.WithName", LicenseInfo.getLicenseName(5))),

	/**
	 * Лицензия EDO неактивна
	 */
	EDO_INACTIVE(() -> V.L("Forbidden.LicenseInactive.WithName", LicenseInfo.getLicenseName(5))),

	/**
	 * Текущая модель ФП не поддерживает продажу маркированной продукции
	 */
	MARKED_SALE_UNSUPPORTED(() -> V.L("Forbidden.PrinterIsNotOFDDevice")),

	/**
	 * Срок действия лицензии MARKED (продажа маркированной продукции) истек
	 */
	MARKED_SALE_EXPIRED(() -> V.L("Forbidden.LicenseExpired.WithName", LicenseInfo.getLicenseName(4))),

	/**
	 * Лицензия MARKED неактивна
	 */
	MARKED_SALE_INACTIVE(() -> V.L("Forbidden.LicenseInactive.WithName", LicenseInfo.getLicenseName(4))),

	/**
	 * Отсутствует возможность работы с любой маркированной продукцией
	 */
	MARKED_UNSUPPORTED(FiscalPrinterIsAvailableState::getMarkedUnsupportedDescription),

	/**
	 * Истек срок действия лицензии ЕГАИС
	 */
	EGAIS_ACCEPTANCE_EXPIRED(() -> V.L("Forbidden.LicenseExpired.WithName", LicenseInfo.getLicenseName(10))),

	/**
	 * Лицензия ЕГАИС не активирована.
	 */
	EGAIS_ACCEPTANCE_INACTIVE(() -> V.L("Forbidden.LicenseInactive.WithName", LicenseInfo.getLicenseName(10))),

	/**
	 * Операция недоступна, так как ККТ не зарегистрирована в лотерее
	 */
	KKT_LOTTERY_NOT_SUPPORTED(() -> V.L("Purchase.Lottery.NotRegistered")), //
	;

	/**
	 * A supplier rather than a fixed string, so the message is built on each getDescription call:
	 * localized text and printer status reflect the moment of the check, not enum initialization.
	 */
	private final Supplier<String> description;

	ForbiddenState(Supplier<String> description) {
		this.description = description;
	}

	/**
	 * @return описание запрещающего операцию состояния
	 */
	public String getDescription() {
		// A supplier returning null yields an empty string, so callers never get null.
		// FISCAL_PRINTER_NOT_AVAILABLE prefers the printer's own non-blank status description and
		// falls back to the generic message.
		return StringUtils.defaultString(description.get());
	}

	/**
	 * @param forbiddenStateArray - статический "массив" запрещающих состояний
	 * @return защитная копия набора запрещающих состояний
	 */
	public static EnumSet<ForbiddenState> enumSetOf(ForbiddenState[] forbiddenStateArray) {
		// EnumSet.copyOf on a plain collection throws IllegalArgumentException when it is empty,
		// and Arrays.asList throws on a null array, so pass at least one state;
		// Scenario.getForbiddenStates checks the length first. Duplicates collapse to one entry,
		// and the result is a new mutable set.
		return EnumSet.copyOf(Arrays.asList(forbiddenStateArray));
	}

}
