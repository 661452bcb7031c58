/*
 * Task that turns off scanning on the shared hotspot controller by clearing its scanEnabled flag.
 */
package startup;

import appcore.ServiceLocator;
import functional.ThrowingRunnable;

public final class ResetFlagTask implements ThrowingRunnable {
    @Override
    public final void run() {
        ServiceLocator.getInstance().getHotspotController().scanEnabled = false;
    }
}
