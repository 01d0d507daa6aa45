package ru.vallera.utils;

import java.util.Stack;

/**
 * Стек ограниченного размера: при переполнении выбрасывается самый старый элемент
 */
public class FixedStack<E> extends Stack<E> {

    private final int maxSize;

    public FixedStack(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public E push(E item) {
        while (size() >= maxSize) {
            remove(0);
        }
        return super.push(item);
    }
}
