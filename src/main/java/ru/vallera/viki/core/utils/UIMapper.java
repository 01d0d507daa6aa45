/*
 * Static helpers that turn purchase, EGAIS, and EDO domain objects into client DTOs: receipt
 * positions, document position lists, purchase totals, and menu actions. Document items get a
 * click action that fires EventManager.eventEgaisDocumentPositionSelected with the item's
 * identity, or with the waybill reg id for NATTN items. Alert and wrong flags are supplied as
 * lambdas, so they are evaluated when the UI asks, against the state at that moment. The formatter
 * and EDO settings are shared static state, created when the class loads.
 */
package ru.vallera.viki.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.discount.processing.entity.LoyTransactionEntity;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.ManualAdvertisingActionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.egais.EgaisReplyNATTN;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.weight.WeightUtils;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.core.client.dto.PurchaseTotals;
import ru.vallera.viki.gwt.core.client.dto.header.MenuInfo;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentPositionItem;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoWayBillPosition;
import ru.cynelin.utils.formatters.WeightFormatter;

public class UIMapper {

    private final static String SPACE = " ";
    /**
     * A single formatter is shared by all calls; its separator is built once from a character
     * code, the localized quantity delimiter, and a space.
     */
    private final static WeightFormatter weightFormat = new WeightFormatter((char) 8201 + V.L("Purchase.QuantityDelimiter") + " ");
    /**
     * Fetched once when the class loads and used for the alert flag of every mapped position.
     */
    private static final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);

    /**
     * Positions are keyed by number, so two positions with the same number make toMap throw. Each
     * discount entry is matched by its position order; entries with no matching position are
     * ignored. The returned list comes from the map's values, so its order is not tied to the
     * purchase order.
     */
    public static List<Position> mapPurchaseToUIPositions(@NotNull PurchaseEntity purchase, LoyTransactionEntity loyTransaction) {
        Map<Long, Position> positions = purchase.getPositions().stream()
                .map(p -> mapToUIPosition(p, purchase.isTareOpening(), purchase.isRefundByCheck()))
                .collect(Collectors.toMap(Position::getNumber, p -> p));
        if (loyTransaction != null) {
            loyTransaction.getDiscountPositions().forEach(pos -> {
                Position position = positions.get((long) pos.getPositionOrder());
                if (position != null) {
                    position.setHasDiscount(true);
                    // Several discount entries with the same position order add several quoted
                    // action names to one position.
                    position.addDiscountName('\u00ab' + pos.getAdvAction().getActionName() + '\u00bb');
                }
            });
        }
        return new ArrayList<>(positions.values());
    }

    public static Position mapToUIPosition(@NotNull PositionEntity positionEntity, boolean isTareOpening, boolean isRefundByCheck) {
        // A position with no product is never treated as a keg.
        boolean isKeg = Optional.ofNullable(positionEntity.getProduct()).map(ProductEntity::isUnpacked).orElse(false);
        Position position = new Position();
        position.setName(positionEntity.getName());
        // With a tap, the localized tap text is appended to the name set just above.
        Optional.ofNullable(positionEntity.getTap()).ifPresent(tap -> position.setName(positionEntity.getName() + " (" + V.L("Purchase.OpenTare.Tap", tap) + ")"));
        position.setPrice(positionEntity.calculateStartPositionSum());
        position.setDiscountSum(positionEntity.getSum());
        position.setCount(createCount(positionEntity, isTareOpening));
        // Price is hidden only for a keg during tare opening; every other combination shows it.
        position.setHasPrice(!isTareOpening || !isKeg);
        position.setId(positionEntity.getId());
        position.setNumber(positionEntity.getNumber());
        // A top-level position points to itself, so grouping by parentId always finds a value.
        position.setParentId(positionEntity.getParentId() != null ? positionEntity.getParentId() : positionEntity.getId());
        // An alert is shown only when validation failed and the configured marked-goods warning
        // type is not "none".
        position.setAlert(positionEntity.isWrongValidateResult() && !edoSettings.getMarkedWarningType().none());

        // A refund by check never shows manual advertising. A lottery description is used only
        // when no advertising text was set.
        if (!isRefundByCheck && CollectionUtils.isNotEmpty(positionEntity.getManualAdvertisingActions())) {
            position.setAdvertise(positionEntity.getManualAdvertisingActions().stream()
                    .map(ManualAdvertisingActionEntity::getActionName)
                    .collect(Collectors.joining(" или\n")));
        } else if (positionEntity instanceof PositionLotteryEntity) {
            PositionLotteryEntity lotteryEntity = (PositionLotteryEntity) positionEntity;
            position.setDescription(lotteryEntity.getDescription());
        }
        return position;
    }

    /**
     * Quantities are stored in thousandths. For weight products, up to 3 decimals are shown, with
     * at least 3 when WeightUtils treats the measure code as weight and at least 1 otherwise. For
     * others, qnty/1000 is shown with the position's scale: for example, qnty 2000 gives 2 with
     * the measure code. A null result, such as for qnty 1000 with precision 1 outside tare
     * opening, shows no count.
     */
    private static String createCount(PositionEntity positionEntity, boolean isTareOpening) {
        boolean isWeight = "ProductWeightEntity".equals(positionEntity.getProductType());
        // Non-spirits positions get volume 0, which only matters in the tare-opening condition
        // below.
        double volume = (positionEntity instanceof PositionSpiritsEntity) ? ((PositionSpiritsEntity) positionEntity).getVolume() : 0;

        if (isWeight) {
            int minFractionCount = WeightUtils.isWeight(positionEntity.getMeasure().getCode()) ? 3 : 1;
            return weightFormat.format(positionEntity.getQnty(), 3, minFractionCount, SPACE + positionEntity.getMeasure().getCode());
        } else if (isTareOpening && !positionEntity.isNeedExciseMark() && volume == 0 || positionEntity.getPrecision() != 1 || positionEntity.getQnty() != 1000) {
            int scale = positionEntity.getScale();
            return weightFormat.format(Double.valueOf(positionEntity.getQnty().longValue() / 1000.0), scale, 0, SPACE + positionEntity.getMeasure().getCode());
        }
        return null;
    }

    /**
     * A null action becomes a no-op, so the menu item never holds a null Runnable; the item is
     * always enabled and visible.
     */
    public static MenuServerAction createKebabAction(String name, Runnable action, IconSkin iconSkin) {
        return new MenuServerAction(new MenuInfo()
                .setEnabled(true)
                .setVisible(true)
                .setName(name)
                .setIconSkin(iconSkin),
                Optional.ofNullable(action).orElse(() -> {}));
    }

    public static MenuServerAction createKebabAction(String name, Runnable action) {
        return createKebabAction(name, action, null);
    }

    public static List<EgaisDocumentPositionItem> createRestsActItems(boolean change,
                                                                      Collection<EgaisRestsActPosition> positions,
                                                                      Predicate<EgaisRestsActPosition> wrongPredicate,
                                                                      Predicate<EgaisRestsActPosition> alertPredicate) {
        // Items are ordered by identity read as a number, so "10" follows "9".
        return positions.stream()
                .sorted(Comparator.comparing(EgaisRestsActPosition::getIdentityAsDouble))
                .map(pos -> createEgaisDocumentPositionItem(change, wrongPredicate, alertPredicate, pos))
                .collect(Collectors.toList());
    }

    /**
     * The change flag swaps the two quantity columns and their units. With change, the first
     * column is the rest quantity in the write-off measure and the second is the act quantity in
     * "шт"; without it, the order is reversed. Unpacked goods use "дал" in both columns. For
     * example, with change set, a packed position with rest 5 and quantity 3 shows 5 in the
     * write-off measure, then 3 шт.
     */
    public static EgaisDocumentPositionItem createEgaisDocumentPositionItem(boolean change, Predicate<EgaisRestsActPosition> wrongPredicate, Predicate<EgaisRestsActPosition> alertPredicate, EgaisRestsActPosition pos) {
        EgaisDocumentPositionItem result = new EgaisDocumentPositionItem(pos.getName(),
                change ? pos.getRestQuantity() : pos.getQuantity(),
                change ? pos.getQuantity() : pos.getRestQuantity(),
                pos.getExcisesLabel(),
                change
                        ? pos.getUnitType() == EgaisUnitType.UNPACKED ? "дал" : pos.getWriteOffMeasureType().getMeasure()
                        : pos.getUnitType() == EgaisUnitType.UNPACKED ? "дал" : "шт",
                change
                        ? pos.getUnitType() == EgaisUnitType.UNPACKED ? "дал" : "шт"
                        : pos.getUnitType() == EgaisUnitType.UNPACKED ? "дал" : pos.getWriteOffMeasureType().getMeasure(),
                pos.getIdentity(),
                pos.getHint(),
                () -> alertPredicate.test(pos))
                .setWrongSupplier(() -> wrongPredicate.test(pos))
                .setAction(() -> EventManager.eventEgaisDocumentPositionSelected(pos.getIdentity()));

        // The icon is shown only while the act is still unprocessed.
        if (pos.getAct().isNotProcessed()) {
            result.setIcon(pos.getIcon());
        }

        return result;
    }

    public static List<EgaisDocumentPositionItem> createReplyNATTNItems(EgaisReplyNATTN egaisReplyNATTN, EgaisRestsDAO restsDAO) {
        // A null reply or a null position list yields an immutable empty list.
        if (egaisReplyNATTN == null || egaisReplyNATTN.getPositions() == null) return Collections.emptyList();

        return egaisReplyNATTN.getPositions().stream().map(pos -> {
            EgaisProducer shipper = restsDAO.getProducerByRegId(pos.getShipperRegId());
            return new EgaisDocumentPositionItem(
                    shipper != null ? shipper.getShortName() : V.L("Acceptance.NATTN.Shipper", pos.getShipperRegId()),
                    pos.getTtnDate(), pos.getTtnNumber(), pos.getWbRegID())
                    .setAction(() -> EventManager.eventEgaisDocumentPositionSelected(pos.getWbRegID()))
                    .setNattn(true);
        }).collect(Collectors.toList());
    }

    public static List<EgaisDocumentPositionItem> createWaybillItems(Collection<EgaisWayBillPosition> positions,
                                                                     Predicate<EgaisDocumentPositionItem> alertPredicate,
                                                                     String barcodeHint) {

        return positions.stream().map(pos -> {
            EgaisDocumentPositionItem position = new EgaisDocumentPositionItem(pos.getName(),
                    pos.getQuantity(),
                    pos.getRealQuantity(),
                    pos.getExcisesLabel(),
                    pos.getMeasureCode(),
                    pos.getIdentity(),
                    pos.getHint());
            position.setAction(() -> EventManager.eventEgaisDocumentPositionSelected(pos.getIdentity()))
                    .setAlertSupplier(() -> alertPredicate.test(position));
            position.setBarcodeHint(barcodeHint);

            // A blank barcode leaves whatever value the constructor set.
            if (StringUtils.isNotBlank(pos.getBarcode())) {
                position.setBarcode(pos.getBarcode());
            }

            return position;
        }).collect(Collectors.toList());
    }

    public static List<EgaisDocumentPositionItem> createEdoWaybillItems(Collection<EdoWayBillPosition> positions, boolean checkMarkCodeOnAccept) {
        return positions.stream().map(pos -> {
            EgaisDocumentPositionItem position = new EgaisDocumentPositionItem(
                    pos.getProductName(),
                    pos.getQuantity(),
                    pos.getRealQuantity(),
                    pos.getExcisesLabel(),
                    pos.getMeasureCode(),
                    pos.getIdentity(),
                    pos.getHint());

            return position
                    .setBarcode(pos.isTobacco() ? pos.getBoxBarcode() : pos.getSimpleBarcode())
                    .setAdditionalBarcode(pos.getBlockBarcode())
                    .setAction(() -> EventManager.eventEgaisDocumentPositionSelected(pos.getIdentity()))
                    .setAlertSupplier(() -> pos.getQuantity().compareTo(pos.getRealQuantity()) != 0)
                    .setWrongSupplier(() -> checkMarkCodeOnAccept && !pos.getErrors().isEmpty());
        }).collect(Collectors.toList());
    }

    public static PurchaseTotals toPurchaseSubtotal(PurchaseEntity purchase) {
        PurchaseTotals result = new PurchaseTotals();

        // A null purchase gives empty totals instead of an exception.
        if (purchase == null) {
            return result;
        }

        result.setTotal(purchase.calculateTotalPayable());
        // Prepayment and the full sum are shown only when something was prepaid.
        if (purchase.calculateTotalPrepaid() > 0) {
            result.setPrepayment(purchase.calculateTotalPrepaid());
            result.setSum(purchase.getTotalSum());
        }
        result.setDiscount(purchase.getDiscountValueTotal());

        // A full settlement needs no settlement line, so the result returns early.
        if (purchase.getSettlementType() == SettlementType.FULL) {
            return result;
        }

        result.setSettlementType(purchase.getSettlementType().getDescription());
        // A partial settlement shows its own settlement sum; any other non-full type shows the
        // whole total sum.
        result.setSettlement(purchase.getSettlementType().isPartial() ? purchase.getSettlementSum() : purchase.getTotalSum());
        result.setSum(purchase.getTotalSum());

        return result;
    }
}
