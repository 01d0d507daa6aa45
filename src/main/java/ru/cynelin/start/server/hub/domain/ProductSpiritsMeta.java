/*
 * Alcohol-specific data attached to a ProductMeta: codes, type code, capacity, alcohol content and
 * a keg flag. A deprecated single alcCode is kept alongside the alcCodes set. getAlcCodes builds
 * the set from alcCode when the set is missing, and each setter updates the other representation,
 * so either form can be read after either kind of write.
 */
package ru.cynelin.start.server.hub.domain;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.kabinet.KabinetProductSpiritsMeta;

public class ProductSpiritsMeta implements KabinetProductSpiritsMeta {
    private static final long serialVersionUID = -6260588205533323995L;

    @Deprecated
    private String alcCode;
    private Set<String> alcCodes;
    private String alcTypeCode;
    private Double capacity;
    private Double alcContent;
    private boolean keg;

    /**
     * The set is created lazily on first read: a non-blank alcCode gives a one-element TreeSet,
     * anything else gives an empty one. The result is stored, so later calls return the same
     * instance.
     */
    public Set<String> getAlcCodes() {
        if (alcCodes != null) {
            return alcCodes;
        }
        alcCodes = StringUtils.isNoneBlank(alcCode) ? new TreeSet<>(Collections.singleton(alcCode)) : new TreeSet<>();
        return alcCodes;
    }

    public ProductSpiritsMeta setAlcCodes(Set<String> alcCodes) {
        this.alcCodes = alcCodes;
        // alcCode becomes the first code in the set's iteration order, which is the smallest code
        // for a TreeSet. Passing null does not clear alcCode, because getAlcCodes rebuilds the set
        // from the old alcCode, which is then kept.
        this.alcCode = getAlcCodes().isEmpty() ? null : getAlcCodes().iterator().next();
        return this;
    }

    /**
     * Adds the code to the set without removing earlier codes; a null code changes only alcCode,
     * and the set keeps its contents.
     */
    public ProductSpiritsMeta setAlcCode(String alcCode) {
        this.alcCode = alcCode;
        if (alcCodes == null) alcCodes = new TreeSet<>();
        if (alcCode != null) alcCodes.add(alcCode);
        return this;
    }

    public String getAlcTypeCode() {
        return alcTypeCode;
    }

    public ProductSpiritsMeta setAlcTypeCode(String alcTypeCode) {
        this.alcTypeCode = alcTypeCode;
        return this;
    }

    public Double getCapacity() {
        return capacity;
    }

    public ProductSpiritsMeta setCapacity(Double capacity) {
        this.capacity = capacity;
        return this;
    }

    public Double getAlcContent() {
        return alcContent;
    }

    public ProductSpiritsMeta setAlcContent(Double alcContent) {
        this.alcContent = alcContent;
        return this;
    }

    @Override
    public String toString() {
        return "ProductSpiritsMeta{" +
                "alcCodes='" + getAlcCodes() + '\'' +
                ", alcTypeCode='" + getAlcTypeCode() + '\'' +
                ", capacity=" + getCapacity() +
                ", alcContent=" + getAlcContent() +
                ", isKeg=" + isKeg() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductSpiritsMeta that = (ProductSpiritsMeta) o;

        // Compares the sets returned by getAlcCodes by size and iteration order.
        // Keg is not compared.
        if (!ListUtils.isEqualList(getAlcCodes(), that.getAlcCodes())) return false;
        if (!Objects.equals(alcTypeCode, that.alcTypeCode)) return false;
        if (!Objects.equals(capacity, that.capacity)) return false;
        if (!Objects.equals(alcContent, that.alcContent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with keg left out of both.
        return Objects.hash(getAlcCodes(), alcTypeCode, capacity, alcContent);
    }

    public boolean isKeg() {
        return keg;
    }

    public ProductSpiritsMeta setKeg(boolean keg) {
        this.keg = keg;
        return this;
    }
}
