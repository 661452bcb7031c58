package pageset;

import com.evsanor.pressreader.android.core.Service;

/** A page set together with the service it belongs to, as sharing opens and links it. */
public class ArticleSet extends app.pagesets.ArticleSet {
    public Service service;
}
