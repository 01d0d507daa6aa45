/*
 * Static helpers that multiply sizes inside a Swing component tree by one factor when a card
 * changes resolution. The font, border and gap helpers walk the tree recursively, while the table,
 * column and component helpers change only what they are given. Integer sizes are truncated toward
 * zero after scaling, so an inset of 5 at factor 0.667 becomes 3.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CardUtils {

    /**
     * Only the minimum width is scaled, and a column with a minimum of 0 is left unchanged.
     */
    public static void resizeTableColumn(TableColumn tableColumn, float factor) {
        int minWidth = tableColumn.getMinWidth();
        if (minWidth != 0) {
            tableColumn.setMinWidth((int) (minWidth * factor));
        }
    }

    /**
     * Each child gets a font of its size times the factor, containers included, before their own
     * children are visited. Font sizes stay float here, so they are not truncated.
     */
    public static void resizeFont(Container container, float factor) {
        for (Component component : container.getComponents()) {
            Font font = component.getFont();
            float fontSize = font.getSize2D();
            component.setFont(font.deriveFont(fontSize * factor));
            if (component instanceof Container) {
                resizeFont((Container) component, factor);
            }
        }
    }

    /**
     * Scales the row height, the margins of each column whose renderer is a LabelRenderer, and the
     * minimum widths of columns 3 down to 0. The table therefore needs at least four columns, as
     * PositionsModel provides.
     */
    public static void resizeTable(JTable table, float factor) {
        table.setRowHeight((int) (table.getRowHeight() * factor));
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableCellRenderer renderer = table.getColumnModel().getColumn(i).getCellRenderer();
            if (renderer instanceof LabelRenderer) {
                LabelRenderer label = (LabelRenderer) renderer;
                Insets margin = label.getMargin();
                // A new Insets object is set because the old margin instance is the same object
                // that LabelRenderer returns from getInsets.
                label.setMargin(new Insets((int) (margin.top * factor), (int) (margin.right * factor), (int) (margin.bottom * factor), (int) (margin.left * factor)));
            }
        }
        resizeTableColumn(table.getColumnModel().getColumn(3), factor);
        resizeTableColumn(table.getColumnModel().getColumn(2), factor);
        resizeTableColumn(table.getColumnModel().getColumn(1), factor);
        resizeTableColumn(table.getColumnModel().getColumn(0), factor);
    }

    /**
     * Scales the preferred size, and for a RoundedPanel also the corner radius, so the rounding
     * keeps its proportion.
     */
    public static void resizeComponent(JComponent component, float factor) {
        Dimension size = component.getPreferredSize();
        component.setPreferredSize(new Dimension((int) (size.width * factor), (int) (size.height * factor)));
        if (component instanceof RoundedPanel) {
            RoundedPanel roundedPanel = (RoundedPanel) component;
            roundedPanel.setRadius((int) (roundedPanel.getRadius() * factor));
        }
    }

    /**
     * An EmptyBorder, set directly or wrapped in a TitledBorder, is scaled by setting a new
     * EmptyBorder with scaled insets on the component. Other borders are left as they are, but
     * their children are still visited.
     */
    public static void resizeBorders(JComponent container, float factor) {
        Border border = container.getBorder();
        if (border instanceof TitledBorder) {
            TitledBorder titledBorder = (TitledBorder) border;
            border = titledBorder.getBorder();
        }
        if (border instanceof EmptyBorder) {
            Insets insets = border.getBorderInsets(container);
            insets = new Insets((int) (insets.top * factor), (int) (insets.right * factor), (int) (insets.bottom * factor), (int) (insets.left * factor));
            container.setBorder(new EmptyBorder(insets));
        }
        for (Component component : container.getComponents()) {
            if (component instanceof JComponent) {
                resizeBorders((JComponent) component, factor);
            }
        }
    }

    /**
     * Only BorderLayout gaps are scaled. CardLayout and other layouts keep their gaps, though
     * their children are still visited.
     */
    public static void resizeGaps(JComponent container, float factor) {
        LayoutManager layout = container.getLayout();
        if (layout instanceof BorderLayout) {
            BorderLayout borderLayout = (BorderLayout) layout;
            int hg = borderLayout.getHgap();
            int vg = borderLayout.getVgap();
            borderLayout.setHgap((int) (hg * factor));
            borderLayout.setVgap((int) (vg * factor));
        }
        for (Component component : container.getComponents()) {
            if (component instanceof JComponent) {
                resizeGaps((JComponent) component, factor);
            }
        }
    }
}
