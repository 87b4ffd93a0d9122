// Stand-in for Umeng push's com.umeng.message.PushAgent (not served): tags are kept in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;

    private final Set<String> tags = new LinkedHashSet<>();

    /**
     * Kept in memory and answered at once on the caller's thread; the Umeng SDK stores tags on its
     * server and answers asynchronously.
     */
    private final ITagManager tagManager = new ITagManager() {
        @Override
        public void addTags(UPushTagCallback<Result> callback, String... added) {
            synchronized (tags) {
                tags.addAll(Arrays.asList(added));
            }
            callback.onMessage(true, new Result());
        }

        @Override
        public void deleteTags(UPushTagCallback<Result> callback, String... removed) {
            synchronized (tags) {
                tags.removeAll(Arrays.asList(removed));
            }
            callback.onMessage(true, new Result());
        }

        @Override
        public List<String> getTags() {
            synchronized (tags) {
                return new ArrayList<>(tags);
            }
        }
    };

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public ITagManager getTagManager() {
        return tagManager;
    }
}
