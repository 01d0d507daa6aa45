/*
 * Table cell renderer whose insets are a settable margin, which lets CardUtils.resizeTable scale
 * the cell padding.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.Insets;

import javax.swing.table.DefaultTableCellRenderer;

public class LabelRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 321064320353236063L;
    private Insets margin = new Insets(0, 0, 0, 0);

    public void setMargin(Insets margin) {
        this.margin = margin;
    }

    public Insets getMargin() {
        return margin;
    }

    @Override
    public Insets getInsets() {
        return margin;
    }

    @Override
    public Insets getInsets(Insets insets) {
        return margin;
    }
}
