/*
 * Stand-in for Umeng push's ITagManager: only its Result, which TagManager answers with.
 */
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String status;
        public String msg;

        public Result(String status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }
}
