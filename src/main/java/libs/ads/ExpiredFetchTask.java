/*
 * Background refresh that canShow starts when the cached config has expired. It fetches a new
 * config only if the network is available, then tells the listener on this thread. A failed fetch
 * leaves the old cache in place, so the listener can still get success from the stale config.
 */
package libs.ads;

import android.app.Activity;
import libs.util.AppUtils;

class ExpiredFetchTask implements Runnable {
    private final Activity activity;
    private final int requestId;
    private final AdListener listener;
    final AdAllocator owner;

    ExpiredFetchTask(AdAllocator owner, Activity activity, int requestId, AdListener listener) {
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
