// Stand-in for the Umeng push SDK (com.umeng.message): the outcome type of a push tag call.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {

        public final String msg;

        public Result(String msg) {
            this.msg = msg;
        }
    }
}
