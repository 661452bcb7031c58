package app.article;

import android.sax.EndTextElementListener;

public final class UrlTextListener implements EndTextElementListener {
	public final Adget.AdgetXmlParser holder;
	public UrlTextListener(Adget.AdgetXmlParser holder){
		this.holder = holder;
	}
	@Override
	public void end(String value) {
		holder.adget.webViewUrl=value.replace(" ", "%20");
		if(!holder.adget.webViewUrl.startsWith("http")){
			holder.adget.webViewUrl="http://"+holder.adget.webViewUrl;
		}
	}
}
