/*
 * Background job that sends one ad-event report. It adds the ad type, network name and durl to a
 * code-2001 query from UsageTracker.buildQuery and passes the finished URL to AppUtils.fetchLines,
 * ignoring the returned lines. UsageTracker.reportAdEvent starts it, including for each line
 * replayed by flushPendingReports.
 */
package libs.ads;

import android.content.Context;
import libs.util.AppUtils;

class AdEventReportTask implements Runnable {
    private final Context context;
    private final String adType;
    private final String networkName;
    private final String durl;
    final UsageTracker owner;

    AdEventReportTask(UsageTracker owner, Context context,
                              String adType, String networkName, String durl) {
        this.owner = owner;
        this.context = context;
        this.adType = adType;
        this.networkName = networkName;
        this.durl = durl;
    }

    @Override
    public void run() {
        String reportUrl = "access?";
        reportUrl += owner.buildQuery(context, 2001);
        reportUrl += owner.queryParam("adt", adType);
        reportUrl += owner.queryParam("nwn", networkName);
        reportUrl += owner.queryParam("durl", durl);

        String url = "http://stats.example/" + reportUrl;
        AppUtils.fetchLines(context, url, 3000, 5000);
    }
}
