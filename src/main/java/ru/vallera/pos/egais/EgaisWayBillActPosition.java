package ru.vallera.pos.egais;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.vallera.utils.EgaisUtils;

/**
 * Position of a waybill act: the real quantity received (null when it equals the waybill) and the
 * excise marks scanned on acceptance next to those listed in the waybill.
 */
public class EgaisWayBillActPosition {

    private String identity;
    private String informBRegId;
    private String productVCode;
    private BigDecimal realQuantity;
    private String barcode;
    private final List<String> exciseBarcodes = new ArrayList<>();
    private final List<String> TTNExciseBarcodes = new ArrayList<>();

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getInformBRegId() {
        return informBRegId;
    }

    public void setInformBRegId(String informBRegId) {
        this.informBRegId = informBRegId;
    }

    public String getProductVCode() {
        return productVCode;
    }

    public void setProductVCode(String productVCode) {
        this.productVCode = productVCode;
    }

    public BigDecimal getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(BigDecimal realQuantity) {
        this.realQuantity = realQuantity;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Marks scanned on acceptance.
     */
    public List<String> getExciseBarcodes() {
        return exciseBarcodes;
    }

    /**
     * Marks listed in the waybill.
     */
    public List<String> getTTNExciseBarcodes() {
        return TTNExciseBarcodes;
    }

    /**
     * Excise products are told by their product kind code.
     */
    public boolean isExcise() {
        return EgaisUtils.isExciseVCode(productVCode);
    }

    @Override
    public String toString() {
        return "EgaisWayBillActPosition{" +
                "identity='" + identity + '\'' +
                ", informBRegId='" + informBRegId + '\'' +
                ", realQuantity=" + realQuantity +
                ", excises=" + exciseBarcodes.size() +
                '}';
    }
}
