/*
 * Decides which ad networks to try for one placement and slot, using a key=value config downloaded
 * from a page and cached in per-slot files next to saved show counts. canShow sets the slot and
 * placement keys that name those files. It then either answers from the cache or starts
 * InitialFetchTask or ExpiredFetchTask, and those tasks call fetchRemoteConfig followed by
 * checkNetworkAllocation. checkNetworkAllocation loads the cached config and status into fields
 * and sets allocReady, which getAllocation needs before it ranks networks; recordShow adds to the
 * saved counts. A "pri_alloc_update" file holding a timestamp marks a fetch in progress.
 */
package libs.ads;

import android.app.Activity;
import android.content.Context;
import app.math.MathUtil;
import libs.util.AppUtils;
import libs.util.FileUtils;

public class AdAllocator {
    /**
     * True only after checkNetworkAllocation loaded a non-empty config while no fetch marker
     * existed. Volatile, so a value written by a fetch thread is seen by other threads.
     */
    private volatile boolean allocReady = false;
    private volatile boolean detailsLoaded = false;
    /**
     * Passed to AppUtils.fetchLines as the config source; the constructor makes sure it contains
     * ".html".
     */
    private String pageName = "";
    /**
     * Value of the "id" key in the cached config; it is kept when a later config lacks that key.
     */
    public String allocId = "";
    /**
     * slotKey and placementKey are set by canShow and form the suffix of every per-slot file name,
     * so canShow must run before any method that reads or writes those files.
     */
    private String slotKey = "";
    private String placementKey = "";
    private AdNetwork defaultNetwork = AdNetwork.None;
    /**
     * Comma list of name:weight pairs from the "networks_alloc" key, e.g. "admob:3,leadbolt:1".
     */
    private String networksAlloc = "";
    /**
     * Show counts in name:count form, keyed by normalized names such as "admob_1" so they match
     * the entries built from networksAlloc.
     */
    private String networksStat = "";
    /**
     * Epoch milliseconds after which the cached config counts as stale.
     */
    private long expireTime = 0;
    private boolean randomMode = false;
    /**
     * Shared by every instance; each canShow call takes the next number and passes it to the fetch
     * task it starts.
     */
    private static int requestCounter = 0;

    /**
     * Appends ".html" when it is missing, so "home" becomes "home.html". The network given here is
     * what getAllocation returns while no config is ready.
     */
    public AdAllocator(String page, final AdNetwork network) {
        pageName = page;
        defaultNetwork = network;
        if (pageName.indexOf(".html") < 0) pageName += ".html";
    }

    /**
     * Returns true only when a cached config exists and has not expired; in that case the listener
     * is told synchronously on the calling thread. Otherwise it returns false, and the listener
     * hears later from a background thread, or at once with a failure while a fetch marker is
     * under 30 seconds old.
     */
    public boolean canShow(Activity ctx, String slotId, String placement,
                           AdListener listener) {
        boolean result = false;
        int reqId = requestCounter++;
        // Underscores are removed and one is prefixed, so slotId "top_1" gives "_top1"; these keys
        // choose the files that every later call uses.
        slotKey = "_" + slotId.replace("_", "");
        placementKey = "_" + placement.replace("_", "");
        long updateTime = readUpdateTime(ctx);
        if (updateTime > 0) {
            // A marker younger than 30 000 ms counts as a fetch in progress. An older marker is
            // deleted so it cannot block forever, and a fetch whose marker was removed this way
            // then discards its download.
            if ((System.currentTimeMillis() - updateTime) < 30000) {
                if (listener != null)
                    listener.onFailure(AdNetwork.HouseAd + "");
                return result;
            } else {
                deleteUpdateTime(ctx);
            }
        }
        if (!hasConfig(ctx)) {
            Thread t = new Thread(new InitialFetchTask(this, ctx, reqId, listener));
            t.start();
        } else {
            String expStr = readValue(ctx, "pri_alloc_status" + placementKey + slotKey, "expire_time");
            // A missing expire_time reads as 0, and 0 is treated as never expired.
            long expire = expStr.equals("") ? 0 : Long.parseLong(expStr);

            if (expire > 0 && expire < System.currentTimeMillis()) {
                Thread t = new Thread(new ExpiredFetchTask(this, ctx, reqId, listener));
                t.start();
            } else {
                if (listener != null) {
                    if (this.checkNetworkAllocation(ctx))
                        listener.onSuccess("Network Alloc");
                    else
                        listener.onFailure("Network Alloc");
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * The config counts as present when the detail file has any text at all.
     */
    private boolean hasConfig(Activity ctx) {
        boolean result = false;
        String txt = FileUtils.loadText(ctx, "pri_alloc_detail" + placementKey + slotKey, false);
        result = (!(txt == null || txt.equals("")));
        return result;
    }

    /**
     * Resets detailsLoaded and randomMode, then reads the detail file. Keys missing from the file
     * leave allocId, networksAlloc and defaultNetwork at their earlier values. detailsLoaded
     * becomes true only when the file has text, and only then is the status file read.
     */
    public void loadConfig(Activity ctx) {
        detailsLoaded = false;
        randomMode = false;
        String cache = FileUtils.loadText(ctx, "pri_alloc_detail" + placementKey + slotKey, false);
        if (cache == null || cache.equals("")) return;
        cache = cache.replace("\r\n", "\n");
        String[] lines = cache.split("\n");
        String[] splits = null;
        for (int i = 0; i < lines.length; i++) {
            splits = parseLine(lines[i]);
            if (splits == null || splits.length != 2) continue;
            if (splits[0].equals("id")) {
                allocId = splits[1];
            } else if (splits[0].equals("networks_alloc")) {
                networksAlloc = splits[1];
            } else if (splits[0].equals("mode")) {
                // Only "r" or "random" switch getAllocation to weighted picking; any other mode
                // keeps the ordered ranking.
                if (splits.length > 1 && (splits[1].equals("r") || splits[1].equals("random")))
                    randomMode = true;
            } else if (splits[0].equals("default_network")) {
                // Goes through fromName, so a name it does not recognise becomes None.
                defaultNetwork = AdNetwork.fromName(splits[1]);
            }
        }
        detailsLoaded = true;
        loadStatus(ctx);
    }

    /**
     * Clears expireTime and networksStat before reading, so a missing or empty status file leaves
     * no old counts behind.
     */
    private void loadStatus(Activity ctx) {
        expireTime = 0;
        networksStat = "";
        String cache = FileUtils.loadText(ctx, "pri_alloc_status" + placementKey + slotKey, false);
        if (cache == null || cache.equals("")) return;
        cache = cache.replace("\r\n", "\n");
        String[] lines = cache.split("\n");
        String[] splits = null;
        for (int i = 0; i < lines.length; i++) {
            splits = parseLine(lines[i]);
            if (splits == null || splits.length != 2) continue;
            if (splits[0].equals("expire_time"))
                expireTime = Long.parseLong(splits[1]);
            else if (splits[0].equals("networks_stat"))
                networksStat = splits[1];
        }
    }

    /**
     * Returns false while the update marker exists, so a fetch still writing the cache is never
     * read. Otherwise it loads the cache, and allocReady mirrors whether the config file had text.
     */
    final boolean checkNetworkAllocation(Activity ctx) {
        boolean result = false;
        allocReady = false;
        if (readUpdateTime(ctx) > 0) return allocReady;
        loadConfig(ctx);
        allocReady = detailsLoaded;
        result = allocReady;
        return result;
    }

    /**
     * Writes the two lines "expire_time=<ms>" and "networks_stat=<list>" that loadStatus and
     * readValue parse back.
     */
    protected void saveStatus(Context ctx) {
        String txt = "";
        txt += "expire_time=" + expireTime + "\n";
        txt += "networks_stat=" + networksStat + "\n";
        FileUtils.saveText(ctx, "pri_alloc_status" + placementKey + slotKey, txt, true, false);
    }

    /**
     * Returns the value of the first line whose key matches, or "" when the file is missing, empty
     * or lacks the key.
     */
    private String readValue(Context ctx, String fileName, String key) {
        String cache = FileUtils.loadText(ctx, fileName, false);
        if (cache != null && !cache.equals("")) {
            cache = cache.replace("\r\n", "\n");
            String[] lines = cache.split("\n");
            String[] splits = null;
            for (int i = 0; i < lines.length; i++) {
                splits = parseLine(lines[i]);
                if (splits != null && splits.length == 2) {
                    if (splits[0].equals(key))
                        return splits[1];
                }
            }
        }
        return "";
    }

    /**
     * Synchronized, so fetches on one allocator run one at a time. It writes the update marker
     * first, downloads the page and keeps only well-formed key=value lines as the new detail file.
     * On a failed download it returns false with the old cache untouched; on success it saves
     * config and status and then deletes the marker.
     */
    synchronized final boolean fetchRemoteConfig(Activity ctx, int reqId) {
        boolean result = false;
        allocReady = false;
        long updateTime = System.currentTimeMillis();
        FileUtils.saveText(ctx, "pri_alloc_update" + placementKey + slotKey, updateTime + "", true, false);
        String downloadedConfig = "";
        String fileId = readValue(ctx, "pri_alloc_detail" + placementKey + slotKey, "id");
        String lastId = "";
        // The default "3/0/0/0" is 3 days, or 259 200 000 ms, and applies when the page has no
        // expire_duration.
        String expireDuration = "3/0/0/0";
        String endFlag = "";
        String link = pageName;

        String[] lines = AppUtils.fetchLines(ctx, link, 3000, 5000);
        // give up if the update marker is gone
        if (readUpdateTime(ctx) <= 0) {
            // canShow deletes a marker older than 30 seconds; a fetch whose marker vanished that
            // way returns false without saving anything.
            return result;
        }

        if (lines != null) {
            // Lines are rewritten as key=value, so tabs and "#" comments from the page never reach
            // the cache.
            for (int i = 0; i < lines.length; i++) {
                String[] splits = parseLine(lines[i]);
                if (splits == null || splits.length != 2) continue;
                downloadedConfig += splits[0] + "=" + splits[1] + "\n";
                if (splits[0].equals("id"))
                    lastId = splits[1];
                else if (splits[0].equals("expire_duration"))
                    expireDuration = splits[1];
                else if (splits[0].equals("end"))
                    endFlag = splits[1];
            }
        }

        // A null download, or one without an "end=true" line, is rejected and the marker is
        // removed so canShow is not blocked.
        if (!endFlag.equals("true")) {
            deleteUpdateTime(ctx);
            result = false;
            return result;
        }
        // Show counts carry over only when the downloaded id equals the cached one; a new id
        // starts the counts from empty.
        if (!lastId.equals(fileId))
            networksStat = "";
        else
            loadStatus(ctx);

        long now = System.currentTimeMillis();
        // An expire_duration of "1/2/30/0" sets expireTime to now plus 95 400 000 ms.
        expireTime = now + parseDuration(expireDuration);

        FileUtils.saveText(ctx, "pri_alloc_detail" + placementKey + slotKey, downloadedConfig, true, false);
        saveStatus(ctx);
        deleteUpdateTime(ctx);
        result = true;
        return result;
    }

    /**
     * Drops tabs and everything after the first "#", then splits on the first "=" only, so "a=b=c"
     * gives ["a", "b=c"]. Returns null for a blank or comment-only line, "#" alone included.
     */
    private static String[] parseLine(String line) {
        String[] parts = line.replace("\t", "").split("#", -1);
        return !parts[0].equals("") ? parts[0].split("=", 2) : null;
    }

    /**
     * Reads "days/hours/minutes/seconds": "1/2/30/0" gives 86 400 000 + 7 200 000 + 1 800 000 = 95
     * 400 000 ms. It needs at least four numeric fields, or it throws.
     */
    private static long parseDuration(final String str) {
        long ms = 0L;
        String[] fields = str.split("/");
        ms += Integer.parseInt(fields[0]) * 24L * 60 * 60 * 1000;
        ms += Integer.parseInt(fields[1]) * 60L * 60 * 1000;
        ms += Integer.parseInt(fields[2]) * 60L * 1000;
        ms += Integer.parseInt(fields[3]) * 1000L;
        return ms;
    }

    /**
     * Turns "name:weight" parts into entries whose ratio is the weight divided by the sum of
     * positive weights, so "a_1:3,b_1:1" gives 0.75 and 0.25. A negative weight is kept as a
     * negative ratio, and all ratios are 0 when no weight is positive. Returns null for null
     * input.
     */
    private AllocEntry[] buildEntries(String[] parts) {
        int weightTotal = 0;
        AllocEntry[] entries = null;
        if (parts == null) {
            return null;
        }
        entries = new AllocEntry[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String[] subnodes = parts[i].split(":");
            entries[i] = new AllocEntry(this, subnodes[0]);
            entries[i].weight = Integer.parseInt(subnodes[1]);
            if (entries[i].weight > 0) {
                weightTotal += entries[i].weight;
            }
        }
        for (int i = 0; i < entries.length; i++) {
            if (weightTotal == 0) {
                entries[i].ratio = 0f;
            } else {
                if (entries[i].weight >= 0) {
                    entries[i].ratio = (float) entries[i].weight / (float) weightTotal;
                } else {
                    entries[i].ratio = entries[i].weight;
                }
            }
        }
        return entries;
    }

    /**
     * Supplies the suffix letters for repeated housead entries: "housead_A", "housead_B" and so
     * on.
     */
    static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * randomMode is set only by loadConfig from the "mode" key.
     */
    public AllocEntry[] getAllocation(boolean online) {
        return randomMode ? getWeightedAllocation(online) : getOrderedAllocation(online);
    }

    /**
     * When offline it returns one housead_A entry, and before allocReady one defaultNetwork entry.
     * Otherwise it ranks the configured entries by how far each one's share of recorded shows
     * falls short of its configured ratio, largest shortfall first.
     */
    public AllocEntry[] getOrderedAllocation(boolean online) {
        AllocEntry[] result = null;
        if (!online) {
            result = new AllocEntry[1];
            result[0] = new AllocEntry(this, AdNetwork.HouseAd + "_A");
            return result;
        } else if (!allocReady) {
            result = new AllocEntry[1];
            result[0] = new AllocEntry(this, defaultNetwork);
            return result;
        }

        AllocEntry[] allocEntries = null, statEntries = null;
        String[] parts = normalizeNetworks(networksAlloc);
        allocEntries = buildEntries(parts);
        if (allocEntries == null) return null;

        AllocEntry fixedEntry = null;
        for (int i = 0; i < allocEntries.length; i++)
            if (allocEntries[i].network == AdNetwork.HouseAd) {
                fixedEntry = allocEntries[i];
                break;
            }
        // When a HouseAd entry is configured, the array gets one extra slot whose last element is
        // that same entry, so it appears at its ranked place and again at the end.
        result = fixedEntry != null ? new AllocEntry[allocEntries.length + 1] :
                new AllocEntry[allocEntries.length];
        if (fixedEntry != null)
            result[result.length - 1] = fixedEntry;

        float[] diff = new float[allocEntries.length];
        parts = normalizeNetworks(networksStat);
        statEntries = buildEntries(parts);
        // Take ratios 0.75 for admob_1 and 0.25 for leadbolt_1, with counts
        // "admob_1:30,leadbolt_1:0". The observed shares are 1.0 and 0, so the diffs are -0.25 and
        // 0.25, and leadbolt_1 ranks first.
        for (int i = 0; i < diff.length; i++) { // build differences
            float ratioStat = 0f;
            if (statEntries != null) {
                for (int j = 0; j < statEntries.length; j++) {
                    if (allocEntries[i].name.equals(statEntries[j].name)) {
                        ratioStat = statEntries[j].ratio;
                        break;
                    }
                }
            }
            if (allocEntries[i].ratio < 0) {
                // A negative configured weight puts the entry below every real difference, so it
                // is tried last.
                diff[i] = -1000000f;
            } else {
                diff[i] = allocEntries[i].ratio - ratioStat;
            }
        }

        int filledCount = 0;
        int biggestIndex;
        // Each pass takes the largest diff left and nulls that entry. Ties go to the earlier entry
        // because the comparison is strict. The loop ends when no entry remains.
        do {
            float biggestValue = Float.NEGATIVE_INFINITY;
            biggestIndex = -1;
            for (int i = 0; i < diff.length; i++) {
                if (allocEntries[i] != null && diff[i] > biggestValue) {
                    biggestValue = diff[i];
                    biggestIndex = i;
                }
            }
            if (biggestIndex != -1) {
                result[filledCount++] = allocEntries[biggestIndex];
                allocEntries[biggestIndex] = null;
            }
        }
        while (biggestIndex != -1);

        return result;
    }

    /**
     * Picks entries one at a time, each with probability proportional to its weight among those
     * left. With weights 1 and 3, the second comes first 3 times in 4. Entries without a positive
     * weight follow in their listed order. Early returns and the HouseAd fallback slot match
     * getOrderedAllocation.
     */
    public AllocEntry[] getWeightedAllocation(boolean online) {
        AllocEntry[] result = null;
        if (!online) {
            result = new AllocEntry[1];
            result[0] = new AllocEntry(this, AdNetwork.HouseAd + "_A");
            return result;
        } else if (!allocReady) {
            result = new AllocEntry[1];
            result[0] = new AllocEntry(this, defaultNetwork);
            return result;
        }

        AllocEntry[] allocEntries = null;
        String[] parts = normalizeNetworks(networksAlloc);
        allocEntries = buildEntries(parts);
        if (allocEntries == null) return null;

        AllocEntry fixedEntry = null;
        for (int i = 0; i < allocEntries.length; i++)
            if (allocEntries[i].network == AdNetwork.HouseAd) {
                fixedEntry = allocEntries[i];
                break;
            }
        result = fixedEntry != null ? new AllocEntry[allocEntries.length + 1] :
                new AllocEntry[allocEntries.length];
        if (fixedEntry != null)
            result[result.length - 1] = fixedEntry;

        int filledCount = 0;
        do {
            // 1. concat the weights
            int weightSum = 0;
            for (int i = 0; i < allocEntries.length; i++) {
                if (allocEntries[i] == null) continue;
                weightSum += Math.max(allocEntries[i].weight, 0);
            }
            // 2. pick random within the concatenated weight; with none left, -1 takes the first
            int weight = weightSum > 0 ? MathUtil.randomUpTo(weightSum - 1) : -1;
            // 3. select the enclosing entry
            weightSum = 0;
            for (int i = 0; i < allocEntries.length; i++) {
                if (allocEntries[i] == null) continue;
                weightSum += Math.max(allocEntries[i].weight, 0);
                // With weights 1 and 3 and a draw of 2, the running sums are 1 and then 4, so the
                // second entry is taken.
                if (weight < weightSum) {
                    result[filledCount++] = allocEntries[i]; // output
                    allocEntries[i] = null; // pick out every time
                    break; // random weight pick done
                }
            }
        } while (filledCount < allocEntries.length);
        return result;
    }

    /**
     * Adds showCount to the entry for slot.name in networksStat, matching case-insensitively, or
     * appends "name:count" when there is none, then saves. For example, "admob_1:4" plus 2 for
     * admob_1 becomes "admob_1:6". Before allocReady it changes nothing and returns false.
     */
    public boolean recordShow(Activity ctx, AllocEntry slot, int showCount) {
        boolean result = false;
        if (!allocReady) return false;
        if (networksStat == null || networksStat.equals("")) {
            networksStat = slot.name + ":" + showCount;
            saveStatus(ctx);
            return true;
        }

        String[] subnodes = null;
        String[] parts = networksStat.split(",");

        boolean matched = false;
        for (int i = 0; i < parts.length; i++) {
            subnodes = parts[i].split(":");
            if (subnodes[0].equalsIgnoreCase(slot.name)) {
                int value = Integer.parseInt(subnodes[1]);
                value += showCount;
                subnodes[1] = "" + value;
                parts[i] = subnodes[0] + ":" + subnodes[1];
                matched = true;
                break;
            }
        }

        if (matched) {
            networksStat = "";
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) networksStat += ",";
                networksStat += parts[i];
            }
        } else {
            // A network not counted yet is appended at the end, and the earlier counts keep their
            // order.
            networksStat += "," + slot.name + ":" + showCount;
        }

        saveStatus(ctx);
        result = true;
        return result;
    }

    /**
     * Gives each part a unique suffix unless it already has "_" after its first character: 1, 2,
     * ... for repeats of a name, and A, B, ... for housead. "admob:3,leadbolt,admob:1,housead:2"
     * becomes "admob_1:3,leadbolt_1:1,admob_2:1,housead_A:2". A part without a weight gets weight
     * 1. Returns null for null or empty input.
     */
    private String[] normalizeNetworks(String line) {
        if (line == null || line.equals("")) return null;
        String[] parts = line.split(",");
        String[] subnodes = null;
        String[] otherSubnodes = null;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].indexOf("_") > 0) continue;
            subnodes = parts[i].split(":");
            if (subnodes[0].equals("housead")) {
                parts[i] = subnodes[0] + "_" + ALPHABET[0] + ":" + subnodes[1];
            } else if (subnodes.length == 1) {
                parts[i] = subnodes[0] + "_" + 1 + ":" + "1";
            } else if (subnodes.length > 1) {
                parts[i] = subnodes[0] + "_" + 1 + ":" + subnodes[1];
            }
            for (int j = i + 1, c = 2; j < parts.length; j++) {
                if (parts[j].indexOf("_") > 0) continue;
                otherSubnodes = parts[j].split(":");
                if (subnodes[0].equals(otherSubnodes[0])) {
                    if (subnodes[0].equals("housead")) {
                        parts[j] = otherSubnodes[0] + "_" + ALPHABET[c - 1] + ":" + otherSubnodes[1];
                    } else {
                        parts[j] = otherSubnodes[0] + "_" + c + ":" + otherSubnodes[1];
                    }
                    c++;
                }
            }
        }
        return parts;
    }

    /**
     * Returns 0 when there is no marker, otherwise the millisecond timestamp that
     * fetchRemoteConfig wrote.
     */
    private long readUpdateTime(Context ctx) {
        long result = 0;
        String cache = FileUtils.loadText(ctx, "pri_alloc_update" + placementKey + slotKey, false);
        if (cache == null || cache.equals("")) return result;
        result = Long.parseLong(cache);
        return result;
    }

    private boolean deleteUpdateTime(Context ctx) {
        return FileUtils.deleteFile(ctx, "pri_alloc_update" + placementKey + slotKey);
    }
}
