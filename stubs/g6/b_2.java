// Stands for AndroidX WorkManager's androidx.work.impl.utils.CancelWorkRunnable (not served here): cancels all work enqueued under a unique name.
package g6;

public final class b_2 implements Runnable {

    /** What the work manager does to cancel unique work; the work manager stand-in implements it. */
    public interface Target {
        void cancelUniqueWork(String name, boolean allowReschedule);
    }

    private final Target workManager;
    private final String name;
    private final boolean allowReschedule;

    public b_2(Object workManager, String name, boolean allowReschedule) {
        if (!(workManager instanceof Target)) {
            throw new IllegalArgumentException("work manager cannot cancel unique work: " + workManager);
        }
        this.workManager = (Target) workManager;
        this.name = name;
        this.allowReschedule = allowReschedule;
    }

    @Override
    public void run() {
        workManager.cancelUniqueWork(name, allowReschedule);
    }
}
