package app.activation.api;

import java.util.List;

public abstract class ListSource {
    /**
     * Raw List types, so element types are unchecked here. A response that has no list of its own
     * hands the given one back.
     */
    public List fetch(String str, List list) {
        return list;
    }
}
