package app.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one kind of object into another, such as a server record into the model a screen shows.
 */
public abstract class Converter {

    public abstract Object convert(Object from);

    /** Converts each element, keeping the order. */
    public List<Object> convert(List<?> from) {
        ArrayList<Object> result = new ArrayList<>(from.size());
        for (Object item : from) {
            result.add(convert(item));
        }
        return result;
    }
}
