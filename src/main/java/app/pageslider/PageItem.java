/*
 * One slider entry: up to two pages, their measured widths and an end gap; sliderPadding is read
 * from resources once, at class load.
 */
package app.pageslider;

import app.article.IssuePage;
import app.di4.CoreApp;

import com.guardian.editions.R;

public final class PageItem {

    public final static int sliderPadding = CoreApp.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.slider_item_padding);

    public IssuePage leftPage;
    public IssuePage rightPage;
    public int leftWidth;
    public int rightWidth;
    public int gap;


}
