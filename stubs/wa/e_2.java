// Play Services Tasks' OnSuccessListener (com.google.android.gms.tasks.OnSuccessListener) under its hidden name
package wa;

public interface e_2<TResult> extends com.google.android.gms.tasks.OnSuccessListener<TResult> {
}
