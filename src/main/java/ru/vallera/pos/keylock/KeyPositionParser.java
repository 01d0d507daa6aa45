/*
 * Parses a key-lock string into an integer position and supplies integer prefix and suffix lists.
 */
package ru.vallera.pos.keylock;

import java.util.List;

public interface KeyPositionParser {

    int parseKeyPosition(String keyString);

    List<Integer> getKeyLockPrefix();

    List<Integer> getKeyLockSufix();
}
