/*
 * Splits receipt positions that carry set-goods actions into parts and groups those parts into
 * GoodSet objects, all inside the constructor, whose results are then read through the two
 * getters. A position with such an action is cloned into one part per set action plus a remainder
 * part without one, and its sums are spread over the parts so they add up to the original. The two
 * maps keyed by position number are filled for a position before its parts are built and are read
 * while building them. Any exception during splitting makes the calculator report the caller's
 * goods unchanged and no sets.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents.goodset;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.discounts.ActionType;
import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.datastruct.documents.AdvertisingAction4Position;
import ru.vallera.pos.fiscalprinter.datastruct.documents.AdvertisingAction4Purchase;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;

public class GoodSetCalculator {

    /**
     * Goods reported outside any set: the caller's list itself when no set applies or splitting
     * fails, otherwise a copy holding the untouched positions followed by the remainder parts.
     */
    private List<Goods> goodsWithoutSetAction;
    /**
     * One GoodSet per distinct set action guid; assigned on every constructor path, so it is never
     * null afterwards.
     */
    private List<GoodSet> goodSets;
    //map < positionNum, action > of actions NOT EQUALS SET_GOODS 
    private Map<Long, List<AdvertisingAction4Position>> positionGoodsAction = new HashMap<Long, List<AdvertisingAction4Position>>();
    //map < positionNum, action > of actions EQUALS SET_GOODS
    private Map<Long, List<AdvertisingAction4Position>> positionGoodsSetAction = new HashMap<Long, List<AdvertisingAction4Position>>();

    public GoodSetCalculator(List<Goods> goods,
            List<AdvertisingAction4Position> actions4Positions,
            List<AdvertisingAction4Purchase> actions4Purchase) {
        //Если парвило "Наборные товары" не применимо, 
        // то массив получаемых из конструкутора наборов пустой
        if (!isGoodSetApplied(actions4Positions)) {
            // No copy is made here, so the getter returns the same list the caller passed in.
            goodsWithoutSetAction = goods;
            goodSets = new ArrayList<GoodSet>(0);
        } else {
            Map<Long, List<Goods>> goodsByActionGuid = new HashMap<Long, List<Goods>>();
            try {
                //Товары не связанные с акцией наборных товаров
                goodsWithoutSetAction = new ArrayList<Goods>(goods);
                //Товары, склеиные с акцией наборных товаров
                List<Goods> goodsWithSetAction = filterSetGoods(actions4Positions);
                for (Goods originalGood : goodsWithSetAction) {
                    //Для каждой позиции запоминаем относящиеся к ней акции
                    fillPositionsActionsMaps(originalGood.getPositionNum(), originalGood.getQuant(), actions4Positions);
                    //разделяем позицию на части по наборам
                    List<Goods> separatedGoods = separateGoodsIntoSets(originalGood);
                    collectSetActionsGoods(goodsByActionGuid, separatedGoods);
                }
            } catch (Exception ex) {
                //В случае появления ошибок, получаемые свойства будут эмитировать отсутствие применения правила
                goodsWithoutSetAction = goods;
                goodSets = new ArrayList<GoodSet>(0);
                return; //выходим из конструктора
            }
            //Заполняем массив наборов
            goodSets = new ArrayList<GoodSet>(goodsByActionGuid.size());
            // Keys come from a HashMap, so the order of sets does not follow the order of
            // positions or actions.
            for (Long actionGuid : goodsByActionGuid.keySet()) {
                goodSets.add(new GoodSet(goodsByActionGuid.get(actionGuid), actionGuid));
            }
        }
    }

    //Отделяет товары, связанные с акцией "Наборные товары"
    private List<Goods> filterSetGoods(List<AdvertisingAction4Position> actions4Positions) throws Exception {
        ArrayList<Goods> goodsRestAfterSeparatingGoodSet = new ArrayList<Goods>();
        Goods goods;
        // Removing each found position from goodsWithoutSetAction means a second SET_GOODS action
        // on the same position finds nothing, so each position enters the result once, in the
        // order of its first such action.
        for (AdvertisingAction4Position action : actions4Positions) {
            if (action.getActionType() == ActionType.SET_GOODS) {
                goods = getGoodsByPositionNumber(goodsWithoutSetAction, action.getPositionNumber());
                // A SET_GOODS action whose position is not among the goods, or was already taken,
                // is skipped.
                if (goods != null) {
                    goodsRestAfterSeparatingGoodSet.add(goods);
                    goodsWithoutSetAction.remove(goods);
                }
            }
        }
        return goodsRestAfterSeparatingGoodSet;
    }

    /**
     * Заполняет мапы скидок по акциям в части применительно к конкретной
     * позиции
     *
     * @param positionNumber номер позиции, по которой берутся акции
     * @param proposeSetCount количество товара в позиции
     * @param actions4Positions набор акций
     */
    private void fillPositionsActionsMaps(Long positionNumber, Long proposeSetCount,
            List<AdvertisingAction4Position> actions4Positions) throws Exception {
        //суммарное количество товара позиции в наборах
        long actionSumCount = 0;
        // Every action of this position goes into one of the two maps; since each position reaches
        // this method once, its actions are not added twice.
        for (AdvertisingAction4Position action : actions4Positions) {

            if (action.getPositionNumber() == positionNumber) {

                if (action.getActionType() == ActionType.SET_GOODS) {
                    createNewListOrAddToListInMap(positionGoodsSetAction, positionNumber, action);
                    actionSumCount += action.getCount();
                } else {
                    createNewListOrAddToListInMap(positionGoodsAction, positionNumber, action);
                }
            }
        }
        //Если суммарное количество в наборах превышает количество позиции,
        // разделить позицию нельзя
        if (actionSumCount > proposeSetCount) {
            throw new Exception(String.format("Невозможно разделить позицию: positionNum:=%d, sumCountInSets=%d, originalCount=%d",
                    positionNumber, actionSumCount, proposeSetCount));
        }
    }

    //Суммарное количество в наборах должно быть не больше количества позиции,
    // остаток выделяется в отдельную часть без акции. Иначе => исключительная ситуация
    //Объекты возвращаемого массива являются "клонированными" 
    private List<Goods> separateGoodsIntoSets(Goods original) throws Exception {
        List<Goods> result = new ArrayList<Goods>();
        try {
            long sumCount = 0;
            // Reads the list filled by fillPositionsActionsMaps for this position, so that call
            // must come first; each set action gets its own clone carrying the action's count.
            for (AdvertisingAction4Position action :
                    positionGoodsSetAction.get(original.getPositionNum())) {
                result.add(separatePart(original.clone(), action.getCount(), action));
                sumCount += action.getCount();
            }
            // The remainder part is added last, so it is the part that absorbs rounding in
            // recalculatePartsOfGoods; for example, quantity 5 with set counts 2 and 1 gives parts
            // of 2, 1 and a remainder of 2.
            if (sumCount < original.getQuant()) {
                result.add(separatePart(original.clone(), original.getQuant() - sumCount, null));
            } else if (sumCount > original.getQuant()) {
                throw new Exception(String.format("Невозможно разделить позицию: positionNum:=%d, sumCountInSets=%d, originalCount=%d",
                        original.getPositionNum(), sumCount, original.getQuant()));
            }
        } catch (CloneNotSupportedException ex) {
            // Unchecked wrap; the constructor's catch of Exception still turns it into the no-sets
            // fallback.
            throw new RuntimeException(ex.getMessage(), ex);
        }
        //Пересчитываем суммы частей, чтобы с учетом округлений их итог совпал с оригиналом
        recalculatePartsOfGoods(original, result);
        return result;
    }

    
    private Goods separatePart(Goods newPart, long count, AdvertisingAction4Position action) throws CloneNotSupportedException {
        newPart.setQuant(count);
        newPart.setGoodSetAction(action);
        // The clone keeps the original's prices until recalculatePartsOfGoods runs; the set
        // discount is the action's whole discount value, or 0 for the remainder part with no
        // action.
        newPart.setGoodSetDiscount(action != null ? newPart.getGoodSetAction().getDiscountValue() : 0);
        return newPart;
    }

    private void recalculatePartsOfGoods(Goods original, List<Goods> goods) {
        // Zero or one part needs no redistribution, so a single part keeps the prices cloned from
        // the original.
        if (goods == null || goods.size() == 0 || goods.size() == 1) {
            return;
        }
        //Сумма начальных стоимостей частей, кроме последней
        long sumStartPosPricesOfPartsExceptLast = 0;
        //Сумма конечных стоимостей частей, кроме последней
        long sumEndPosPricesOfPartsExceptLast = 0;
        // Все части, кроме последней, считаем по цене за единицу,
        // последняя получает остаток от сумм оригинальной позиции
        for (int i = 0; i < goods.size() - 1; i++) {
            Goods part = goods.get(i);
            // Each of these parts gets start and end sums from its own per-unit prices times its
            // quantity via getPositionSum.
            recalculatePart(part,
                    CurrencyUtil.getPositionSum(part.getStartPricePerUnit(), part.getQuant()),
                    CurrencyUtil.getPositionSum(part.getEndPricePerUnit(), part.getQuant()));

            sumStartPosPricesOfPartsExceptLast += part.getStartPositionPrice();
            sumEndPosPricesOfPartsExceptLast += part.getEndPositionPrice();
        }

        Goods lastPart = goods.get(goods.size() - 1);
        // Taking the original totals minus the other parts makes the parts add up exactly; for
        // example, an original end sum of 1000 with the other parts at 333 and 333 leaves 334 for
        // the last.
        recalculatePart(lastPart,
                original.getStartPositionPrice() - sumStartPosPricesOfPartsExceptLast,
                original.getEndPositionPrice() - sumEndPosPricesOfPartsExceptLast);

        //Для последней части пересчитываем цену за единицу
        lastPart.setEndPricePerUnit(
                CurrencyUtil.roundEndPriceForSale(lastPart.getEndPositionPrice(), lastPart.getQuant()));
    }

    /**
     * Sets both position sums and derives the part's discount as start sum minus end sum.
     */
    private void recalculatePart(Goods part, Long startPositionPrice,
            Long endPositionPrice) {
        part.setStartPositionPrice(startPositionPrice);
        part.setEndPositionPrice(endPositionPrice);
        part.setSumDiscount(part.getStartPositionPrice()
                - part.getEndPositionPrice());
    }

    private Goods recalculateGoods(Goods goods, long count, AdvertisingAction4Position action) {
        goods.setQuant(count);
        goods.setStartPositionPrice(CurrencyUtil.getPositionSum(goods.getStartPricePerUnit(), count));
        goods.setGoodSetAction(action);
        goods.setGoodSetDiscount(action != null ? goods.getGoodSetAction().getDiscountValue() : 0);
        return goods;
    }

    private void applySecondPrice(Long positionNumber, Long quantity, Long startPricePerUnit, List<Goods> setGoodList) {
        AdvertisingAction4Position secondPriceAction = null;
        if (positionGoodsAction.get(positionNumber) != null) {
            for (AdvertisingAction4Position action : positionGoodsAction.get(positionNumber)) {
                if (action.getExternalCode().toLowerCase().equals("sr10_secondprice")) {
                    secondPriceAction = action;
                }
            }
        }

        for (Goods goodsInSet : setGoodList) {
            long discountPerUnit = 0;
            if (secondPriceAction != null) {
                discountPerUnit = CurrencyUtil.roundEndPriceForSale(secondPriceAction.getDiscountValue(), quantity);
            }
            //Новая конечная стоимость части
            goodsInSet.setEndPositionPrice(CurrencyUtil.getPositionSum(
                    startPricePerUnit - discountPerUnit, goodsInSet.getQuant()));
        }
    }

    private void applyGoodsSetAction(List<Goods> setGoodList) {
        for (Goods goodsInSet : setGoodList) {
            if (goodsInSet.getGoodSetAction() != null) {
                applyingDiscountToGoods(goodsInSet, goodsInSet.getGoodSetAction().getDiscountValue());
            }
        }
    }

    private void applyAnotherActions(Long positionNumber, Long endPositionPrice, List<Goods> setGoodList, List<AdvertisingAction4Purchase> actions4Purchase) {
        long sumAnotherDiscount = 0;
        if (positionGoodsAction.get(positionNumber) != null) {
            for (AdvertisingAction4Position action : positionGoodsAction.get(positionNumber)) {
                if (!action.getExternalCode().toLowerCase().equals("sr10_secondprice")) {
                    sumAnotherDiscount += action.getDiscountValue();
                }
            }
        }
        for (AdvertisingAction4Purchase action : actions4Purchase) {
            if (action.getPositionsMap().containsKey(positionNumber)) {
                sumAnotherDiscount += action.getPositionsMap().get(positionNumber);
            }
        }
        long sumDiscForSetWOLast = 0;
        for (int i = 0; i < setGoodList.size() - 1; i++) {
            Goods goodsInSet = setGoodList.get(i);
            //Доля скидки части пропорционально её стоимости
            long discForSet = BigDecimalConverter.convertMoney(
                    BigDecimalConverter.convertMoney(goodsInSet.getEndPositionPrice()).multiply(new BigDecimal(100)).divide(
                    BigDecimalConverter.convertMoney(endPositionPrice + sumAnotherDiscount), RoundingMode.HALF_UP).multiply(
                    BigDecimalConverter.convertMoney(sumAnotherDiscount)).divide(new BigDecimal(100), RoundingMode.HALF_UP));
            applyingDiscountToGoods(goodsInSet, discForSet);
            sumDiscForSetWOLast += discForSet;
        }
        Goods lastGoods = setGoodList.get(setGoodList.size() - 1);
        applyingDiscountToGoods(lastGoods, sumAnotherDiscount - sumDiscForSetWOLast);
    }
    
    private void applyingDiscountToGoods(Goods goods, long discount) {
        goods.setEndPositionPrice(goods.getEndPositionPrice() - discount);
    }

    private void recalculateGoodsForPrint(List<Goods> separatedGoods) {
        for (Goods goodsInSet : separatedGoods) {
            goodsInSet.setSumDiscount(goodsInSet.getStartPositionPrice() - goodsInSet.getEndPositionPrice());
            goodsInSet.setEndPricePerUnit(CurrencyUtil.roundEndPriceForSale(
                    goodsInSet.getEndPositionPrice(), goodsInSet.getQuant()));
        }
    }

    //Агрегация товаров в наборы по признаку одинаковой акции
    private void collectSetActionsGoods(
            Map<Long, List<Goods>> goodsByActionGuid, List<Goods> separatedGoods) {

        // Parts of different positions under the same action guid land in one list, so one GoodSet
        // can span several positions; remainder parts are appended to the end of
        // goodsWithoutSetAction.
        for (Goods goodsInSet : separatedGoods) {
            if (goodsInSet.getGoodSetAction() != null) {
                createNewListOrAddToListInMap(goodsByActionGuid,
                        goodsInSet.getGoodSetAction().getActionGuid(),
                        goodsInSet);
            } else {
                goodsWithoutSetAction.add(goodsInSet);
            }
        }
    }

    //Товары не связанные с акцией наборных товаров
    public List<Goods> getGoodsWithoutSetAction() {
        // Returns the internal list, not a copy.
        return goodsWithoutSetAction;
    }

    //Набор товаров. Может быть пустым
    public List<GoodSet> getGoodSets() {
        return goodSets;
    }

    private boolean isGoodSetApplied(List<AdvertisingAction4Position> actions) {
        // An empty action list gives false, which sends the constructor down the pass-through
        // branch.
        for (AdvertisingAction4Position action : actions) {
            if (action.getActionType() == ActionType.SET_GOODS) {
                return true;
            }
        }
        return false;
    }

    private Goods getGoodsByPositionNumber(List<Goods> goodsList, long positionNum) {
        // Returns the first position with that number, or null if none matches.
        for (Goods goods : goodsList) {
            if (goods.getPositionNum() == positionNum) {
                return goods;
            }
        }
        return null;
    }

    //Создает или добавляет элемент в ноай или имеющийся лист в мапе
    private <K, V> void createNewListOrAddToListInMap(Map<K, List<V>> map, K key,
            V newElement) {
        // Equal elements are appended again, not merged.
        if (map.containsKey(key)) {
            map.get(key).add(newElement);
        } else {
            List<V> newList = new ArrayList<V>();
            newList.add(newElement);
            map.put(key, newList);
        }
    }

}
