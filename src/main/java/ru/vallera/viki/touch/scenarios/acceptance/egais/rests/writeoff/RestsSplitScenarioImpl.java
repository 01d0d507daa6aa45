/*
 * Moves quantity from one position of an EGAIS rests act to a position for another product found
 * through a rests search. executeSynced finds the candidate product and rejects it if it matches
 * the source position or has a different VCode. It then asks for an amount unless the source holds
 * exactly one unit. split moves quantity, price and excise barcodes and reports each change to the
 * consumers in the params. The params of the current run are kept in a field because split may run
 * later from a dialog callback.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.ProductType2;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.RestsSearchScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchProductParam;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchProductScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsSplitParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsSplitScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;

public class RestsSplitScenarioImpl implements RestsSplitScenario {

	@UI
	private DialogManager dialogs;
	@Use
	private SearchProductScenario searchProductScenario;
	@Use
	private RestsSearchScenario restsSearchScenario;

	/**
	 * Params of the run in progress, set first in executeSynced and read afterwards by
	 * isEqualsPosition and split.
	 */
	private RestsSplitParams params;

	@Override
	public void executeSynced(RestsSplitParams params) {
		this.params = params;
		EgaisRestsActPosition fromPos = params.getPosition();
		EgaisRestsAct act = fromPos.getAct();
		// The rests search yields a product key, and find turns it into a fresh zero-quantity
		// position; no result at either step ends the scenario with a void result.
		EgaisRestsActPosition foundPos = restsSearchScenario.runWith(new SearchParams(params.getPreSearchString(), params.getRestsType()))
				.map(this::find).orElse(null);
		if (foundPos == null) {
			completeScenarioVoidResult();
			return;
		}

		if (isEqualsPosition(fromPos, foundPos)) {
			dialogs.showDialog(DialogsEgais.alertSameProduct(this::completeScenarioVoidResult));
			return;
		}

		if (!StringUtils.equals(foundPos.getProductVCode(), fromPos.getProductVCode())) {
			dialogs.showDialog(DialogsEgais.alertProductWrongVCode(this::completeScenarioVoidResult));
			return;
		}

		foundPos.setAct(act);
		// The found position is placed right after the source by asking the act for the next
		// identity past the source's.
		foundPos.setIdentity(act.getNextIdentity(fromPos.getIdentityAsDouble()));

		// If the act already holds a position matching the found product, quantity is added to it
		// instead of the new one.
		Optional<EgaisRestsActPosition> toPos = act.getPositions().values().stream()
				.filter(pos -> isEqualsPosition(pos, foundPos)).findFirst();

		// A single unit is moved without asking; otherwise the input dialog, given the current
		// quantity, supplies the amount.
		if (fromPos.getQuantity().compareTo(BigDecimal.ONE) == 0) {
			split(fromPos.getQuantity(), fromPos, toPos.orElse(foundPos), toPos.isPresent());
		} else {
			dialogs.showInputDialog(DialogsEgais.inputQuantity(fromPos.getQuantity(),
					splitAmount -> split(splitAmount, fromPos, toPos.orElse(foundPos), toPos.isPresent()),
					this::completeScenarioVoidResult));
		}
	}

	private boolean isEqualsPosition(EgaisRestsActPosition from, EgaisRestsActPosition to)
	{
		// && binds before ||, so the alc codes must match and the rests type must be SALESROOM, or
		// WAREHOUSE with equal form B reg ids; any other rests type never matches.
		return StringUtils.equals(to.getAlcCode(), from.getAlcCode()) &&
				(params.getRestsType() == RestsType.SALESROOM || params.getRestsType() == RestsType.WAREHOUSE &&
						StringUtils.equals(to.getInformF2RegId(), from.getInformF2RegId()));
	}

	private void split(BigDecimal amount, EgaisRestsActPosition fromPos, EgaisRestsActPosition toPos, boolean targetExists) {
		EgaisRestsAct act = fromPos.getAct();
		toPos.setQuantity(toPos.getQuantity().add(amount));
		// Whole quantity moved: the source disappears, either merged into the existing target or
		// replaced in place by the new one.
		if (fromPos.getQuantity().compareTo(amount) == 0) {
			if (targetExists) {
				toPos.getExciseBarcodes().addAll(fromPos.getExciseBarcodes());
				act.getPositions().remove(fromPos.getIdentity());
				params.getDeleteConsumer().accept(fromPos);
			} else {
				// The new position inherits id, identity and price, so putting it under the
				// source's identity overwrites the source in the act map.
				toPos.setId(fromPos.getId()).setIdentity(fromPos.getIdentity()).setPrice(fromPos.getPrice());
				if (StringUtils.equals(fromPos.getAlcCode(), toPos.getAlcCode())) {
					toPos.getExciseBarcodes().addAll(fromPos.getExciseBarcodes());
				} else {
					// For a different alc code, only barcodes that EgaisUtils treats as new
					// excise, or whose extracted alc code equals the target's, are carried over.
					toPos.getExciseBarcodes().addAll(fromPos.getExciseBarcodes().stream()
							.filter(s -> EgaisUtils.isNewExcise(s)
									|| StringUtils.equals(EgaisUtils.extractAlcoCodeFromExcise(s), toPos.getAlcCode()))
							.collect(Collectors.toList()));
				}
				act.getPositions().put(fromPos.getIdentity(), toPos);

			}
			params.getUpdateConsumer().accept(toPos, true);
		} else {
			// Partial move: the first amount.intValue() barcodes go to the target, so an amount of
			// 2.5 moves two; the target's price is overwritten with the source's.
			List<String> movedBarcodes = fromPos.getExciseBarcodes().stream().limit(amount.intValue())
					.collect(Collectors.toList());
			toPos.setPrice(fromPos.getPrice()).getExciseBarcodes().addAll(movedBarcodes);
			fromPos.getExciseBarcodes().removeAll(movedBarcodes);
			fromPos.setQuantity(fromPos.getQuantity().subtract(amount));
			act.getPositions().put(toPos.getIdentity(), toPos);
			params.getUpdateConsumer().accept(fromPos, false);
			if (targetExists) {
				params.getUpdateConsumer().accept(toPos, true);
			} else {
				// A new target goes to the add consumer together with the source identity.
				params.getAddConsumer().accept(toPos, fromPos.getIdentity());
			}
		}
		completeScenario(true);
	}

	private EgaisRestsActPosition find(SearchProductParam key) {
		// Builds an unsaved position from the product search result: quantity zero, rest quantity
		// from the search, DECILITRES for UNPACKED goods and UNITS otherwise.
		return searchProductScenario.runWith(key)
				.map(resultItem -> new EgaisRestsActPosition()
						.setAlcCode(resultItem.getAlcCode())
						.setInformF1RegId(resultItem.getForm1())
						.setInformF2RegId(resultItem.getForm2())
						.setProductVCode(resultItem.getVCode())
						.setQuantity(BigDecimal.ZERO)
						.setRestQuantity(resultItem.getQuantity())
						.setFullName(resultItem.getFullName())
						.setShortName(resultItem.getShortName())
						.setCapacity(resultItem.getCapacity())
						.setAlcVolume(resultItem.getAlcVolume())
						.setUnitType(resultItem.getUnitType())
						.setWriteOffMeasureType(resultItem.getUnitType() == EgaisUnitType.UNPACKED
								? WriteOffMeasureType.DECILITRES : WriteOffMeasureType.UNITS)
						.setProductType(ProductType2.АП.value())
						.setProducer(resultItem.getProducer()))
				.orElse(null);
	}
}
