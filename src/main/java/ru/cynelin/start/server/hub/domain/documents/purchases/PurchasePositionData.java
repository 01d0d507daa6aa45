/*
 * Describes one receipt position for sending. The package-private constructor copies it from a
 * point-of-sale position entity; otherwise it is assembled through chained setters. The entity
 * constructor copies the amounts, tax, goods attribute and settlement type, then builds product
 * data through the shared factory. When a valid agent is found, it also builds a tag list, and it
 * logs debug timing between these stages. The settlement type and the deprecated integer payment
 * type are kept as two views of one value. Discounts and tags stay null until they are added or
 * found.
 */
package ru.cynelin.start.server.hub.domain.documents.purchases;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.fiscalprinter.OfdRequisite;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductDataFactory;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.utils.time.StopTimer;

public class PurchasePositionData implements BaseRequestData {
    
    private static final long serialVersionUID = 3018720034243407884L;
    
    private static final Logger log = LoggerFactory.getLogger(PurchasePositionData.class);
    
    /**
     * Read once when the class loads and shared by every instance; the entity constructor looks up
     * agents in it by the position's agent id.
     */
    private static final PaymentAgentsSettings agentsSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);
    
    private long number;
    
    private String barcode;
    
    private String article;
    
    /**
     * This default is kept only by the constructors that take no entity; the entity constructor
     * overwrites it with the entity's quantity.
     */
    private long quantity = 1_000L;
    
    private long price;
    
    private long totalSum;
    
    private TaxMeta tax = TaxMeta.DEFAULT;
    
    private long discount;
    
    private String exciseBarcode;
    
    private String productCode;
    
    private int goodsAttribute = GoodsAttribute.PIECE_PRODUCT.getTagValue();
    
    /**
     * setPaymentType maps the integer to a settlement type, and setSettlementType writes the
     * integer back, so the two fields stay in step whichever setter is used.
     */
    @Deprecated
    private int paymentType = SettlementType.FULL.getValue();
    
    private SettlementType settlementType = SettlementType.FULL;
    
    private ProductData product;
    
    /**
     * Fixed by whichever constructor is used; the no-argument one makes it true.
     */
    private final boolean sale;
    
    private List<PositionDiscountData> discounts;
    
    private List<FFDTag> tags;
    
    PurchasePositionData(PositionEntity position, boolean optionInfoActivated, boolean sale) throws CashException {
        StopTimer timer = new StopTimer();
        this.sale = sale;
        this.number = position.getNumber();
        // Barcode and article are copied only when the insert type says the position was entered
        // that way, so either, both or neither may be set.
        if (position.getInsertType().isByBarcode()) {
            this.barcode = position.getBarCode();
        }
        if (position.getInsertType().isByArticle()) {
            this.article = position.getArticle();
        }
        this.quantity = position.getQnty();
        this.price = position.getPriceEnd();
        this.totalSum = position.getSum();
        this.discount = position.getSumDiscount();
        this.tax = TaxMeta.of(position.getTax());
        this.goodsAttribute = position.getGoodsAttribute().getTagValue();
        // Taken from the parent purchase, so all positions of one purchase share it; the integer
        // form is derived right after it.
        this.settlementType = position.getPurchase().getSettlementType();
        this.paymentType = settlementType.getValue();
        this.exciseBarcode = position.getExciseBarcode();
        this.productCode = position.getProductCode(optionInfoActivated);
        
        // The restart in this call makes each debug line time only the stage just finished.
        log.debug("Try to call sendDocumentsInner: Map position base complete in {}", timer.getElapsedTimeAsStringAndRestart());
        
        product = ProductDataFactory.INSTANCE.createDataFromPositionEntity(position);
        
        log.debug("Try to call sendDocumentsInner: Map position product complete in {}", timer.getElapsedTimeAsStringAndRestart());
        
        // A missing agent, or one that fails its validity check, leaves tags null rather than
        // empty.
        Agent agent = agentsSettings.getAgentById(position.getAgentId());
        if (agent != null && agent.isValid()) {
            // The first tag is the agent tag carrying the agent type id. It is followed by one tag
            // per requisite entry, in the map's iteration order, so an agent with two requisites
            // yields three tags.
            tags = Stream.concat(
                    Stream.of(new FFDTag(OfdRequisite.AGENT.getTag(), agent.getType().getId())),
                    agent.getRequisites()
                            .entrySet()
                            .stream()
                            .map(e -> new FFDTag(e.getKey().getTag(), e.getValue())))
                    .collect(Collectors.toList());
            log.debug("Try to call sendDocumentsInner: Map positions agent complete in {}", timer.getElapsedTimeAsStringAndRestart());
        }
    }
    
    public PurchasePositionData() {
        sale = true;
    }
    
    public PurchasePositionData(boolean sale) {
        this.sale = sale;
    }
    
    public long getNumber() {
        return number;
    }
    
    public PurchasePositionData setNumber(long number) {
        this.number = number;
        return this;
    }
    
    /**
     * Creates the list on first use, so a position never given a discount keeps a null list;
     * duplicates are not filtered.
     */
    public void addDiscount(PositionDiscountData discountData) {
        if (discounts == null) {
            discounts = new ArrayList<>();
        }
        discounts.add(discountData);
    }
    
    public PurchasePositionData setDiscounts(List<PositionDiscountData> discounts) {
        this.discounts = discounts;
        return this;
    }
    
    public PurchasePositionData setQuantity(long quantity) {
        this.quantity = quantity;
        return this;
    }
    
    public PurchasePositionData setPrice(long price) {
        this.price = price;
        return this;
    }
    
    public PurchasePositionData setTotalSum(long totalSum) {
        this.totalSum = totalSum;
        return this;
    }
    
    public PurchasePositionData setTax(TaxMeta tax) {
        this.tax = tax;
        return this;
    }
    
    public PurchasePositionData setDiscount(long discount) {
        this.discount = discount;
        return this;
    }
    
    public PurchasePositionData setExciseBarcode(String exciseBarcode) {
        this.exciseBarcode = exciseBarcode;
        return this;
    }
    
    public PurchasePositionData setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }
    
    public PurchasePositionData setGoodsAttribute(int goodsAttribute) {
        this.goodsAttribute = goodsAttribute;
        return this;
    }
    
    /**
     * Converts through SettlementType.OfType, so the integer must be one that method accepts.
     */
    public PurchasePositionData setPaymentType(int paymentType) {
        this.paymentType = paymentType;
        this.settlementType = SettlementType.OfType(this.paymentType);
        return this;
    }
    
    public PurchasePositionData setSettlementType(SettlementType settlementType) {
        this.settlementType = settlementType;
        this.paymentType = this.settlementType.getValue();
        return this;
    }
    
    public PurchasePositionData setProduct(ProductData product) {
        this.product = product;
        return this;
    }
    
    public void setTags(List<FFDTag> tags) {
        this.tags = tags;
    }
    
    public String getBarcode() {
        return barcode;
    }
    
    public String getArticle() {
        return article;
    }
    
    public Long getQuantity() {
        return quantity;
    }
    
    public Long getPrice() {
        return price;
    }
    
    public long getTotalSum() {
        return totalSum;
    }
    
    /**
     * Converts the stored tax meta on each call. The field starts as TaxMeta.DEFAULT, so it is
     * non-null unless setTax was given null.
     */
    public Tax getTax() {
        return tax.toTax();
    }
    
    public long getDiscount() {
        return discount;
    }
    
    public String getExciseBarcode() {
        return exciseBarcode;
    }
    
    /**
     * Left out of Jackson serialization. It requires product to be set: the entity constructor
     * sets it through the factory, but the other constructors leave it to setProduct.
     */
    @JsonIgnore
    public ProductMeta getProductMeta() {
        return product.getMeta();
    }
    
    public int getGoodsAttribute() {
        return goodsAttribute;
    }
    
    public List<FFDTag> getTags() {
        return tags;
    }
    
}
