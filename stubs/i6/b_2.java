// Stands for AndroidX WorkManager's androidx.work.impl.utils.taskexecutor.TaskExecutor (not served here): a = executeOnTaskThread.
package i6;

public interface b_2 {
    void a(Runnable runnable);
}
