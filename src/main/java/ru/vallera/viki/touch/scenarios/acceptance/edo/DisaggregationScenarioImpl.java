/*
 * Prepares an unprocessed invoice waybill for acceptance by sending every unit and package code of
 * all its positions to CRPT in one request and writing the answers back onto the positions.
 * mapBarcodes fills unit codes and builds the tree of codes nested under each one from the parent
 * links in the answer, while mapPackageBarcodes only marks package codes with errors. Both rely on
 * mapError, which reads the waybill field, so executeSynced sets that field before any mapping.
 * The waybill is then saved and the scenario completes.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import static ru.vallera.pos.settings.SettingsManager.getSettings;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.lang.V.L;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.core.scenarios.acceptance.edo.DisaggregationScenario;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.BarcodeDataType;
import ru.cynelin.edo.EdoBarcodeData;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoPackageBarcode;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.EdoWayBillError;
import ru.cynelin.edo.EdoWayBillPosition;
import ru.cynelin.edo.cis.Status;
import ru.cynelin.start.server.crpt.CRPTConnector;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.server.hub.domain.PackageType;
import ru.cynelin.utils.time.StopTimer;

/**
 * Сценарий дизагрегации.
 */
public class DisaggregationScenarioImpl implements DisaggregationScenario {

	private static final Logger log = LoggerFactory.getLogger(DisaggregationScenarioImpl.class);
	// Дата 01.07.2020
	private static final LocalDateTime COMPARE_DATE = LocalDate.of(2020, Month.JULY, 1).atStartOfDay();

	@UI
	private DialogManager dialogs;

	private CRPTConnector crpt;
	private EdoModule edoModule;
	/**
	 * Waybill of the current run. mapError copies its shipper INN and name into every error it
	 * builds, so this field must be set before any mapping starts.
	 */
	private EdoWayBill wayBill;
	private EdoSettings edoSettings;

	@Override
	public void init() {
		getBeanWhenAvailable(EdoModule.class, obj -> edoModule = obj);
		getBeanWhenAvailable(CRPTConnector.class, obj -> crpt = obj);
		edoSettings = getSettings(EdoSettings.class);
	}

	@Override
	public void executeSynced(EdoWayBill wayBill) {
		// Расформирование
		if (!wayBill.isNotProcessed() || !wayBill.isInvoice()) {
			// A waybill that is already processed, or is not an invoice, is left untouched and the
			// scenario completes at once.
			completeScenario();
			return;
		}

		try {
			SpinnerEntity spinner = new SpinnerEntity(new TextInfo(L("Edo.Acceptance.Spinner")));
			dialogs.showSpinner(spinner);

			this.wayBill = wayBill;

			// One CRPT request carries the unit codes and the package codes of all positions
			// together, with duplicates removed, and reports progress into the spinner. For
			// example, two positions that share one box code send that code only once.
			StopTimer timer = new StopTimer();
			// Запрашиваем данные о кодах маркировки в ЦРПТ
			List<CISInfo> checkData = crpt.cisDisaggregation(wayBill.getShipperInn(),
					Stream.concat(wayBill.getPositions().values().stream().flatMap(pos -> pos.getBarcodes().stream()).map(EdoBarcodeData::getBarcode),
							wayBill.getPositions().values().stream().flatMap(pos -> pos.getPackageBarcodes().stream()).map(EdoPackageBarcode::getBarcode))
							.distinct()
							.collect(Collectors.toList()),
					spinner::setPercent);
			log.debug("Запрос данных для дизагрегации: {}", timer.getElapsedTimeAsStringAndRestart());

			for (EdoWayBillPosition position : wayBill.getPositions().values()) {
				StopTimer positionTimer = new StopTimer();
				mapBarcodes(position, position.getBarcodes(), checkData);
				mapPackageBarcodes(position, position.getPackageBarcodes(), checkData);
				log.debug("Обработка дизагрегации для {} [{}]: {}", position.getProductName(), position.getExciseBarcodes().size(), positionTimer.getElapsedTimeAsString());

				// Построение кодов
				position.fillBarcodes();
			}

			log.debug("Всего обработка дизагрегации: {}", timer.getElapsedTimeAsString());
			// A failed save is only logged, and the scenario still completes with the mapped data
			// held in memory.
			try {
				edoModule.save(wayBill);
			} catch (Exception e) {
				log.warn("Can't save waybill {}", wayBill, e);
			}
			completeScenario();
		} catch (Exception e) {
			// HubServerException and other failures get different titles. The alert either
			// completes the scenario or calls executeSynced again with the same waybill, which
			// repeats the whole CRPT request.
			dialogs.showDialog(DialogsEdo.alertDisaggregation(
					e instanceof HubServerException ? L("Edo.Acceptance.Error.BoxBarcodes") : L("Edo.Acceptance.Error.BoxBarcodesFor"),
					e.getMessage(), this::completeScenario, () -> executeSynced(wayBill)));
		}
	}

	/**
	 * Deduplicates the codes by barcode part, keeping the first, and fills each one from its CRPT
	 * entry. CRPT entries whose parent is this code become its nested codes, typed CIS for UNIT
	 * packages and TRANSPORT otherwise. Empty input ends the recursion.
	 */
	private void mapBarcodes(EdoWayBillPosition position, Collection<EdoBarcodeData> posBarcodes, List<CISInfo> checkData) {
		if (posBarcodes.isEmpty()) {
			return;
		}

		// Выставляем статусы по кодам, затем рекурсивно по вложенным в них кодам
		for (EdoBarcodeData posBarcode : posBarcodes.stream()
				.collect(Collectors.toMap(EdoBarcodeData::getBarcodePart, Function.identity(), (k1, k2) -> k1)).values()) {
			// Both sides are compared after EdoUtils.checkBarcode. When one code has several
			// entries, the lowest status wins, and setError receives null when mapError finds
			// nothing to report.
			checkData.stream()
					.filter(b -> StringUtils.equals(EdoUtils.checkBarcode(b.getCis()), EdoUtils.checkBarcode(posBarcode.getBarcode())))
					.min(Comparator.comparing(CISInfo::getStatus)) // получаем минимальный статус, если на один код пришло несколько записей
					.ifPresent(cisInfo -> {
						position.setCrptProductGroup(cisInfo.getProductGroup());
						posBarcode.setEan(cisInfo.getEan()).setBlock(cisInfo.isTobaccoBlock()).setError(mapError(cisInfo));
					});

			if (!checkData.isEmpty()) {
				// Коды, вложенные в текущую упаковку
				List<EdoBarcodeData> barcodes = checkData.stream()
						.filter(b -> StringUtils.equals(EdoUtils.checkBarcode(b.getParent()), EdoUtils.checkBarcode(posBarcode.getBarcode())))
						.map(cisInfo -> {
							position.setCrptProductGroup(cisInfo.getProductGroup());
							return new EdoBarcodeData(cisInfo.getCis(),
									cisInfo.getPackageType() == PackageType.UNIT ? BarcodeDataType.CIS : BarcodeDataType.TRANSPORT)
									.setEan(cisInfo.getEan())
									.setBlock(cisInfo.isTobaccoBlock())
									.setError(mapError(cisInfo));
						})
						.collect(Collectors.toList());

				// Children are mapped before they are attached. For example, a box with two unit
				// children gets each child's own entry applied, and then the children of those
				// children in turn.
				mapBarcodes(position, barcodes, checkData);
				posBarcode.setBarcodes(barcodes);
			}
		}
	}

	private void mapPackageBarcodes(EdoWayBillPosition position, Collection<EdoPackageBarcode> posBarcodes, List<CISInfo> checkData) {
		if (posBarcodes.isEmpty()) {
			return;
		}

		// Выставляем статусы по коробочным
		for (EdoPackageBarcode posBarcode : posBarcodes.stream()
				.collect(Collectors.toMap(EdoPackageBarcode::getBarcode, Function.identity(), (k1, k2) -> k1)).values()) {
			// Only the CRPT side goes through checkBarcode here, and the first match is used
			// rather than the lowest status. When mapError returns null the Optional is empty, so
			// setError is not called and any earlier error on the code stays.
			checkData.stream()
					.filter(b -> StringUtils.equals(EdoUtils.checkBarcode(b.getCis()), posBarcode.getBarcode()))
					.findFirst()
					.map(cisInfo -> {
						position.setCrptProductGroup(cisInfo.getProductGroup());
						return cisInfo;
					})
					.map(this::mapError)
					.ifPresent(posBarcode::setError);
		}

	}

	/**
	 * Returns null when isSkipCheckOldMarkCode is on and the code was produced before
	 * COMPARE_DATE, and also for DK_NOT_FOUND. Otherwise it builds an error when the status is
	 * incompatible or the shipper is not the owner.
	 */
	private EdoWayBillError mapError(@NotNull CISInfo cisInfo) {
		// При включенной настройке не проверяем коды, произведенные раньше 01.07.2020
		if (edoSettings.isSkipCheckOldMarkCode() && cisInfo.getProducedDate() != null && cisInfo.getProducedDate().isBefore(COMPARE_DATE)) {
			return null;
		}

		// Если код не найден ошибки не выставляем
		if (cisInfo.getStatus() == Status.DK_NOT_FOUND) {
			return null;
		}

		return cisInfo.getStatus().isIncompatible(true) || !cisInfo.isOwner() ?
				new EdoWayBillError()
						.setShipperInn(wayBill.getShipperInn())
						.setShipperName(wayBill.getShipperName())
						.setOwner(cisInfo.isOwner())
						.setCis(cisInfo.getCis())
						.setStatus(cisInfo.getStatus()) :
				null;
	}
}
