/*
 * Persists an advertising action reference record in CH_AdvAction, keyed by the GUID inherited
 * from PKGuid. It holds a name and an ApplyMode, and discount entities link to it.
 */
package ru.vallera.pos.check.discount;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import ru.vallera.discounts.ApplyMode;
import ru.vallera.pos.PKGuid;

/**
 * Рекламная акция.
 */
@Entity
@Table(name = "CH_AdvAction")
@Deprecated
public class AdvActionEntity extends PKGuid implements Serializable {

    private static final long serialVersionUID = 1950056021590280381L;

    @Column(name = "name")
    private String name;
    /**
     * EnumType.STRING stores the constant's name, so renaming an ApplyMode constant breaks reading
     * existing rows, but reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "modeField")
    private ApplyMode mode;

    /**
     * Builds text such as "AdvActionEntity [guid=..., name=Sale, mode=...]". A subclass prints its
     * own simple name, and a null field prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [guid=").append(getGuid());
        sb.append(", name=").append(name);
        sb.append(", mode=").append(mode);
        sb.append("]");
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ApplyMode getMode() {
        return mode;
    }

    public void setMode(ApplyMode mode) {
        this.mode = mode;
    }

}
