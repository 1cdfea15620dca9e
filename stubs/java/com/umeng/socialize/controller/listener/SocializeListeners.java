// Stand-in for the older Umeng Social SDK's SocializeListeners (a vendor SDK, not served): the listener types
// the section.* code names.
package com.umeng.socialize.controller.listener;

import java.util.Map;

public class SocializeListeners {
    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    /** The section code only passes a null one. */
    public interface SocializeClientListener {
    }
}
