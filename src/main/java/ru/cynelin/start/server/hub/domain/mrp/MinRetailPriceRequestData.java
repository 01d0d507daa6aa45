/*
 * Minimum-retail-price payload: an alcohol type code, alcohol content, volume and the local UTC
 * offset. Equality and hashing use only the code, content and volume.
 */
package ru.cynelin.start.server.hub.domain.mrp;

import java.time.temporal.ChronoField;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.utils.time.Now;

public class MinRetailPriceRequestData implements BaseRequestData {
    private static final long serialVersionUID = 5521480361521695916L;

    private final String vCode;
    private final double alcoholContent;
    private final double alcoholVolume;
    private final Long offset;

    public MinRetailPriceRequestData(@NotNull ProductSpiritsAlcoholTypeEntity vCode,
                                     double alcoholContent,
                                     double alcoholVolume) {
        // Keeps only the code string, not the entity itself.
        this.vCode = vCode.getAlcTypeCode();
        this.alcoholContent = alcoholContent;
        this.alcoholVolume = alcoholVolume;
        // UTC offset in minutes
        this.offset = Now.zonedDateTime().getOffset().getLong(ChronoField.OFFSET_SECONDS) / 60L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MinRetailPriceRequestData that = (MinRetailPriceRequestData) o;
        // The offset is left out, so payloads built under different time zones are equal when
        // code, content and volume match. Doubles are compared with ==, so a NaN value is never
        // equal, not even to itself.
        return Objects.equals(vCode, that.vCode)
               && alcoholContent == that.alcoholContent
               && alcoholVolume == that.alcoholVolume;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps it consistent with
        // equals.
        return Objects.hash(vCode, alcoholContent, alcoholVolume);
    }
}
