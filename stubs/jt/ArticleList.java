// Stands for RxJava 2's io.reactivex.SingleSource (a second hidden name for it).
package jt;

public interface ArticleList<T> extends w_2<T> {
}
