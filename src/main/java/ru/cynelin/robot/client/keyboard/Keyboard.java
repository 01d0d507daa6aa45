/*
 * Holds the character-to-point map that subclass constructors fill; getPoint lowercases the
 * character and returns null when it is not mapped.
 */
package ru.cynelin.robot.client.keyboard;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

public class Keyboard {
    final Map<Character, Point> keys = new HashMap<>();

    public Point getPoint(char character) {
        return keys.get(Character.toLowerCase(character));
    }
}
