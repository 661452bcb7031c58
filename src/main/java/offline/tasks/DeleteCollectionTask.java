/*
 * Offline task with type code 7 whose path comes from its path field.
 */
package offline.tasks;

public final class DeleteCollectionTask extends OfflineTask {

    public String path;

    @Override
    public final int getType() {
        return 7;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
