/*
 * Task whose run() asks HotspotManager for a status fetch, always passing false because the flag
 * is fixed in the constructor.
 */
package app.mirovik;

public final class DeferredUpdate implements mt.a_2 {
    public final HotspotManager manager;
    public final boolean flag;

    public DeferredUpdate(final HotspotManager hotspotManager) {
        this.manager = hotspotManager;
        this.flag = false;
    }

    @Override
    public final void run() {
        this.manager.fetchStatus(this.flag);
    }
}
