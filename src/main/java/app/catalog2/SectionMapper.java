package app.catalog2;

import jt.ArticleList;
import app.util.Function1;
import functional.Function;

/**
 * Runs the section function and casts the result to ArticleList. Null passes through.
 */
public final class SectionMapper implements Function {

    public final Function1 function;

    public SectionMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (ArticleList) this.function.invoke(obj);
    }
}
