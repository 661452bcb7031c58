/*
 * Task that asks its HostResolver to resolve the host only when HostResolver.hasDistinctHosts()
 * returns true; otherwise it does nothing.
 */
package app.catalog.loaders;

public final class CleanupTask implements mt.a_2 {
    public final HostResolver owner;

    public CleanupTask(HostResolver hostResolver) {
        this.owner = hostResolver;
    }

    @Override
    public final void run() {
        HostResolver hostResolver = this.owner;
        hostResolver.getClass();
        if (HostResolver.hasDistinctHosts()) {
            hostResolver.resolveHost();
        }
    }
}
