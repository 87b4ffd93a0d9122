// Stand-in for NCalendar's com.necer.enumeration.DateChangeBehavior (the library is not served).
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, PAGE, CLICK, CLICK_PAGE, API
}
