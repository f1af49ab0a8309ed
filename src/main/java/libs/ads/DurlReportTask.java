/*
 * Background job for a download report. When the ad points to a market app whose package, passed
 * as durl, is not installed, it stores "adType,networkName,durl" in the "pri_ihad_cad" file.
 * UsageTracker.flushPendingReports later turns such lines into ad-event reports once the package
 * is present. The task then always sends a code-2000 report with the same three values.
 */
package libs.ads;

import android.content.Context;
import libs.util.AppUtils;
import libs.util.FileUtils;

class DurlReportTask implements Runnable {
    private final boolean marketApp;
    private final Context context;
    private final String durl;
    private final String adType;
    private final String networkName;
    final UsageTracker owner;

    DurlReportTask(UsageTracker owner, boolean marketApp,
                          Context context, String durl, String adType, String networkName) {
        this.owner = owner;
        this.marketApp = marketApp;
        this.context = context;
        this.durl = durl;
        this.adType = adType;
        this.networkName = networkName;
    }

    @Override
    public void run() {
        if (marketApp) { // start-to-download-from-ad stats
            if (!AppUtils.isPackageInstalled(context, durl)) { // ad app is uninstalled
                String txt = FileUtils.loadText(context, "pri_ihad_cad", false);
                String toAdd = adType + "," + networkName + "," + durl;
                // A missing file starts a new list. Otherwise "\n" is placed in front of the text
                // so the first line can match as a whole line, just like the later ones.
                if (txt == null) {
                    txt = toAdd + "\n";
                } else {
                    // The whole-line check keeps duplicate lines out of the file.
                    if(("\n" + txt).indexOf("\n" + toAdd + "\n") < 0)
                        txt += toAdd + "\n";
                }
                FileUtils.saveText(context, "pri_ihad_cad", txt, true, false);
            }
        }

        String reportUrl = "access?";
        reportUrl += owner.buildQuery(context, 2000);
        reportUrl += owner.queryParam("adt", adType);
        reportUrl += owner.queryParam("nwn", networkName);
        reportUrl += owner.queryParam("durl", durl);

        String url = "http://stats.example/" + reportUrl;
        AppUtils.fetchLines(context, url, 3000, 5000);
    }
}
