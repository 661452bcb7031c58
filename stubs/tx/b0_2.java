// kotlinx.coroutines' Flow (kotlinx.coroutines.flow.Flow) as returned by AndroidX Window's layout tracker, under its hidden name
package tx;

public interface b0_2<T> extends d_2<T> {
}
