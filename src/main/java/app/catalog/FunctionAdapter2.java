/*
 * Adapts a Kotlin one-argument function to a throwing function and casts its result to String. The
 * constructor accepts only a cover image URL function.
 */
package app.catalog;

import functional.ThrowingFunction;

public final class FunctionAdapter2 implements ThrowingFunction {

    public final kotlin.jvm.functions.Function1 function;

    public FunctionAdapter2(CoverImageUrlFunction coverImageUrlFunction) {
        this.function = coverImageUrlFunction;
    }

    @Override
    public final Object apply(Object t) {
        return (String) this.function.invoke(t);
    }
}
