package app.galsalix;

import android.view.View;

/**
 * All binding and layout come from RalraRoViewHolder.
 */
public final class BasicArticleViewHolder extends RalraRoViewHolder {
   public static final int VIEW_TYPE;

   public BasicArticleViewHolder(View itemView) {
      super(itemView);
   }

   static {
      VIEW_TYPE = 0;
   }
}
