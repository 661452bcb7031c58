/*
 * Offline task with type code 4 whose path comes from its path field; instances can only be
 * created through the int constructor.
 */
package offline.tasks;

public final class SyncSettingsTask extends OfflineTask {

    public String path;

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final String getPath() {
        return path;
    }

    public SyncSettingsTask() {
        // Always throws.
        throw new NullPointerException();
    }

    public SyncSettingsTask(int marker) {
    }
}
