/*
 * Selects one of two behaviours by arg: arg 0 treats target as an Issue and passes a String
 * through, any other arg hands obj to target as a Function1.
 */
package app.catalog.loaders;

import app.article.IssueLayout;
import app.library3.Issue;
import kotlin.jvm.functions.Function1;

public final class MultiMapper2 implements mt.i_2
{
    public final int arg;
    public final Object target;

    public MultiMapper2(int arg, Object target)
    {
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj)
    {
        int arg = this.arg;
        Object target = this.target;


        switch (arg)
        {
            case 0:
                {
                    // A target or obj of the wrong type throws ClassCastException here.
                    Issue issue = (Issue) target;
                    String memento = (String) obj;
                    IssueLayout layout = issue.layout;
                    // An issue without a layout skips fetchPageSets; either way the string comes
                    // back unchanged.
                    if (layout != null)
                    {
                        layout.fetchPageSets(null);
                    }
                    return memento;
                }

            default:
                {
                    // Any other arg requires target to be a Function1.
                    Function1 function = (Function1) target;
                    return androidx.core.app.d_2.a(function, "$tmp0", obj, "p0", obj);
                }
        }
    }
}
