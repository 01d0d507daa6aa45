/*
 * Holds a numerator and a denominator; McInfo fills it from a position's partial amount and
 * content, so new Part(2, 10) gives 2 over 10.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class Part {

    private long numerator;

    private int denominator;

    public Part() {
    }

    public Part(long amount, int content) {
        numerator = amount;
        denominator = content;
    }

    public long getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }
}
