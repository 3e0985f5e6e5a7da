/*
 * Wraps a HashSet of pooled devices. getItems returns the live set, which removeClu and
 * removeModule change directly.
 */
package com.velretec.om.inactivepool;

import java.util.HashSet;
import java.util.Set;

public class ObjectSet<T> {
    private final Set<T> items = new HashSet<>();

    public void add(T object) {
        items.add(object);
    }

    public Set<T> getItems() {
        return items;
    }

    public void addAll(ObjectSet<T> objectSet) {
        items.addAll(objectSet.getItems());
    }
}
