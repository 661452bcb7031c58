// Stands for AndroidX WorkManager's androidx.work.ExistingPeriodicWorkPolicy.
package w5;

public enum f_2 {
    REPLACE,
    KEEP
}
