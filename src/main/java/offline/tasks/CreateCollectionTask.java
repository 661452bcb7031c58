/*
 * Offline task with type code 8 and a fixed request path.
 */
package offline.tasks;

public final class CreateCollectionTask extends OfflineTask {

    @Override
    public final int getType() {
        return 8;
    }

    @Override
    public final String getPath() {
        return "/newsapp/offline/create_collection";
    }
}
