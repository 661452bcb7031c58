/*
 * A fixed set of integer codes, filled once in the static initializer when the class loads.
 * Lookups on a HashSet of Integer use equals, so any boxed int with the same value matches.
 */
package app.catalog.loaders;

import java.util.HashSet;

public final class StatusCodes {
    public static final HashSet<Integer> knownCodes;

    static {
        HashSet<Integer> hashSet = new HashSet<>();
        knownCodes = hashSet;
        hashSet.add(1);
        hashSet.add(2);
        hashSet.add(3);
        hashSet.add(4);
        hashSet.add(5);
        hashSet.add(6);
        hashSet.add(7);
        hashSet.add(100);
        hashSet.add(101);
        hashSet.add(200);
        hashSet.add(201);
        hashSet.add(202);
        hashSet.add(203);
        hashSet.add(204);
        hashSet.add(206);
        hashSet.add(400);
        hashSet.add(401);
        // HashSet ignores the repeated 401, so the set ends with 23 distinct entries.
        hashSet.add(401);
        hashSet.add(410);
        hashSet.add(411);
        hashSet.add(420);
        hashSet.add(421);
        hashSet.add(450);
        hashSet.add(451);
    }
}
