package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentPositionItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.national_catalog.NationalCatalogConnector;

/**
 * Общее для экранов накладной ЕГАИС: накладная на экране, выбранная позиция и ШК позиций.
 * Поля заполняет init() наследника.
 */
public abstract class EgaisBaseImpl {

	@UI
	protected AcceptancePlaceManager egaisManager;

	protected EgaisSettings egaisSettings;
	protected EgaisBridge egais;
	protected StartCatalogService catalogService;
	protected NationalCatalogConnector nationalCatalog;

	/** накладная на экране */
	protected EgaisWayBill currentWayBill;
	/** identity выбранной позиции; null - позиция не выбрана */
	protected String selectedPositionIdentity;

	/**
	 * @return строка выбранной позиции на экране
	 */
	protected Optional<EgaisDocumentPositionItem> getSelectedPositionItem() {
		if (selectedPositionIdentity == null || egaisManager.getCurrentEntity() == null) {
			return Optional.empty();
		}
		return Optional.ofNullable(egaisManager.getCurrentEntity().getPosition(selectedPositionIdentity));
	}

	/**
	 * Проверяет ШК (EAN-8 или EAN-13) позиции накладной и сохраняет его у позиции и на экране.
	 * Пустой ШК убирает ШК позиции.
	 *
	 * @param barcode  ШК товара
	 * @param showHint true - о неверном ШК сообщить подсказкой на экране
	 * @param identity identity позиции накладной
	 * @return true - ШК сохранен
	 */
	protected boolean validate(String barcode, boolean showHint, String identity) {
		EgaisWayBillPosition position = currentWayBill == null ? null : currentWayBill.getPositions().get(identity);
		if (position == null) {
			return false;
		}
		String value = StringUtils.trimToNull(barcode);
		if (value != null && (!StringUtils.isNumeric(value) || (value.length() != 8 && value.length() != 13))) {
			if (showHint) {
				egaisManager.showHint(V.L("Acceptance.WrongBarcode", value));
			}
			return false;
		}
		if (!StringUtils.equals(value, position.getBarcode())) {
			position.setBarcode(value);
			egais.updateBarcode(currentWayBill, position);
		}
		if (egaisManager.getCurrentEntity() != null) {
			Optional.ofNullable(egaisManager.getCurrentEntity().getPosition(identity)).ifPresent(item -> item.setBarcode(value));
		}
		return true;
	}
}
