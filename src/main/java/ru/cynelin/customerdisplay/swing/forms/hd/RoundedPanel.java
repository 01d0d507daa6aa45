/*
 * Panel that paints itself as a filled rounded rectangle, in one color or with a diagonal gradient
 * between two colors.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Objects;

import javax.swing.JPanel;

public class RoundedPanel extends JPanel {
    private static final long serialVersionUID = -6893418024294920351L;
    private int radius;
    private final Color leftColor;
    private final Color rightColor;

    public RoundedPanel(int radius, Color leftColor, Color rightColor) {
        this.radius = radius;
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        // The panel is not opaque, so the area outside the rounded corners shows whatever lies
        // behind it.
        setOpaque(false);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // CardUtils.resizeComponent changes the radius on resize, and the repaint makes the new
        // corners appear at once.
        invalidate();
        repaint();
    }

    public RoundedPanel(int radius, Color color) {
        this(radius, color, color);
    }

    @Override
    protected void paintComponent(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        Graphics2D graphics = (Graphics2D) g;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Objects.equals also treats two null colors as equal, and the one-color constructor
        // always takes this branch.
        if (Objects.equals(leftColor, rightColor)) {
            graphics.setPaint(leftColor);
        } else {
            // The gradient starts 57% across and down and ends at the bottom-right corner: on a
            // 200x100 panel it runs from (114, 57) to (200, 100), and everything before the start
            // is filled with leftColor.
            graphics.setPaint(new GradientPaint(width * 0.57f, height * 0.57f, leftColor, width, height, rightColor));
        }
        // radius is used as both the arc width and the arc height of the corners.
        graphics.fillRoundRect(0, 0, width, height, radius, radius);
    }
}
