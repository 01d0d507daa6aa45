/*
 * Adapts string property-change callbacks to Integer ones. Each string overload converts the new
 * and the previous value with CashPropertyConverter.stringToInt and passes applyResult through
 * unchanged. Subclasses implement only the two Integer overloads: one keyed by property name, one
 * by CashPropertyPath.
 */
package ru.vallera.pos.properties.listeners;

import ru.vallera.pos.properties.CashPropertyChageQueue;
import ru.vallera.pos.properties.CashPropertyConverter;
import ru.vallera.pos.properties.CashPropertyListener;
import ru.vallera.pos.properties.CashPropertyPath;

public abstract class CashPropertyIntListener implements CashPropertyListener{

	@Override
	public void propertyChange(String name, String newValue, String prevValue, CashPropertyChageQueue.PState applyResult) {
		propertyChange(name, CashPropertyConverter.stringToInt(newValue), CashPropertyConverter.stringToInt(prevValue), applyResult);
	}
	
	public abstract void propertyChange(String name, Integer newValue, Integer prevValue, CashPropertyChageQueue.PState applyResult);
	
	@Override
	public void propertyChange(CashPropertyPath path, String newValue, String prevValue, CashPropertyChageQueue.PState applyResult) {
		propertyChange(path, CashPropertyConverter.stringToInt(newValue), CashPropertyConverter.stringToInt(prevValue), applyResult);
	}
	
	public abstract void propertyChange(CashPropertyPath path, Integer newValue, Integer prevValue, CashPropertyChageQueue.PState applyResult);
	

}
