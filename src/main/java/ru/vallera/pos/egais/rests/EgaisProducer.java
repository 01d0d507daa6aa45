package ru.vallera.pos.egais.rests;

import java.util.Objects;

/**
 * Организация ЕГАИС (производитель, поставщик, получатель).
 */
public class EgaisProducer {

    private EgaisProducerType type;
    private String clientRegId;
    private String inn;
    private String kpp;
    private String fullName;
    private String shortName;
    private String country;
    private String regionCode;
    private String address;

    public EgaisProducerType getType() {
        return type;
    }

    public EgaisProducer setType(EgaisProducerType type) {
        this.type = type;
        return this;
    }

    public String getClientRegId() {
        return clientRegId;
    }

    public EgaisProducer setClientRegId(String clientRegId) {
        this.clientRegId = clientRegId;
        return this;
    }

    public String getInn() {
        return inn;
    }

    public EgaisProducer setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getKpp() {
        return kpp;
    }

    public EgaisProducer setKpp(String kpp) {
        this.kpp = kpp;
        return this;
    }

    public String getFullName() {
        return fullName;
    }

    public EgaisProducer setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public EgaisProducer setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public EgaisProducer setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public EgaisProducer setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public EgaisProducer setAddress(String address) {
        this.address = address;
        return this;
    }

    /** Организация из записи базы; null для null. Неизвестный вид организации оставляет вид пустым. */
    public static EgaisProducer of(ProducerEntity entity) {
        if (entity == null) {
            return null;
        }
        EgaisProducerType type = null;
        for (EgaisProducerType value : EgaisProducerType.values()) {
            if (value.name().equals(entity.getType())) {
                type = value;
            }
        }
        return new EgaisProducer()
                .setType(type)
                .setClientRegId(entity.getClientRegId())
                .setInn(entity.getInn())
                .setKpp(entity.getKpp())
                .setFullName(entity.getFullName())
                .setShortName(entity.getShortName())
                .setCountry(entity.getCountry())
                .setRegionCode(entity.getRegionCode())
                .setAddress(entity.getAddress());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EgaisProducer that = (EgaisProducer) o;
        return type == that.type && Objects.equals(clientRegId, that.clientRegId) && Objects.equals(inn, that.inn)
                && Objects.equals(kpp, that.kpp) && Objects.equals(fullName, that.fullName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, clientRegId, inn, kpp, fullName);
    }

    @Override
    public String toString() {
        return "EgaisProducer{type=" + type + ", clientRegId='" + clientRegId + "', inn='" + inn + "', fullName='" + fullName + "'}";
    }
}
