/*
 * Predicate over ServiceChangedEvent that passes events whose state flag is true; concat joins two
 * strings.
 */
package io;

import app.events.ServiceChangedEvent;

public final class FlagSelector implements mt.j_2 {
    public static String concat(String first, String second) {
        return first + second;
    }

    @Override
    public boolean d(Object o) {
        return ((ServiceChangedEvent) o).state.flag;
    }
}
