/*
 * Adds or removes push tags for this device through the PushAgent tag manager. The outcome is
 * delivered to a callback that only writes a debug line under "TTTTT", so nothing reaches the
 * caller and those lines are dropped when AppLog.enabled is false.
 */
package app.util;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;

public class PushTagManager {

    public static void addTags(Context context, String... tags) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // The tags varargs array is passed after the callback and is also captured by it, so the
        // success line lists the same tags that were sent.
        mPushAgent.getTagManager().addTags(new UPushTagCallback<ITagManager.Result>() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                if (isSuccess) {
                    AppLog.debug("TTTTT", "add tag success! " + Arrays.asList(tags) + " result:" + result.toString());

                } else {
                    AppLog.debug("TTTTT", "add tag failure! " + result.toString());

                }

            }
        }, tags);
    }

    /**
     * Removes tags the same way addTags adds them; a failure is only logged.
     */
    public static void deleteTags(Context context, String... tags) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.getTagManager().deleteTags(new UPushTagCallback<ITagManager.Result>() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                if (isSuccess) {
                    AppLog.debug("TTTTT", "delete tag success! " + Arrays.asList(tags) + " result:" + result.toString());

                } else {
                    AppLog.debug("TTTTT", "delete tag failure! " + result.toString());

                }
            }
        }, tags);
    }
}
