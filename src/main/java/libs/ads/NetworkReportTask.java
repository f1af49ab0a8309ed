/*
 * Background job started by UsageTracker.reportNetwork. It adds the "adt" and "nwn" parameters for
 * an ad type and network name to a code-1000 query from buildQuery. It then requests the URL
 * through AppUtils.fetchLines and discards the response.
 */
package libs.ads;

import android.content.Context;
import libs.util.AppUtils;

class NetworkReportTask implements Runnable {
    private final Context context;
    private final String adType;
    private final String networkName;
    final UsageTracker owner;

    NetworkReportTask(UsageTracker owner, Context context, String adType, String networkName) {
        this.owner = owner;
        this.context = context;
        this.adType = adType;
        this.networkName = networkName;
    }

    @Override
    public void run() {
        String reportUrl = "access?";
        reportUrl += owner.buildQuery(context, 1000);
        reportUrl += owner.queryParam("adt", adType);
        reportUrl += owner.queryParam("nwn", networkName);

        String url = "http://stats.example/" + reportUrl;
        AppUtils.fetchLines(context, url, 3000, 5000);
    }
}
