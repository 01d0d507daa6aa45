/*
 * Holds one tap with an opened, marked container: its number, parsed mark code, open and expiry
 * times, product, container volume, remaining amount and product group. The constructor parses the
 * raw mark string and resolves the group from its name, so these conversions run once rather than
 * on each read. Labels and hints are built from localized templates via V.L, and toPrintString
 * turns the same fields into printable Text lines. The number is the only field that can change
 * after construction.
 */
package ru.cynelin.start.catalog;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextSize;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.utils.formatters.Pattern;

public class TapData {
    private int number;
    private final ParsedExciseBarcode markCode;
    private final LocalDateTime openTime;
    private final LocalDateTime expire;
    private final String productItem;
    private final String productName;
    private final BigDecimal tareAmount;
    private final BigDecimal leftAmount;
    private final CRPTProductGroup group;

    public TapData(
            int number,
            String markCode,
            LocalDateTime openTime,
            LocalDateTime expire,
            String productItem,
            String productName,
            BigDecimal tareAmount,
            BigDecimal leftAmount,
            String group
    ) {
        this.number = number;
        // Parsed once here: getMarkCode later returns the original barcode from this object, while
        // toPrintString and getIdentificationCode use its check string.
        this.markCode = ParsedExciseBarcode.of(markCode);
        this.openTime = openTime;
        this.expire = expire;
        this.productItem = productItem;
        this.productName = productName;
        this.tareAmount = tareAmount;
        this.leftAmount = leftAmount;
        // The group name is resolved through CRPTProductGroup.ofName, so getGroup returns the
        // enum, not the string that was passed in.
        this.group = CRPTProductGroup.ofName(group);
    }

    public int getNumber() {
        return number;
    }

    /**
     * The only setter; it returns this so a renumbered tap can be used straight away in a chained
     * call.
     */
    public TapData setNumber(int number) {
        this.number = number;
        return this;
    }

    @Override
    public String toString() {
        // Yields the localized tap label for the current number; toPrintString uses it as the
        // start of its first line.
        return String.format(V.L("Purchase.OpenTare.Tap", number));
    }

    /**
     * With tags view allowed, the template gets the remaining amount and then the container
     * volume, each converted with 2 as the second argument; otherwise a separate template gets
     * only the volume.
     */
    public String getHint(boolean allowTagsView) {
        return allowTagsView ? String
                .format(V.L("Purchase.OpenTare.Tap.Description"),
                        BigDecimalConverter.toString(this.leftAmount, 2),
                        BigDecimalConverter.toString(this.tareAmount, 2))
                : String
                .format(V.L("Purchase.OpenTare.Tap.Description.Forbidden"),
                        BigDecimalConverter.toString(this.tareAmount, 2));
    }

    /**
     * Same branching as getHint, but both templates receive the product name as their first
     * argument.
     */
    public String getHintToDisconnect(boolean allowTagsView) {
        return allowTagsView ? String
                .format(V.L("Purchase.OpenTare.TapDisconnect.Description")
                        , productName
                        , BigDecimalConverter.toString(this.leftAmount, 2)
                        , BigDecimalConverter.toString(this.tareAmount, 2))
                : String
                .format(V.L("Purchase.OpenTare.TapDisconnect.Description.Forbidden")
                        , productName
                        , BigDecimalConverter.toString(this.tareAmount, 2));
    }

    /**
     * Builds the printed block in a fixed order: a header with label and volume in litres, the
     * mark check string, an optional expiry date, the amount left in the keg, then a separator.
     */
    public List<Text> toPrintString() {
        List<Text> lines = new ArrayList<>();
        lines.add(new Text(" - " + toString() +
                " (Объём: " + BigDecimalConverter.toString(this.tareAmount, 2) + " л)"));
        lines.add(new Text("   КИ: " + markCode.getCheckString()));
        // The expiry line is left out when no expiry is set, so the block has four or five lines.
        if (expire != null) {
            lines.add(new Text("   Годен до: " + expire.format(Pattern.DDMMYYYY_dots.formatter())));
        }
        lines.add(new Text("   Остаток в кеге " + BigDecimalConverter.toString(leftAmount, 2) + " л"));
        // An empty small-size line ends the block, which keeps consecutive taps apart when their
        // lists are concatenated.
        lines.add(new Text("", TextSize.SMALL));
        return lines;
    }

    public String getProductItem() {
        return productItem;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getLeftAmount() {
        return leftAmount;
    }

    public BigDecimal getTareAmount() {
        return tareAmount;
    }

    public LocalDateTime getOpenTime() {
        return openTime;
    }

    public LocalDateTime getExpire() {
        return expire;
    }

    /**
     * Returns the raw scanned code; getIdentificationCode returns the check string instead.
     */
    public String getMarkCode() {
        return markCode.getOriginalBarcode();
    }
    public String getIdentificationCode() {
        // A null mark code gives an empty string here rather than an exception.
        return Optional.ofNullable(markCode).map(ParsedExciseBarcode::getCheckString).orElse("");
    }
    /**
     * Plain text that is not localized: number 3 with item "1001" gives "Tap # 3 (Item : 1001)".
     */
    public String toMessage() {
        return new StringBuilder().append("Tap # ").append(number)
                .append(" ").append("(Item : ")
                .append(productItem).append(")").toString();
    }

    public CRPTProductGroup getGroup() {
        return group;
    }
}
