// Stands for AndroidX WorkManager's androidx.work.ExistingWorkPolicy.
package w5;

public enum g_2 {
    REPLACE,
    KEEP
}
