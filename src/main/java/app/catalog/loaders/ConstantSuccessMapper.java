/*
 * Ignores the XML document and always returns e_2.b, the same value StatusResultMapper returns for
 * an OK status.
 */
package app.catalog.loaders;

import app.core.BitmapHolder;
import jt.b_2;
import functional.i_2;
import rt.e_2;
import xml.XmlDocument;

public final class ConstantSuccessMapper implements i_2<BitmapHolder<XmlDocument>, b_2> {
    @Override
    public b_2 apply(BitmapHolder<XmlDocument> xml) {
        return e_2.b;
    }
}
