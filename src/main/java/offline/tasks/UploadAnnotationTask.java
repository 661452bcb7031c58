/*
 * Offline task with type code 3 whose path comes from its path field.
 */
package offline.tasks;

public final class UploadAnnotationTask extends OfflineTask {

    public String path;

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
