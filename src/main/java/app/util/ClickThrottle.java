package app.util;

public class ClickThrottle {

    // true when the same key comes again before elapsedTimeLimit ms have passed since it was last accepted
    public static boolean isRepeated(int hashcode, long elapsedTimeLimit) {

        long now = System.currentTimeMillis();
        long lastEventTime = lastTime;
        boolean repeated = false;
        if (lastKey == hashcode
                && lastEventTime > 0
                && (now - lastEventTime < elapsedTimeLimit)) {
            repeated = true;
        } else {
            // Only an accepted event moves lastTime, so the window always counts from the last
            // accepted call, not from the last repeat.
            lastTime = now;
        }
        lastKey = hashcode;
        return repeated;
    }

    /**
     * All callers share key -1 and the static interval, so any two taps within 500 ms count as
     * one.
     */
    public static boolean isRepeatedClick() {
        return isRepeated(-1, interval);
    }

    public static long lastTime = 0;
    public static int lastKey = -1;
    public static long interval = 500;

}
