/*
 * Integer keys that setVariable and notifyPropertyChanged use; the bindings map 4, 1 and 2 to the
 * view model and the two listeners.
 */
package com.melvelor.memoryhelper;

/** Binding variable ids, as the data-binding mapper names them. */
public class BR {
    public static final int _all = 0;
    public static final int leftClick = 1;
    public static final int rightClick = 2;
    public static final int rightClick2 = 3;
    public static final int vm = 4;
}
