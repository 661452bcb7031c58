package com.evsanor.pressreader.android.newspaperview;

/**
 * Holds one constant int array with a single element.
 */
public final class ToolbarStyleAttrs {
    public static final int[] ATTRS = {2130969501};
}
