// Stand-in for NCalendar's com.necer.enumeration.CheckModel (the library is not served).
package com.necer.enumeration;

public enum CheckModel {
    /**
     * The library also has MULTIPLE and SINGLE_DEFAULT_CHECKED.
     */
    SINGLE_DEFAULT_UNCHECKED
}
