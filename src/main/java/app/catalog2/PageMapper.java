package app.catalog2;

import jt.ArticleList;
import app.util.Function1;
import functional.Function;

/**
 * Runs the page function and casts the result to ArticleList. Null passes through.
 */
public final class PageMapper implements Function {

    public final Function1 function;

    public PageMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (ArticleList) this.function.invoke(obj);
    }
}
