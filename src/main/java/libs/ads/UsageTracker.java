/*
 * Times app sessions and sends usage reports, each on its own new thread and only while enabled is
 * true. startSession and endSession bracket a session; pauseSession and resumeSession shift the
 * start so that paused time is left out, and endSession reports whole minutes. The report methods
 * pass context and values to task objects, which call back into buildQuery and queryParam to build
 * their URLs. Download reports for market apps that are not installed yet wait in the
 * "pri_ihad_cad" file until resumeSession flushes them.
 */
package libs.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import libs.util.AppUtils;
import libs.util.FileUtils;

public class UsageTracker {
    /**
     * Every report method checks this flag, and false turns each one into a no-op.
     */
    public boolean enabled = true;
    public String packageName = "";
    /**
     * Only endSession checks sessionTrackingEnabled, and only startSession checks
     * pendingReportEnabled, where it gates the start report.
     */
    public boolean sessionTrackingEnabled = true;
    public boolean pendingReportEnabled = true;

    /**
     * The package name is sent as the "ap" parameter of every report.
     */
    public UsageTracker(Context context) {
        packageName = context.getApplicationContext().getApplicationInfo().packageName;
    }

    /**
     * Milliseconds when the session began, pushed later by each pause; endSession sets it back to
     * 0.
     */
    private long sessionStart = 0;
    private long pauseStart = 0;

    /**
     * Clears pauseStart so a pause left over from an earlier session does not shift the new one.
     */
    public  void startSession(Context context) {
        sessionStart = System.currentTimeMillis();
        pauseStart = 0;
        if (pendingReportEnabled) {
            reportStart(context);
        }
    }

    public void endSession(Context context) {
        if (sessionTrackingEnabled) {
            // Integer division truncates, so 119 999 ms is reported as 1 minute.
            int minutes = (int) ((System.currentTimeMillis() - sessionStart) / 60000); //> round-jump to minutes
            reportSessionTime(context, "" + minutes);
            sessionStart = 0;
            pauseStart = 0;
        }
    }

    public void pauseSession() {
        pauseStart = System.currentTimeMillis();
    }

    /**
     * Flushes pending download reports first, even when no pause was recorded. A pause of 5 000 ms
     * moves sessionStart 5 000 ms later, so endSession does not count it.
     */
    public void resumeSession(Context context) {
        flushPendingReports(context);
        if (pauseStart <= 0) return;
        else {
            sessionStart += System.currentTimeMillis() - pauseStart;
            pauseStart = 0;
        }
    }

    public void reportNetwork(Context context, final String adType, final String networkName) {
        if (!enabled) return;
        runInBackground(new NetworkReportTask(this, context, adType, networkName));
    }

    public void reportDownload(Context context,
                               final String adType, final String networkName, final String durl,
                               boolean marketApp) {
        if (!enabled) return;
        runInBackground(new DurlReportTask(this, marketApp, context, durl, adType, networkName));
    }

    public void reportAdEvent(Context context,
                              final String type, final String name, final String durl) {
        if (!enabled) return;
        runInBackground(new AdEventReportTask(this, context, type, name, durl));
    }

    /**
     * Reached only from endSession, with the minute count already formatted as text.
     */
    private void reportSessionTime(Context context, final String minutes) {
        if (!enabled) return;
        runInBackground(new AuthTracker(this, context, minutes));
    }

    private void reportStart(Context context) {
        if (!enabled) return;
        runInBackground(new DouTracker(this, context));
    }

    public void reportMessage(Context context, final String msg) {
        if (!enabled) return;
        runInBackground(new AstTracker(this, context, msg));
    }

    public void reportLaunch(Context context) {
        if (!enabled) return;
        runInBackground(new SessionPingTask(this, context));
    }

    public void reportExit(Context context) {
        if (!enabled) return;
        runInBackground(new SessionExitPingTask(this, context));
    }

    public void reportClick(Context context, final String name) {
        if (!enabled) return;
        runInBackground(new MscReportTask(this, context, name));
    }

    /**
     * Produces "cd=<eventId>&ap=<package>&avr=<version>&". Every parameter ends in "&", so tasks
     * can append more with queryParam, and the URL ends in "&".
     */
    String buildQuery(Context context, int eventId) {
        String query = "";
        query += queryParamInt("cd", eventId);
        query += queryParam("ap", packageName);
        query += queryParam("avr", getVersionName(context));
        return query;
    }

    String queryParam(String name, String value) {
        return name + "=" + value + "&";
    }

    String queryParamInt(String name, int value) {
        return name + "=" + value + "&";
    }

    /**
     * Returns the text "null" when the package lookup fails.
     */
    private String getVersionName(Context context) {
        String versionName = "null";
        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Each report gets a new thread that nobody joins, so callers never wait on the network.
     */
    private void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Each "adType,networkName,durl" line whose package is now installed becomes an ad-event
     * report, and lines with another field count are skipped. The file is then overwritten with
     * empty text, so lines whose package is still missing are dropped too.
     */
    public void flushPendingReports(Context ctx) {
        String cache = FileUtils.loadText(ctx, "pri_ihad_cad", false);
        if (cache == null) {
            return;
        } else {
            String[] lines = cache.split("\n");
            String[] splits = null;
            for (int i = 0; i < lines.length; i++) {
                splits = lines[i].split(",");
                if (splits.length == 3) {
                    if (AppUtils.isPackageInstalled(ctx, splits[2])) {
                        reportAdEvent(ctx, splits[0], splits[1], splits[2]);
                    }
                }
            }
            FileUtils.saveText(ctx, "pri_ihad_cad", "", true, false);
        }
    }
}
