/*
 * Offline task with type code 5 whose path comes from its path field.
 */
package offline.tasks;

public final class FetchArticleTask extends OfflineTask {

    public String path;

    @Override
    public final int getType() {
        return 5;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
