/*
 * Offline task with type code 6 whose path comes from its path field.
 */
package offline.tasks;

public final class SyncBookmarksTask extends OfflineTask {

    public String path;

    @Override
    public final int getType() {
        return 6;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
