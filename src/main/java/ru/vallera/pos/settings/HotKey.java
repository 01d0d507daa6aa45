package ru.vallera.pos.settings;

import java.awt.event.KeyEvent;
import java.util.Objects;

import ru.vallera.pos.key.KeyEventType;

/**
 * Горячая клавиша: вид события и код клавиши (для KEY_CHAR - символ).
 * Клавиши равны, если равны вид и код.
 */
public class HotKey {

    private final KeyEventType type;
    private final int code;

    public HotKey(KeyEventType type, int code) {
        this.type = type;
        this.code = code;
    }

    public KeyEventType getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /**
     * @return название клавиши, например "F1", или введенный символ
     */
    public String getDescription() {
        return type == KeyEventType.KEY_CHAR ? String.valueOf((char) code) : KeyEvent.getKeyText(code);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HotKey)) {
            return false;
        }
        HotKey hotKey = (HotKey) o;
        return code == hotKey.code && type == hotKey.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, code);
    }

    @Override
    public String toString() {
        return type + ":" + code;
    }
}
