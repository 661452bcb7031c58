/*
 * Declares one method, getState, which returns an a0_2 of FilterItem values.
 */
package app.hub;

import app.filter.popup.FilterItem;

public interface EventSource {
    androidx.lifecycle.a0_2<FilterItem> getState();
}
