/*
 * Callable that stores an offline task through Navigator: with no taskId it adds the task,
 * otherwise it updates the task using taskId as a long.
 */
package io;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.offline.queue.Navigator;
import offline.tasks.OfflineTask;

public final class ServiceFetchTask implements Callable {
    public final Long taskId;

    public final OfflineTask task;

    public final Service service;

    public ServiceFetchTask(final Long taskId, final Service service, final OfflineTask task) {
        this.taskId = taskId;
        this.service = service;
        this.task = task;
    }

    @Override
    public final Object call() {
        final Long taskId = this.taskId;
        final Service service = this.service;
        final OfflineTask task = this.task;
        // A null taskId marks a new task; unboxing happens only on the update path, so null never
        // reaches longValue.
        if (taskId == null) {
            return Navigator.add(service, task);
        }
        return Navigator.update(service, task, taskId.longValue());
    }
}
