package app.galsalix;

import android.view.View;

/**
 * All binding and layout come from RalraRoViewHolder.
 */
public final class LargeArticleViewHolder extends RalraRoViewHolder {
   public static final int VIEW_TYPE;

   public LargeArticleViewHolder(View itemView) {
      super(itemView);
   }

   static {
      VIEW_TYPE = 0;
   }
}
