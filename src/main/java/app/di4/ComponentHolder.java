/*
 * One static, mutable ArticleComponent slot, null until some code assigns it.
 */
package app.di4;

public final class ComponentHolder {
    public static ArticleComponent component;
}
