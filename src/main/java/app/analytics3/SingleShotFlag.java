/*
 * Holds one process-wide AtomicBoolean that starts false and is shared by every user of the class.
 */
package app.analytics3;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleShotFlag {
    public static final AtomicBoolean flag = new AtomicBoolean(false);
}
