package ru.vallera.pos.egais.waybill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.EgaisWayBillActPosition;

/**
 * Entity для таблицы vs_egais_waybill_act_positions (позиции акта приёма)
 */
@Entity
@Table(name = "vs_egais_waybill_act_positions")
public class WayBillActPositionEntity {

    /** разделитель марок в колонке excise_barcodes */
    private static final String EXCISE_SEPARATOR = ",";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "id_waybill_act")
    private WayBillActEntity wayBillAct;

    @Column(name = "identity")
    private String identity;

    @Column(name = "inform_b_reg_id")
    private String informBRegId;

    @Column(name = "product_v_code")
    private String productVCode;

    /** фактическое количество, null - совпадает с накладной */
    @Column(name = "real_quantity")
    private Double realQuantity;

    /** отсканированные марки через запятую */
    @Column(name = "excise_barcodes")
    private String exciseBarcodes;

    @Column(name = "barcode")
    private String barcode;

    public WayBillActPositionEntity() {
    }

    public WayBillActPositionEntity(WayBillActEntity wayBillAct, EgaisWayBillActPosition pos) {
        this.wayBillAct = wayBillAct;
        this.identity = pos.getIdentity();
        this.informBRegId = pos.getInformBRegId();
        this.productVCode = pos.getProductVCode();
        this.realQuantity = pos.getRealQuantity() != null ? pos.getRealQuantity().doubleValue() : null;
        this.exciseBarcodes = pos.getExciseBarcodes().isEmpty() ? null : String.join(EXCISE_SEPARATOR, pos.getExciseBarcodes());
        this.barcode = pos.getBarcode();
    }

    public Long getId() {
        return id;
    }

    public WayBillActEntity getWayBillAct() {
        return wayBillAct;
    }

    public void setWayBillAct(WayBillActEntity wayBillAct) {
        this.wayBillAct = wayBillAct;
    }

    public String getIdentity() {
        return identity;
    }

    public String getInformBRegId() {
        return informBRegId;
    }

    public String getProductVCode() {
        return productVCode;
    }

    public Double getRealQuantity() {
        return realQuantity;
    }

    /**
     * The stored marks as a list; empty when there are none.
     */
    public List<String> getExciseBarcodesList() {
        return StringUtils.isBlank(exciseBarcodes) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(exciseBarcodes.split(EXCISE_SEPARATOR)));
    }

    public String getBarcode() {
        return barcode;
    }
}
