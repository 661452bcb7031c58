package app.core;

/**
 * Creates the app's background workers for WorkManager.
 */
public abstract class WorkerFactory extends androidx.work.WorkerFactory {
}
