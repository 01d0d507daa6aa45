/*
 * Collects the discounts applied in one check (per-line actions, per-line actions that also count
 * the shared set, and check-level actions) and exposes them through getMap as a key-to-value map
 * for printing. The purchase constructor copies the check number, cash number and shift number
 * from the purchase and starts the total at zero. getMap groups the per-line actions twice, by
 * action name and by goods name, then merges in the base document's keys.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.check.PurchaseEntity;

public class DiscountsReport extends FiscalDocument{

	public DiscountsReport() {
	}

	/**
	 * Needs a purchase with a non-null shift. The total starts at 0 here but stays null with the
	 * no-arg constructor, and then getMap's LongExtended holds null.
	 */
	public DiscountsReport(PurchaseEntity purchase) {
		checkNumber = purchase.getNumber();
		posId = purchase.getShift().getCashNum();
		setShiftNum(purchase.getShift().getNumShift());
		totalDiscountSum = 0L;
	}

	// Номер кассы
	private Long posId = null;

	// Номер чека
	private Long checkNumber = null;

	//Скидки по строчкам
	private List<AdvertisingAction4Position> positionActions = new ArrayList<AdvertisingAction4Position>();

	//Скидки по строчкам, учитывая общий набор
	private List<AdvertisingAction4Position> allPositionActions = new ArrayList<AdvertisingAction4Position>();

	//Скидки по чеку
	private List<AdvertisingAction4Purchase> purchaseActions = new ArrayList<AdvertisingAction4Purchase>();


	public Long getPosId() {
		return posId;
	}
	public void setPosId(Long posId) {
		this.posId = posId;
	}
	public Long getCheckNumber() {
		return checkNumber;
	}
	public void setCheckNumber(Long checkNumber) {
		this.checkNumber = checkNumber;
	}
	public List<AdvertisingAction4Position> getPositionActions() {
		return positionActions;
	}
	public void setPositionActions(List<AdvertisingAction4Position> positionActions) {
		this.positionActions = positionActions;
	}

	public List<AdvertisingAction4Position> getAllPositionActions() {
		return allPositionActions;
	}
	public void setAllPositionActions(List<AdvertisingAction4Position> allPositionActions) {
		this.allPositionActions = allPositionActions;
	}
	public List<AdvertisingAction4Purchase> getPurchaseActions() {
		return purchaseActions;
	}
	public void setPurchaseActions(List<AdvertisingAction4Purchase> purchaseActions) {
		this.purchaseActions = purchaseActions;
	}
	public Long getTotalDiscountSum() {
		return totalDiscountSum;
	}
	public void setTotalDiscountSum(Long totalDiscountSum) {
		this.totalDiscountSum = totalDiscountSum;
	}
	private Long totalDiscountSum = null;

	/**
	 * Hides the base class's map of the same name: getMap fills this one and copies the base map's
	 * entries into it.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();

	@Override
	public HashMap<String,Object> getMap() {

		// Built only on the first call. Once the map is non-empty, later changes to fields or
		// lists are not reflected in the returned map.
		if(map.isEmpty()){
			map.put("cashnum", posId);
			map.put("numberfield", checkNumber);

			map.put("groupbygoods", getActionsGroupByGoods());

			map.put("groupbyaa", getActionsGroupByAA());

			map.put("purchaseactions", purchaseActions);

			map.put("discountvaluetotal", new LongExtended (totalDiscountSum));

			// Base entries go in last and need a cashier with a non-null name, because the base
			// getMap trims it.
			map.putAll(super.getMap());
		}
		return map;
	}
	/**
	 * Группировка по наименованию рекламной акции
	 */
	private HashMap<String, List<AdvertisingAction4Position>> getActionsGroupByAA(){
		HashMap<String, List<AdvertisingAction4Position>> result = new HashMap<>();
		List<AdvertisingAction4Position> newList;
		// Only positionActions are grouped; allPositionActions feeds neither grouping. Two entries
		// named A end up in one list under A, in list order.
		for (AdvertisingAction4Position pos : positionActions) {
			if (result.get(pos.getActionName()) != null){
				result.get(pos.getActionName()).add(pos);
			}
			else{
				newList = new ArrayList<>();
				newList.add(pos);
				result.put(pos.getActionName(), newList);
			}
		}
		return result;
	}

	/**
	 * Группировка по наименованию товара
	 */
	private Map<String, List<AdvertisingAction4Position>> getActionsGroupByGoods(){
		HashMap<String, List<AdvertisingAction4Position>> result = new HashMap<>();
		List<AdvertisingAction4Position> newList;
		// Same grouping keyed by goods name. A null name becomes a single null key, which HashMap
		// allows.
		for (AdvertisingAction4Position pos : positionActions) {
			if (result.get(pos.getGoodsName()) != null){
				result.get(pos.getGoodsName()).add(pos);
			}
			else{
				newList = new ArrayList<>();
				newList.add(pos);
				result.put(pos.getGoodsName(), newList);
			}
		}
		return result;
	}

}
