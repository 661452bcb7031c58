/*
 * Carries two insertion-ordered maps, keyedValues and observers, which start empty and are never
 * replaced.
 */
package app.viewmodel;

import androidx.lifecycle.z0_2;

import java.util.LinkedHashMap;

public final class FeaturedViewModel extends z0_2 {

    public final LinkedHashMap keyedValues = new LinkedHashMap<>();
    public final LinkedHashMap observers = new LinkedHashMap<>();
}
