// Stand-in for Umeng push's com.umeng.message.common.inter.ITagManager (not served).
package com.umeng.message.common.inter;

import com.umeng.message.api.UPushTagCallback;

import java.util.List;

public interface ITagManager {

    void addTags(UPushTagCallback<Result> callback, String... tags);

    void deleteTags(UPushTagCallback<Result> callback, String... tags);

    /** The tags held now, in the order they were added. */
    List<String> getTags();

    class Result {
    }
}
