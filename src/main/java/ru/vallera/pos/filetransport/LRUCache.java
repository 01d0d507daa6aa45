/*
 * Access-ordered LinkedHashMap that evicts its least recently used entry once a put pushes the
 * size above the capacity given at construction.
 */
package ru.vallera.pos.filetransport;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 659436330396147028L;

	private int MAX_CAPACITY;

	public LRUCache(int maxCapacity) {
		super(maxCapacity, 0.75F, true);
		MAX_CAPACITY = maxCapacity;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > MAX_CAPACITY;
	}
}
