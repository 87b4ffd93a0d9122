/*
 * Wraps android.util.Log with a global on/off switch, a thread-name prefix and splitting of long
 * messages. Each public helper builds its text and passes it to log, which picks the Log level
 * from a numeric type and writes the message in pieces when it is too long.
 */
package app.util;

import android.util.Log;

public class AppLog {

    /**
     * Only debug and warn check this flag; both error methods call log whatever its value.
     */
    public static boolean enabled = true;
    public static void debug(String msg) {
        if (enabled) {
            log(2, "panel", Thread.currentThread().getName() + "-->" + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled)
            log(2, tag, Thread.currentThread().getName() + "-->" + msg);
    }

    // type: 1 verbose, 2 debug, 3 info, 4 warn, 5 error; long messages are written in 3072-char pieces
    public static void log(int type, String tag, String msg) {
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;
        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length > segmentSize) {
            // Example with thread name "main": a 7000-char message logs 3072 chars, leaving 3928
            // plus the 9-char "main-->++" prefix, 3937 in all; that logs 3072 more, and the last
            // 874 are written after the loop.
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);

                // The written piece is swapped for the thread name plus "-->++", marking each
                // continuation.
                msg = Thread.currentThread().getName() + "-->++" + msg.substring(segmentSize);
                switch (type) {
                    case 2:
                        Log.d(tag, logContent);
                        break;
                    case 3:
                        Log.i(tag, logContent);
                        break;
                    case 4:
                        Log.w(tag, logContent);
                        break;
                    case 5:
                        Log.e(tag, logContent);
                        break;
                    case 1:
                        Log.v(tag, logContent);
                        break;
                }
            }
        }
        // A type outside 1 to 5 writes nothing, here or inside the loop.
        switch (type) {
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 1:
                Log.v(tag, msg);
                break;
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled)
            log(4, tag, Thread.currentThread().getName() + "-->" + msg);
    }

    public static void error(String msg) {
        log(5, "panel", Thread.currentThread().getName() + "-->" + msg);
    }

    public static void error(String tag, String msg) {
        // The Log tag is always "panel"; the given tag only appears inside the message text,
        // between "---" and "-->".
        log(5, "panel", Thread.currentThread().getName() + "---"+tag + "-->" + msg);
    }

}
