/*
 * Bundles one act position, its rests type and three callbacks typed on positions, taking a
 * Boolean, a String or nothing extra. The values are stored as given, and getPreSearchString
 * derives an initial search text from the type and position.
 */
package ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;

public class RestsSplitParams {

	private final RestsType restsType;
	private final EgaisRestsActPosition position;
	private final BiConsumer<EgaisRestsActPosition, Boolean> updateConsumer;
	private final BiConsumer<EgaisRestsActPosition, String> addConsumer;
	private final Consumer<EgaisRestsActPosition> deleteConsumer;


	public RestsSplitParams(RestsType restsType,
	                        EgaisRestsActPosition position,
	                        BiConsumer<EgaisRestsActPosition, Boolean> updateConsumer,
	                        BiConsumer<EgaisRestsActPosition, String> addConsumer,
	                        Consumer<EgaisRestsActPosition> deleteConsumer) {
		this.restsType = restsType;
		this.position = position;
		this.updateConsumer = updateConsumer;
		this.addConsumer = addConsumer;
		this.deleteConsumer = deleteConsumer;
	}

	public EgaisRestsActPosition getPosition() {
		return position;
	}

	public BiConsumer<EgaisRestsActPosition, Boolean> getUpdateConsumer() {
		return updateConsumer;
	}

	public BiConsumer<EgaisRestsActPosition, String> getAddConsumer() {
		return addConsumer;
	}

	public RestsType getRestsType() {
		return restsType;
	}

	public Consumer<EgaisRestsActPosition> getDeleteConsumer() {
		return deleteConsumer;
	}

	/**
	 * Text is returned only for the WAREHOUSE type with a non-null position, namely that
	 * position's alcCode. Any other type, or a null position under WAREHOUSE, gives null.
	 */
	public String getPreSearchString() {
		return restsType == RestsType.WAREHOUSE ? (position != null ? position.getAlcCode() : null) : null;
	}
}
