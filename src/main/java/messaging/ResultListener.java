/*
 * Callbacks to register a BackHandler on an executor and to receive messages and results.
 */
package messaging;

import com.google.firebase.messaging.a0_2;

import java.util.concurrent.Executor;

public interface ResultListener
{
  void addListener(Executor executor, BackHandler handler);
  
  void onMessage(a0_2 message);
  
  void onResult(BackHandler result);
}
