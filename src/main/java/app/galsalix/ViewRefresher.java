/*
 * A Runnable that calls invalidate() and requestLayout() on up to four views so they redraw and
 * measure again.
 */
package app.galsalix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewRefresher implements Runnable {
   public final TextView titleView;
   public final TextView subtitleView;
   public final View extraView;
   public final View imageView;

   public ViewRefresher(TextView titleView, TextView subtitleView, View extraView, ImageView imageView) {
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.extraView = extraView;
      this.imageView = imageView;
   }

   @Override
   public final void run() {
      // titleView is used without a null check, so it must be non-null. The other three views are
      // skipped when null.
      View view = this.titleView;
      view.invalidate();
      view.requestLayout();
      view = this.subtitleView;
      if (view != null) {
         view.invalidate();
      }

      if (view != null) {
         view.requestLayout();
      }

      view = this.extraView;
      if (view != null) {
         view.invalidate();
      }

      if (view != null) {
         view.requestLayout();
      }

      // imageView is stored as a plain View even though the constructor takes an ImageView.
      view = this.imageView;
      if (view != null) {
         view.invalidate();
      }

      if (view != null) {
         view.requestLayout();
      }

   }
}
