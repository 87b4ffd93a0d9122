// Stand-in for the Umeng analytics initializer called by App.initUMengAsync (not served): does nothing.
package analytics;

import android.content.Context;

public class AnalyticsInitializer {

    public static void preInit(Context context) {
    }

    public static void init(Context context) {
    }
}
