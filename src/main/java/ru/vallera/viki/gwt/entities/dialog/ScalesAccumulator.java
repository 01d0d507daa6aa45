/*
 * Turns weight readings from scales into text: each onChangeWeight call stores the raw weight and
 * hands the listener that weight in thousandths, with a comma decimal and space grouping, along
 * with the reading itself. setListener must be called before the first reading.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.function.BiConsumer;

import ru.vallera.pos.scales.WeightInfo;

public class ScalesAccumulator {
    private final DecimalFormat formatter;
    private BiConsumer<String, WeightInfo> listener;
    private long weight;


    public ScalesAccumulator() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');
        formatter = new DecimalFormat("#,##0.000", symbols);
    }


    public void onChangeWeight(WeightInfo weightInfo) {
        weight = weightInfo.getWeight();
        // E.g. 1234567 becomes "1 234,567"; zero is sent as plain "0" rather than "0,000".
        listener.accept(weight == 0 ? "0" : formatter.format(weight / 1000d), weightInfo);
    }

    public ScalesAccumulator setListener(BiConsumer<String, WeightInfo> listener) {
        this.listener = listener;
        return this;
    }

    public long getWeight() {
        return weight;
    }

}
