// kotlinx.coroutines' Flow (kotlinx.coroutines.flow.Flow) under its hidden name
package tx;

public interface d_2<T> extends kotlinx.coroutines.flow.Flow<T> {
}
