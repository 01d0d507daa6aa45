/*
 * Names a property by its sequence of node names from a root down through its children. Equality
 * and hashing use the array contents, so equal paths built separately work as the same map key.
 */
package ru.vallera.pos.properties;

import java.util.Arrays;

/**
 * Путь к свойству
 * 
 */
public class CashPropertyPath {

    private String[] path;

    /**
     * Путь к свойству
     *
     * @param path
     */
    public CashPropertyPath(String... path) {
        this.path = path;
    }

    /**
     * Возвращает массив пути к свойству
     *
     * @return
     */
    public String[] getPath() {
        // Callers get a copy of the array.
        return path.clone();
    }

    private Integer hash = null;

    @Override
    public int hashCode() {
        // The hash is computed once and then reused; it depends only on the string contents.
        if (hash == null) {
            hash = 7;
            hash = 23 * hash + Arrays.deepHashCode(this.path);
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CashPropertyPath other = (CashPropertyPath) obj;
        if (!Arrays.deepEquals(this.path, other.path)) {
            return false;
        }
        return true;
    }
}
