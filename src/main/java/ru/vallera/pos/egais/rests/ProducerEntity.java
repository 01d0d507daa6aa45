package ru.vallera.pos.egais.rests;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.documents.FLType;
import ru.vallera.pos.egais.documents.FOType;
import ru.vallera.pos.egais.documents.OrgAddressTypeFOTS;
import ru.vallera.pos.egais.documents.OrgAddressTypeULFL;
import ru.vallera.pos.egais.documents.OrgInfoRusV2;
import ru.vallera.pos.egais.documents.OrgInfoV2;
import ru.vallera.pos.egais.documents.TSType;
import ru.vallera.pos.egais.documents.ULType;

/**
 * Организация (производитель, импортер, получатель) из остатков и актов ЕГАИС. Ключ - регистрационный номер в ЕГАИС.
 */
@Entity
@Table(name = "vs_egais_rests_producers")
public class ProducerEntity {

    @Id
    @Column(name = "clientregid")
    private String clientRegId;
    /** Вид организации: имя константы {@link EgaisProducerType} */
    @Column(name = "producertype")
    private String type;
    @Column(name = "inn")
    private String inn;
    @Column(name = "kpp")
    private String kpp;
    @Column(name = "fullname")
    private String fullName;
    @Column(name = "shortname")
    private String shortName;
    @Column(name = "country")
    private String country;
    @Column(name = "regioncode")
    private String regionCode;
    @Column(name = "address")
    private String address;

    /** Организация из документа ЕГАИС (UL, FL, FO или TS - первая заполненная); null для null */
    public static ProducerEntity of(OrgInfoV2 org) {
        if (org == null) {
            return null;
        }
        ProducerEntity result = new ProducerEntity();
        if (org.getUL() != null) {
            result.fill(org.getUL());
        } else if (org.getFL() != null) {
            result.fill(org.getFL());
        } else if (org.getFO() != null) {
            result.fill(org.getFO());
        } else if (org.getTS() != null) {
            result.fill(org.getTS());
        }
        return result;
    }

    /** Российская организация из документа ЕГАИС (UL или FL); null для null */
    public static ProducerEntity of(OrgInfoRusV2 org) {
        if (org == null) {
            return null;
        }
        ProducerEntity result = new ProducerEntity();
        if (org.getUL() != null) {
            result.fill(org.getUL());
        } else if (org.getFL() != null) {
            result.fill(org.getFL());
        }
        return result;
    }

    /** Запись базы для организации из акта; null для null */
    public static ProducerEntity of(EgaisProducer producer) {
        if (producer == null) {
            return null;
        }
        return new ProducerEntity()
                .setClientRegId(producer.getClientRegId())
                .setType(producer.getType() != null ? producer.getType().name() : null)
                .setInn(producer.getInn())
                .setKpp(producer.getKpp())
                .setFullName(producer.getFullName())
                .setShortName(producer.getShortName())
                .setCountry(producer.getCountry())
                .setRegionCode(producer.getRegionCode())
                .setAddress(producer.getAddress());
    }

    private void fill(ULType ul) {
        setClientRegId(ul.getClientRegId()).setType(EgaisProducerType.UL.name()).setInn(ul.getINN()).setKpp(ul.getKPP())
                .setFullName(ul.getFullName()).setShortName(ul.getShortName());
        fill(ul.getAddress());
    }

    private void fill(FLType fl) {
        setClientRegId(fl.getClientRegId()).setType(EgaisProducerType.FL.name()).setInn(fl.getINN())
                .setFullName(fl.getFullName()).setShortName(fl.getShortName());
        fill(fl.getAddress());
    }

    private void fill(FOType fo) {
        setClientRegId(fo.getClientRegId()).setType(EgaisProducerType.FO.name())
                .setFullName(fo.getFullName()).setShortName(fo.getShortName());
        fill(fo.getAddress());
    }

    private void fill(TSType ts) {
        setClientRegId(ts.getClientRegId()).setType(EgaisProducerType.TS.name())
                .setInn(ts.getTSNUM() != null ? ts.getTSNUM().getValue() : null)
                .setFullName(ts.getFullName()).setShortName(ts.getShortName());
        fill(ts.getAddress());
    }

    private void fill(OrgAddressTypeULFL address) {
        if (address != null) {
            setCountry(address.getCountry()).setRegionCode(address.getRegionCode()).setAddress(address.getDescription());
        }
    }

    private void fill(OrgAddressTypeFOTS address) {
        if (address != null) {
            setCountry(address.getCountry()).setAddress(address.getDescription());
        }
    }

    public String getClientRegId() {
        return clientRegId;
    }

    public ProducerEntity setClientRegId(String clientRegId) {
        this.clientRegId = clientRegId;
        return this;
    }

    public String getType() {
        return type;
    }

    public ProducerEntity setType(String type) {
        this.type = type;
        return this;
    }

    /** Вид организации словами; пусто, если вид неизвестен */
    public String getTypeDescription() {
        for (EgaisProducerType producerType : EgaisProducerType.values()) {
            if (producerType.name().equals(type)) {
                return producerType.getDescription();
            }
        }
        return StringUtils.EMPTY;
    }

    public String getInn() {
        return inn;
    }

    public ProducerEntity setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getKpp() {
        return kpp;
    }

    public ProducerEntity setKpp(String kpp) {
        this.kpp = kpp;
        return this;
    }

    public String getFullName() {
        return fullName;
    }

    public ProducerEntity setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public ProducerEntity setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public ProducerEntity setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public ProducerEntity setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ProducerEntity setAddress(String address) {
        this.address = address;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProducerEntity that = (ProducerEntity) o;
        return Objects.equals(clientRegId, that.clientRegId) && Objects.equals(type, that.type) && Objects.equals(inn, that.inn)
                && Objects.equals(kpp, that.kpp) && Objects.equals(fullName, that.fullName) && Objects.equals(shortName, that.shortName)
                && Objects.equals(country, that.country) && Objects.equals(regionCode, that.regionCode) && Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(clientRegId, type, inn, kpp, fullName, shortName, country, regionCode, address);
    }

    @Override
    public String toString() {
        return "ProducerEntity{clientRegId='" + clientRegId + "', type=" + type + ", inn='" + inn + "', kpp='" + kpp
                + "', fullName='" + fullName + "'}";
    }
}
