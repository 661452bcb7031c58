/*
 * Connects the download client to the bound download service. On connect it stores a messenger and
 * registers the client's reply messenger; on disconnect it clears the stored messenger.
 */
package app.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class BoundServiceConnection implements ServiceConnection {
    public final DownloadServiceClient client;

    public BoundServiceConnection(DownloadServiceClient downloadServiceClient) {
        this.client = downloadServiceClient;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Messenger messenger = new Messenger(iBinder);
        DownloadServiceClient downloadServiceClient = this.client;
        downloadServiceClient.service = messenger;
        try {
            // Message code 1 carries the client's replyMessenger in replyTo; that messenger's
            // handler is the one that processes code 5 messages.
            Message obtain = Message.obtain(null, 1);
            obtain.replyTo = downloadServiceClient.replyMessenger;
            downloadServiceClient.service.send(obtain);
        } catch (RemoteException e) {
            xz.a_2.a(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // After this, startTask only reschedules itself each second, because bound stays true and
        // no new bind is made.
        this.client.service = null;
    }
}
