/*
 * Rescales the fonts, empty-border insets and BorderLayout gaps of a whole card whenever its size
 * changes, by the ratio of the new width to the previous one.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.Dimension;

import javax.swing.JPanel;

public class CardRootPanel  extends JPanel {

    private static final long serialVersionUID = -1289370328960873889L;
    private static final double DEFAULT_WIDTH = 1920;
    private Dimension lastSize = new Dimension(0, 0);

    @Override
    public void invalidate() {
        super.invalidate();
        if (!getSize().equals(lastSize)) {
            // The first sizing is measured against a width of 1920 pixels: at 1280 wide the factor
            // is about 0.667, and a later change to 1920 gives 1.5.
            float factor = (float) (getWidth() / (lastSize.getWidth() != 0.0 ? lastSize.getWidth() : DEFAULT_WIDTH));
            lastSize = getSize();
            // A zero width gives factor 0, so scaling is skipped, and the stored zero width makes
            // the next size be measured against 1920 again.
            if (factor == 0) {
                return;
            }
            resizeCard(factor);
        }
    }

    protected void resizeCard(float factor) {
        CardUtils.resizeFont(this, factor);
        CardUtils.resizeBorders(this, factor);
        CardUtils.resizeGaps(this, factor);
    }

    public Dimension getLastSize() {
        return lastSize;
    }
}
