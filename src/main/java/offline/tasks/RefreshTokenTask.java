/*
 * Offline task with type code 1 whose path comes from its path field.
 */
package offline.tasks;

public final class RefreshTokenTask extends OfflineTask {

    public String path;

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
