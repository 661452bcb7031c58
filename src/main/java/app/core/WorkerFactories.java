package app.core;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import downloads.DownloadWorker;
import downloads.DownloadWorkerFactory;

/**
 * Supplies the app's worker factory: download workers come from the download factory; any other
 * worker is left to WorkManager's default creation (null).
 */
public final class WorkerFactories implements ct.d_2<WorkerFactory> {

    public static final class Holder {
        public static final WorkerFactories instance = new WorkerFactories();

        private Holder() {
        }
    }

    @Override
    public WorkerFactory get() {
        return new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
                if (DownloadWorker.class.getName().equals(workerClassName)) {
                    return DownloadWorkerFactory.InstanceHolder.INSTANCE.createWorker(appContext, workerClassName, workerParameters);
                }
                return null;
            }
        };
    }
}
