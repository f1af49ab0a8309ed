/*
 * Background job started by UsageTracker.reportClick that sends the given name as the "msc"
 * parameter after a code-6000 query from buildQuery. It requests the URL through
 * AppUtils.fetchLines and ignores the returned lines.
 */
package libs.ads;

import android.content.Context;
import libs.util.AppUtils;

class MscReportTask implements Runnable {
    private final Context context;
    private final String name;
    final UsageTracker owner;

    MscReportTask(UsageTracker owner, Context context, String name) {
        this.owner = owner;
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        String reportUrl = "access?";
        reportUrl += owner.buildQuery(context, 6000);
        reportUrl += owner.queryParam("msc", name);

        String url = "http://stats.example/" + reportUrl;
        AppUtils.fetchLines(context, url, 3000, 5000);
    }
}
