/*
 * Sets the parser's adget videoUrl to the base path, a slash and the element text; base path media
 * and text clip.mp4 give media/clip.mp4.
 */
package app.article;

import android.sax.EndTextElementListener;

public final class BasePathTextListener implements EndTextElementListener {
   public final Adget.AdgetXmlParser holder;
   public final String basePath;
   public BasePathTextListener(Adget.AdgetXmlParser holder, String basePath){
      this.holder = holder;
      this.basePath = basePath;
   }
   @Override
   public void end(String value) {
      holder.adget.videoUrl=basePath + "/" + value;
   }
}
