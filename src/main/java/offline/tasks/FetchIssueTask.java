/*
 * Offline task with type code 2 whose path comes from its path field.
 */
package offline.tasks;

public final class FetchIssueTask extends OfflineTask {

    public String path;

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
