// Stands for the app's listener of the Firebase push-token task: hands a received token to a push message listener.
package e9;

import app.messaging.MessageListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class w_2 implements OnCompleteListener<String> {
    public final MessageListener listener;

    public w_2(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<String> task) {
        // A failed or empty token request gives the listener nothing.
        if (task.isSuccessful() && task.getResult() != null) {
            listener.onNewToken(task.getResult());
        }
    }
}
