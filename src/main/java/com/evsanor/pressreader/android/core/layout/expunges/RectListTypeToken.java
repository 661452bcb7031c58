/*
 * Named TypeToken subclass that keeps ArrayList<LayoutRect> so Gson can decode the rects JSON.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import com.google.gson.reflect.TypeToken;

import app.article.LayoutRect;

import java.util.ArrayList;

class RectListTypeToken extends TypeToken<ArrayList<LayoutRect>> {
    public RectListTypeToken() {
    }
}
