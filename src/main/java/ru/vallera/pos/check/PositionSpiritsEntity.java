/*
 * Receipt line for a spirits product, selected by its discriminator value and kept in
 * CH_PositionSpirits, joined to the base position row. It adds alcohol strength, volume and two
 * alcohol product codes to the data every position carries. All values are plain columns with no
 * defaults, so they stay null until set, and setProduct in the base class does not fill them.
 */
package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CH_PositionSpirits")
@DiscriminatorValue("ProductSpiritsEntity")
public class PositionSpiritsEntity extends PositionEntity implements Serializable {
    private static final long serialVersionUID = 5289654193137807433L;

    /**
     * Nullable wrappers, so a missing strength or volume stays null rather than zero.
     */
    @Column(name = "alcoholic_content")
    private Double alcoholicContent;

    @Column(name = "volume")
    private Double volume;

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public Double getVolume() {
        return volume;
    }

    public void setAlcoholicContent(Double alcoholicContent) {
        this.alcoholicContent = alcoholicContent;
    }

    public Double getAlcoholicContent() {
        return alcoholicContent;
    }

    /** Код алкогольной продукции ЕГАИС */
    @Column(name = "alc_code", length = 64)
    private String alcCode;

    /** Код вида алкогольной продукции */
    @Column(name = "alc_type_code", length = 16)
    private String alcTypeCode;

    public String getAlcCode() {
        return alcCode;
    }

    public void setAlcCode(String alcCode) {
        this.alcCode = alcCode;
    }

    public String getAlcTypeCode() {
        return alcTypeCode;
    }

    public void setAlcTypeCode(String alcTypeCode) {
        this.alcTypeCode = alcTypeCode;
    }
}
