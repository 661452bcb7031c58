// Stands for the project's converter: maps one value, or each of a list.
package pq;

import java.util.ArrayList;
import java.util.List;

public abstract class Converter<F, T> {

    public abstract T convert(F from);

    public List<T> convertAll(Iterable<? extends F> from) {
        List<T> result = new ArrayList<>();
        for (F item : from) {
            result.add(convert(item));
        }
        return result;
    }
}
