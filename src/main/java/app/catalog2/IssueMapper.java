package app.catalog2;

import jt.ArticleList;
import app.util.Function1;
import functional.Function;

/**
 * Runs the issue function and casts the result to ArticleList. Null passes through.
 */
public final class IssueMapper implements Function {

    public final Function1 function;

    public IssueMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (ArticleList) this.function.invoke(obj);
    }
}
