/*
 * Builds check position entities for the sale screen from three sources: a catalog product with
 * purchase parameters, a gift from an external loyalty system, and lottery purchase data. map
 * picks the position subclass from the product subclass and copies the shared catalog fields. It
 * then adds marking and excise data for each category, and sets the caller's quantity, price and
 * request metadata last. The gift path first builds a throwaway piece product through createGift
 * and copies its settings into a plain position, while the lottery path fills a lottery position
 * mostly with fixed values. All methods are static and the class has no fields, so nothing is kept
 * between calls.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import static java.util.Optional.ofNullable;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.BooleanUtils;

import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.MeasureEntity;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductPieceEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductTags;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionExtDataKey;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PositionShoesEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PositionTobaccoEntity;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.scenarios.purchase.products.ProductToPurchaseParams;
import ru.vallera.viki.lang.V;
import ru.cynelin.lottery.domain.objects.LotteryOperationType;
import ru.cynelin.lottery.domain.objects.LotteryProduct;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.loyalty.domain.Gift;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;

public class ProductToPositionEntity {


    /**
     * Produces a new position whose fields come partly from the catalog product and partly from
     * params. Quantity and start price from params are set near the end, after the product-derived
     * fields, and request and veterinary metadata go into ext data only when present.
     */
    public static PositionEntity map(ProductEntity product, ProductToPurchaseParams params) {
        PositionEntity position;

        // Spirits, tobacco and shoes products get matching position subclasses so the later casts
        // in the spirits and tobacco branches succeed; any other product gets a plain position,
        // flagged as an excise product when the product says so.
        if (product instanceof ProductSpiritsEntity) {
            position = new PositionSpiritsEntity();
        } else if (product instanceof ProductTobaccoEntity) {
            position = new PositionTobaccoEntity();
        } else if (product instanceof ProductShoesEntity) {
            position = new PositionShoesEntity();
        } else {
            position = new PositionEntity();
            if (product.isExcise()) {
                position.setGoodsAttribute(GoodsAttribute.EXCISE_PRODUCT);
            }
        }

        // Copied into an effectively final variable because the lambdas below capture it, while
        // position itself is assigned in several branches.
        final PositionEntity finalPosition = position;

        position.setInsertType(params.getInsertType());
        position.setProduct(product, null);
        // The first price is an unscaled long read with two decimal places, so 12345 becomes
        // 123.45.
        position.setPriceStartBigDecimal(BigDecimal.valueOf(product.getFirstPrice(), 2));
        // Stores the runtime class's simple name, so a spirits product yields its subclass name
        // rather than the base class name.
        position.setProductType(product.getClass().getSimpleName());
        position.setTax(product.getTax());
        position.setPrecision(product.getPrecision());
        // Prefers the code of the product's attached barcode entity; when that entity is null, the
        // product's first barcode is used instead.
        position.setBarCode(ofNullable(product.getBarCode())
                .map(BarcodeEntity::getBarCode)
                .orElse(product.getFirstBarcode()));
        position.setArticle(product.getArticle());
        position.setItem(product.getItem());
        // A new position-side measure is created only when the product has one, so a product
        // without a measure leaves the position's measure unset.
        if (product.getMeasure() != null) {
            position.setMeasure(new MeasurePositionEntity());
            position.getMeasure().setCode(product.getMeasure().getCode());
            position.getMeasure().setName(product.getMeasure().getName());
        }
        position.setName(product.getName());
        position.setProductSettings(product.getProductConfig());
        position.setCalculateDiscount(product.getIsDiscountApplicable());
        position.setRootGroupName(product.getRootGroupName());
        position.setRemoteId(product.getRemoteId());
        position.setErpId(product.getErpId());
        position.setCanChangeQnty(params.isCanChangeQuantity());
        position.setCollapsible(params.isCollapsible());
        position.setMinRetailPrice(product.getMinRetailPriceLong());
        position.setPartialContent(product.getPartialContent());
        position.setLeftAmount(params.getLeftQuantity());
        position.setExpirationDuration(params.getExpirationDuration());
        position.setTareExpirationDate(params.getTareExpirationDate());
        position.setTap(params.getTap());
        position.setWriteOffRest(params.isWriteOffRest());
        ofNullable(product.getCost()).ifPresent(cost ->
                finalPosition.addExtData(PositionExtDataKey.EXTERNAL_SYSTEM_COST, String.valueOf(cost)));

        // Spirits are tested before the marked check, so a marked spirits product takes this
        // branch and never the generic marked branch below.
        if (product instanceof ProductSpiritsEntity) {
            ProductSpiritsEntity alcoProduct = (ProductSpiritsEntity) product;

            if (product.isExcise()) {
                // Adds the excise bit to the product's category mask; a non-excise spirits product
                // leaves the position's mask unset here.
                position.setCategoryMask((short) (product.getCategoryMask() | ProductTags.EXCISE_TAG_BITMASK));
            }

            PositionSpiritsEntity alcoPosition = (PositionSpiritsEntity) position;
            alcoPosition.setAlcoholicContent(alcoProduct.getAlcoholicContent());
            alcoPosition.setVolume(alcoProduct.getVolume());
            alcoPosition.setAlcTypeCode(alcoProduct.getAlcTypeCode() == null ? null : alcoProduct.getAlcTypeCode().getAlcTypeCode());
            String exciseBarcode = alcoProduct.getExciseBarcode();
            String alcoCode = EgaisUtils.extractAlcoCodeFromExcise(exciseBarcode);
            // The alcohol code taken from the excise barcode wins; if it is null, empty or
            // whitespace, the alphabetically first of the product's alcohol codes is used, or null
            // when that list is empty.
            alcoPosition.setAlcCode(defaultIfBlank(alcoCode, alcoProduct.getAlcCodes().stream().sorted().findFirst().orElse(null)));
            // For spirits the excise barcode comes from params, whereas the marked branch below
            // copies it from the product.
            alcoPosition.setExciseBarcode(params.getExciseBarcode());

            if (product.isMarked()) {
                position.setTag_2106(product.getTag_2106());
                position.setValidationMessage(product.getValidationMessage());
            }
        } else if (product.isMarked()) {

            // Reached only for marked products that are not spirits; their excise barcode, tag and
            // validation message all come from the product.
            if (product.isExcise()) {
                position.setCategoryMask((short) (product.getCategoryMask() | ProductTags.EXCISE_TAG_BITMASK));
            }

            position.setExciseBarcode(product.getExciseBarcode());

            position.setTag_2106(product.getTag_2106());
            position.setValidationMessage(product.getValidationMessage());

            if (product instanceof ProductTobaccoEntity) {
                ProductTobaccoEntity tobaccoProduct = (ProductTobaccoEntity) product;
                PositionTobaccoEntity tobaccoPosition = (PositionTobaccoEntity) position;
                // A missing maximum retail price stays null instead of being converted to money.
                tobaccoPosition.setMaxRetailPrice(tobaccoProduct.getMaxRetailPrice() == null ? null : BigDecimalConverter.convertMoney(tobaccoProduct.getMaxRetailPrice()));
            }
        } else {
            // Unmarked products that are not spirits copy the category mask unchanged, so the
            // excise bit is never added here, even for an excise product.
            position.setCategoryMask(product.getCategoryMask());
        }

        position.setQnty(params.getQuantity());
        position.setPriceStart(params.getPrice());

        // Each request attribute becomes an ext data entry only when params carries it; the
        // timestamp is stored through its toString form.
        ofNullable(params.getReqId()).ifPresent(value ->
                finalPosition.addExtData(PositionExtDataKey.REQ_ID, value));

        ofNullable(params.getReqTimestamp()).ifPresent(value ->
                finalPosition.addExtData(PositionExtDataKey.REQ_TIMESTAMP, value.toString()));

        ofNullable(params.getReqInst()).ifPresent(value ->
                finalPosition.addExtData(PositionExtDataKey.REQ_INST, value));

        ofNullable(params.getReqVersion()).ifPresent(value ->
                finalPosition.addExtData(PositionExtDataKey.REQ_VERSION, value));

        // When veterinary data is present, all three document entries are written together. Type,
        // number and date are read without null checks, and the date is formatted as a two-digit
        // year, month and day with no separators.
        ofNullable(params.getVeterinaryData()).ifPresent(vet -> {
            finalPosition.addExtData(PositionExtDataKey.VETERINARY_DOC_TYPE, vet.getDocumentType().name());
            finalPosition.addExtData(PositionExtDataKey.VETERINARY_DOC_NUMBER, vet.getDocumentNumber());
            finalPosition.addExtData(PositionExtDataKey.VETERINARY_DOC_DATE,
                    vet.getDocumentDate().format(DateTimeFormatter.ofPattern("yyMMdd")));
        });

        return position;
    }

    /**
     * Builds a piece position for a gift from an external loyalty system, with no discounts, a
     * fixed quantity and no collapsing; item, name, precision and price come from the transient
     * product made by createGift.
     */
    public static PositionEntity mapExternalLoyaltyGift(Gift gift, Tax tax) {
        ProductPieceEntity giftProduct = createGift(gift, tax);
        PositionEntity position = new PositionEntity();
        position.setInsertType(InsertType.External);
        position.setGoodsAttribute(GoodsAttribute.PIECE_PRODUCT);
        position.setProductSettings(giftProduct.getProductConfig());
        // The gift amount is scaled by 1000 and truncated to a long, so an amount of 1.5 gives
        // 1500 and 0.0015 gives 1.
        position.setQnty(gift.getAmount().multiply(BigDecimal.valueOf(1000)).longValue());
        // Both the start price and the minimum retail price below use the gift product's first
        // price, which createGift derives from the gift amount.
        position.setPriceStart(giftProduct.getFirstPrice());
        position.setProductType(giftProduct.getDiscriminator());
        position.setTax(tax);
        position.setPrecision(giftProduct.getPrecision());
        position.setItem(giftProduct.getItem());
        position.setMeasure(new MeasurePositionEntity(V.L("Purchase.GiftItem.MeasureCode"),
                V.L("Purchase.GiftItem.MeasureName")));
        position.setName(giftProduct.getName());
        position.setCalculateDiscount(false);
        position.setCanChangeQnty(false);
        position.setCollapsible(false);
        position.setMinRetailPrice(giftProduct.getFirstPrice());
        position.addExtData(PositionExtDataKey.IS_GIFT, BooleanUtils.toStringTrueFalse(true));
        return position;
    }

    /**
     * Builds a piece product that only feeds mapExternalLoyaltyGift; it has a precision of 0.001,
     * the piece product config, discounts disabled and a single price entity numbered 1.
     */
    private static ProductPieceEntity createGift(Gift gift, Tax tax) {
        ProductPieceEntity product = new ProductPieceEntity();
        product.setItem(gift.getProductId());
        product.setTax(tax);
        product.setPrecision(0.001);
        product.setProductConfig(ProductConfig.getConfig(ProductPieceEntity.class.getSimpleName()));
        product.setIsDiscountApplicable(false);
        product.setName(gift.getName());
        product.setMeasure(new MeasureEntity(V.L("Purchase.GiftItem.MeasureCode"),
                V.L("Purchase.GiftItem.MeasureName")));
        PriceEntity priceEntity = new PriceEntity();
        priceEntity.setNumber(1);
        // ONE has scale zero, so the quotient is rounded HALF_UP to a whole number: amount 1 gives
        // 1, amount 2 gives 0.5 rounded to 1, and amount 4 gives 0; a zero amount throws
        // ArithmeticException.
        priceEntity.setPrice(BigDecimal.ONE.divide(gift.getAmount(), RoundingMode.HALF_UP).longValue());
        // Price and product reference each other, so both directions are linked before the product
        // is returned.
        priceEntity.setProduct(product);
        product.setPrice(priceEntity);
        return product;
    }


    /**
     * Fills a lottery position from purchase data with fixed values: scanner insert type, quantity
     * 1000, no tax, precision 1, no discounts and no quantity changes.
     */
    public static PositionEntity mapLottery(LotteryPurchaseData lotteryPurchaseData) {
        PositionLotteryEntity position = new PositionLotteryEntity();
        position.setInsertType(InsertType.Scanner);
        LotteryProduct lotteryProduct = lotteryPurchaseData.getLotteryProduct();
        position.setCouponNumber(lotteryPurchaseData.getTicketNumber());
        position.setDrawNumber(lotteryPurchaseData.getDrawNumber());
        position.setPhoneNumber(lotteryPurchaseData.getPhoneNumber());
        position.setNumbers(lotteryPurchaseData.getNumbersAsList());
        position.setAddNumbers(lotteryPurchaseData.getAddNumbersAsList());
        position.setSlip(lotteryPurchaseData.getSlip());
        position.setOperationId(lotteryPurchaseData.getOperationId());
        position.setPaymentId(lotteryPurchaseData.getPaymentId());
        // A SALE operation gets LOTTERY_VOTE; every other operation type gets LOTTERY_BONUS.
        position.setGoodsAttribute(lotteryPurchaseData.getOperationType() == LotteryOperationType.SALE ? GoodsAttribute.LOTTERY_VOTE : GoodsAttribute.LOTTERY_BONUS);
        position.setProductSettings(new ProductConfig());
        position.setQnty(1000L);
        position.setPriceStartBigDecimal(lotteryPurchaseData.getTicketPrice());
        position.setProductType("ProductLotteryEntity");
        position.setTax(Tax.NDS_NO_TAX);
        position.setPrecision(1D);
        position.setBarCode(lotteryProduct.getBarcode());
        position.setItem(lotteryProduct.getProductCode());
        position.setMeasure(new MeasurePositionEntity("шт", "штуки"));
        position.setName(lotteryProduct.getProductDescription());
        position.setCalculateDiscount(false);
        position.setCanChangeQnty(false);
        position.setCollapsible(false);
        // Reads back the start price just set from the ticket price, so this line must stay after
        // setPriceStartBigDecimal.
        position.setMinRetailPrice(position.getPriceStart());
        position.setAgentId("AGENT_LOTTERY");
        return position;
    }
}
