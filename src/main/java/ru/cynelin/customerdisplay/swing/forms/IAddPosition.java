/*
 * View contract for an added sale position: the IPosition fields plus purchase total and discount,
 * with setPositions doing nothing by default.
 */
package ru.cynelin.customerdisplay.swing.forms;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.check.PositionEntity;

public interface IAddPosition extends IPosition {

	void setPositionTotal(String message);

	void setPurchaseTotal(String message);

	/**
	 * null is allowed here.
	 */
	void setDiscount(@Nullable Long discount);

	default void setPositions(List<PositionEntity> positionsList){}
}
