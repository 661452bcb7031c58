package app.activation.api;

import java.util.List;

public abstract class ListSource {
    /**
     * Raw List types, so element types are unchecked here.
     */
    public abstract List fetch(String str, List list);
}
