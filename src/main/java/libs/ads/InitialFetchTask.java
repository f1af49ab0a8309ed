/*
 * Background first fetch that canShow starts when no cached config exists. It fetches only if the
 * network is available, then calls checkNetworkAllocation and tells the listener on this thread.
 * When no cache gets written, the listener receives onFailure.
 */
package libs.ads;

import android.app.Activity;
import libs.util.AppUtils;

class InitialFetchTask implements Runnable {
    private final Activity activity;
    private final int requestId;
    private final AdListener listener;
    final AdAllocator owner;

    InitialFetchTask(AdAllocator owner, Activity activity, int requestId, AdListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkAvailable(activity)) {
            owner.fetchRemoteConfig(activity, requestId);
        }
        if (listener != null) {
            if (owner.checkNetworkAllocation(activity))
                listener.onSuccess("Network Alloc");
            else
                listener.onFailure("Network Alloc");
        }
    }
}
