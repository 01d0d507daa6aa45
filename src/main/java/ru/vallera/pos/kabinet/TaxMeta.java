/*
 * Converts VAT rates between this enum, the catalog Tax type, printed labels and constant names.
 * The static fields set up a shared DEFAULT once, when the class loads. It comes from server
 * settings, and the two string parsers fall back to it with a warning. of(Tax) and toTax() map
 * each constant one-to-one to the Tax value of the same name.
 */
package ru.vallera.pos.kabinet;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.catalog.Tax;

public enum TaxMeta {
    NDS_NO_TAX, NDS_0, NDS_10, NDS_20, NDS_10_CALCULATED, NDS_20_CALCULATED,

    NDS_5, NDS_7, NDS_5_CALCULATED, NDS_7_CALCULATED,
    NDS_22, NDS_22_CALCULATED;

    private static final Logger log = LoggerFactory.getLogger(TaxMeta.class);
    private static final ServerSettings settings = SettingsManager.getSettings(ServerSettings.class);
    /**
     * Static fields initialize in source order, so this must stay below settings and log. If the
     * settings flag is off, Tax.DEFAULT is mapped instead. Because of(Tax) returns null for an
     * unlisted Tax, DEFAULT is null in that case.
     */
    public static final TaxMeta DEFAULT = of(settings.isUseDefaultTax() ? settings.getDefaultTax() : Tax.DEFAULT);

    /**
     * Returns null for a null argument or for any Tax not listed below, never DEFAULT.
     */
    public static TaxMeta of(Tax tax) {
        if (tax == null) {
            return null;
        }
        switch (tax) {
            case NDS_NO_TAX:
                return NDS_NO_TAX;
            case NDS_0:
                return NDS_0;
            case NDS_10:
                return NDS_10;
            case NDS_20:
                return NDS_20;
            case NDS_22:
                return NDS_22;
            case NDS_10_CALCULATED:
                return NDS_10_CALCULATED;
            case NDS_20_CALCULATED:
                return NDS_20_CALCULATED;
            case NDS_22_CALCULATED:
                return NDS_22_CALCULATED;
            case NDS_5:
                return NDS_5;
            case NDS_7:
                return NDS_7;
            case NDS_5_CALCULATED:
                return NDS_5_CALCULATED;
            case NDS_7_CALCULATED:
                return NDS_7_CALCULATED;
            default:
                return null;
        }
    }

    public static TaxMeta of(String rawValue) {
        switch (StringUtils.trimToEmpty(rawValue).replace('\u00A0', ' ').toLowerCase()) {
            case "без ндс":
                return NDS_NO_TAX;
            case "ндс 0%":
                return NDS_0;
            case "ндс 10%":
                return NDS_10;
            // The 18% labels fall through to the 20% constants, so older and newer labels give the
            // same value.
            case "ндс 18%":
            case "ндс 20%":
                return NDS_20;
            case "ндс 22%":
                return NDS_22;
            case "ндс расчетная 10%":
                return NDS_10_CALCULATED;
            case "ндс расчетная 18%":
            case "ндс расчетная 20%":
                return NDS_20_CALCULATED;
            case "ндс расчетная 22%":
                return NDS_22_CALCULATED;
            case "ндс 5%":
                return NDS_5;
            case "ндс 7%":
                return NDS_7;
            case "ндс расчетная 5%":
                return NDS_5_CALCULATED;
            case "ндс расчетная 7%":
                return NDS_7_CALCULATED;
            // Blank or unrecognized labels never throw; they return DEFAULT and log the raw input.
            default: {
                log.warn("Can't transform value '{}'. Will use default: {}", rawValue, DEFAULT);
                return DEFAULT;
            }
        }
    }

    public Tax toTax() {
        switch (this) {
            case NDS_NO_TAX:
                return Tax.NDS_NO_TAX;
            case NDS_0:
                return Tax.NDS_0;
            case NDS_10:
                return Tax.NDS_10;
            case NDS_20:
                return Tax.NDS_20;
            case NDS_22:
                return Tax.NDS_22;
            case NDS_10_CALCULATED:
                return Tax.NDS_10_CALCULATED;
            case NDS_20_CALCULATED:
                return Tax.NDS_20_CALCULATED;
            case NDS_22_CALCULATED:
                return Tax.NDS_22_CALCULATED;
            case NDS_5:
                return Tax.NDS_5;
            case NDS_7:
                return Tax.NDS_7;
            case NDS_5_CALCULATED:
                return Tax.NDS_5_CALCULATED;
            case NDS_7_CALCULATED:
                return Tax.NDS_7_CALCULATED;
            default:
                return Tax.DEFAULT;
        }
    }

    /**
     * Matches the constant name, ignoring case, so "nds_10_calculated" gives NDS_10_CALCULATED.
     * Labels such as "НДС 10%" do not match here. A null value matches nothing and yields DEFAULT.
     */
    public static TaxMeta parse(String value) {
        return Arrays.stream(values())
                .filter(t -> t.name().equalsIgnoreCase(value))
                .findFirst().orElseGet(() -> {
                    log.warn("Can't parse {}. Will use default: {}", value, DEFAULT);
                    return DEFAULT;
                });
    }

}
