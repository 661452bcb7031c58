/*
 * Maps a value by arg: args 0 to 3 hand obj to target as a Function1, and any other arg treats
 * target as an OrderHelper and answers whether the ordered issue is free.
 */
package app.catalog.loaders;

import app.core.OrderHelper;
import app.core.OrderHelper.OrderState;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Issue;
import kotlin.jvm.functions.Function1;

public final class ResultMapper2 implements mt.i_2
{
    public final int arg;
    public final Object target;

    public ResultMapper2(int arg, Object target)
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
            // Cases 0 to 3 are identical: target must be a Function1 and obj is passed to it.
            case 0:
                {
                    Function1 function = (Function1) target;
                    return androidx.core.app.d_2.a(function, "$tmp0", obj, "p0", obj);
                }

            case 1:
                {
                    Function1 function = (Function1) target;
                    return androidx.core.app.d_2.a(function, "$tmp0", obj, "p0", obj);
                }

            case 2:
                {
                    Function1 function = (Function1) target;
                    return androidx.core.app.d_2.a(function, "$tmp0", obj, "p0", obj);
                }

            case 3:
                {
                    Function1 function = (Function1) target;
                    return androidx.core.app.d_2.a(function, "$tmp0", obj, "p0", obj);
                }

            default:
                {
                    // Returns a boxed Boolean; obj is ignored in this branch.
                    OrderHelper helper = (OrderHelper) target;
                    OrderState state = helper.getOrderState();
                    Service service = state.getService();
                    boolean free = false;
                    // False unless the order has a service, the database finds an issue for that
                    // service and cid, and that issue is marked free. Example: no service gives
                    // false without a database lookup.
                    if (service != null)
                    {
                        String cid = state.getCid();
                        Issue issue = helper.getDbHelper().findIssue(service, cid);
                        if (issue != null && issue.free)
                        {
                            free = true;
                        }
                    }
                    return free;
                }
        }
    }
}
