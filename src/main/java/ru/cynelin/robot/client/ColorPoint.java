package ru.cynelin.robot.client;

import java.awt.Color;
import java.awt.Point;

/**
 * Screen point and the color the test expects to see there.
 */
public class ColorPoint {

    private final Point point;
    private final Color color;

    public ColorPoint(Point point, Color color) {
        this.point = point;
        this.color = color;
    }

    public Point getPoint() {
        return point;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "ColorPoint{point=" + point + ", color=" + color + '}';
    }
}
