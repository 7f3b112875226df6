// Stand-in for the Umeng push SDK (com.umeng.message): push tags. No push server is reached here, so
// adding a tag reports failure.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void add(TCallBack callBack, String... tags) {
        callBack.onMessage(false, new ITagManager.Result("push service not available"));
    }
}
