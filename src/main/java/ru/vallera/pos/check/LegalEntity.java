package ru.vallera.pos.check;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ru.vallera.pos.PKGenerated;

/**
 * Покупатель - организация, ИП или гражданин с документом (теги 1227-1245), сохраняемый для
 * повторного выбора в чеках.
 */
@Entity
@Table(name = "ch_legal_entity")
public class LegalEntity extends PKGenerated implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "inn", length = 12)
    private String inn;

    @Column(name = "name")
    private String name;

    @Column(name = "address")
    private String address;

    @Column(name = "birth_date")
    @Temporal(TemporalType.DATE)
    private Date birthDate;

    /** код страны гражданства, см. {@link LegalEntityCitizenship} */
    @Column(name = "citizenship", length = 3)
    private String citizenship;

    /** код вида документа, см. {@link LegalEntityDocumentType} */
    @Column(name = "document_type", length = 2)
    private String documentType;

    @Column(name = "document_data")
    private String documentData;

    @Column(name = "phone")
    private String phone;

    @Column(name = "email")
    private String email;

    public LegalEntity() {
    }

    public LegalEntity(String inn, String name, String address) {
        this.inn = inn;
        this.name = name;
        this.address = address;
    }

    public String getInn() {
        return inn;
    }

    public LegalEntity setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getName() {
        return name;
    }

    public LegalEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public LegalEntity setAddress(String address) {
        this.address = address;
        return this;
    }

    public LocalDate getBirthDate() {
        return birthDate == null ? null : birthDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public LegalEntity setBirthDate(LocalDate birthDate) {
        this.birthDate = birthDate == null ? null : Date.from(birthDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
        return this;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public LegalEntity setCitizenship(String citizenship) {
        this.citizenship = citizenship;
        return this;
    }

    public String getDocumentType() {
        return documentType;
    }

    public LegalEntity setDocumentType(String documentType) {
        this.documentType = documentType;
        return this;
    }

    public String getDocumentData() {
        return documentData;
    }

    public LegalEntity setDocumentData(String documentData) {
        this.documentData = documentData;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public LegalEntity setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public LegalEntity setEmail(String email) {
        this.email = email;
        return this;
    }

    @Override
    public String toString() {
        return "LegalEntity [inn=" + inn + ", name=" + name + "]";
    }

    /**
     * Описание организации в списке найденных: ее адрес.
     */
    public String getDescription() {
        return address;
    }
}
