// Stands for AndroidX WorkManager's androidx.work.impl.model.WorkSpec (not served here): the stored description of one work request.
package f6;

public final class q_2 {
    /** Log tag of work specs. */
    public static final String s = "WM-WorkSpec";

    public final String id;
    public final String workerClassName;
    /** Repeat interval of periodic work, in milliseconds. */
    public long h;
    /** Flex period of periodic work, in milliseconds. */
    public long i;

    public q_2(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }
}
