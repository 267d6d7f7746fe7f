/*
 * Stand-in for Umeng push's TagManager. addTags keeps the tags for this process and answers with
 * every tag now set; before PushAgent has a device token it answers failure.
 */
package com.umeng.message.tag;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    private final Set<String> tags = new LinkedHashSet<String>();
    private final PushAgent agent;

    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    public TagManager(PushAgent agent) {
        this.agent = agent;
    }

    /**
     * Tags live only in this object and never reach Umeng's servers; a repeated tag is kept once.
     */
    public void addTags(TCallBack callBack, String... newTags) {
        if (agent.getRegistrationId() == null) {
            callBack.onMessage(false, new ITagManager.Result("fail", "not registered: no device token"));
            return;
        }
        tags.addAll(Arrays.asList(newTags));
        Log.i("Umeng", "tags " + tags);
        callBack.onMessage(true, new ITagManager.Result("ok", "tags " + tags));
    }
}
