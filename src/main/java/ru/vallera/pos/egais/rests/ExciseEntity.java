package ru.vallera.pos.egais.rests;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Акцизная марка, числящаяся в остатках: к какой продукции (алкокод) и справке Б (форме 2) она относится.
 */
@Entity
@Table(name = "vs_egais_rests_excises")
public class ExciseEntity {

    @Id
    @Column(name = "excise")
    private String excise;
    @Column(name = "alccode")
    private String alcCode;
    @Column(name = "form2")
    private String form2;

    public ExciseEntity() {
    }

    public ExciseEntity(String excise, String alcCode, String form2) {
        this.excise = excise;
        this.alcCode = alcCode;
        this.form2 = form2;
    }

    public String getExcise() {
        return excise;
    }

    public ExciseEntity setExcise(String excise) {
        this.excise = excise;
        return this;
    }

    public String getAlcCode() {
        return alcCode;
    }

    public ExciseEntity setAlcCode(String alcCode) {
        this.alcCode = alcCode;
        return this;
    }

    public String getForm2() {
        return form2;
    }

    @Override
    public String toString() {
        return "ExciseEntity{excise='" + excise + "', alcCode='" + alcCode + "', form2='" + form2 + "'}";
    }
}
