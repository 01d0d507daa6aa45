package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Rows whose productType equals this discriminator load as this class. The extra columns live in
 * CH_PositionSpirits, joined by primary key.
 */
@Entity
@Table(name = "CH_PositionSpirits")
@DiscriminatorValue("ProductSpiritsEntity")
public class PositionSpiritsEntity extends PositionEntity implements Serializable {
    private static final long serialVersionUID = 5289654193137807433L;

    /**
     * Nullable, so an absent value stays null rather than zero.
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
}
