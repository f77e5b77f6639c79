// Stand-in for the game engine's EventParams: keeps the ints it is given, by slot.
package com.xis.android;

import java.util.TreeMap;

public class EventParams {
    private final TreeMap<Integer, Integer> ints = new TreeMap<Integer, Integer>();

    public void setInt(int index, int value) {
        ints.put(index, value);
    }

    /** The ints in slot order, for example "(3, 29, 1)". */
    @Override
    public String toString() {
        return ints.values().toString().replace('[', '(').replace(']', ')');
    }
}
