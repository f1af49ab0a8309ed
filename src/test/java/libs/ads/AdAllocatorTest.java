/*
 * Checks AdAllocator against allocation and status files seeded beforehand or fetched from a local
 * HTTP server: network order online and offline, recording a show, rereading a changed allocation,
 * and saving a fetched allocation with its expiry.
 */
package libs.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.sun.net.httpserver.HttpServer;
import host.GameTest;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import libs.util.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdAllocatorTest extends GameTest {

  private static String[] names(AllocEntry[] entries) {
    String[] names = new String[entries.length];
    for (int i = 0; i < entries.length; i++) names[i] = entries[i].name;
    return names;
  }

  @Test
  public void underShownNetworksComeFirstTheHouseAdIsTheFallbackAndOfflineOnlyTheHouseAd() throws Exception {
    seed("pri_alloc_detail_allocation_In", "id=7\nnetworks_alloc=admob:1,housead:3,leadbolt:1\nend=true\n");
    // These are show counts: the house ad has been shown 3 times and admob none, while leadbolt
    // has no count at all.
    seed("pri_alloc_status_allocation_In", "expire_time=0\nnetworks_stat=housead_A:3,admob_1:0\n");
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AdAllocator allocator = new AdAllocator("http://ads.example/page", AdNetwork.AdMob);
    // The slot and kind arguments select the files whose names end in allocation_In.
    assertTrue(allocator.canShow(activity, "In", "allocation", null));
    allocator.checkNetworkAllocation(activity);
    // Online, the networks not yet shown (admob at 0, leadbolt with no count) come first and the
    // house ad follows twice; offline only the house ad remains, under the name HouseAd_A.
    assertArrayEquals(new String[] {"admob_1", "leadbolt_1", "housead_A", "housead_A"}, names(allocator.getOrderedAllocation(true)));
    assertArrayEquals(new String[] {"HouseAd_A"}, names(allocator.getOrderedAllocation(false)));

    // Recording one show of the first entry, admob_1, must raise its saved count from 0 to 1.
    assertTrue(allocator.recordShow(activity, allocator.getOrderedAllocation(true)[0], 1));
    assertTrue(FileUtils.loadText(activity, "pri_alloc_status_allocation_In", false).contains("admob_1:1"));

    seed("pri_alloc_detail_allocation_In", "id=8\nmode=random\nnetworks_alloc=admob:2,leadbolt:0\nend=true\n");
    // The allocation gets a new id and weight 0 for leadbolt, yet leadbolt still appears in the
    // unordered list.
    allocator.checkNetworkAllocation(activity);
    assertArrayEquals(new String[] {"admob_1", "leadbolt_1"}, names(allocator.getAllocation(true)));
  }

  @Test
  public void aFetchedAllocationWithABareCommentLineIsSavedAndExpiresAfterItsDuration() throws Exception {
    // Port 0 lets the system pick a free loopback port, which is read back when building the URL.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      // The body starts with a lone # line, which must not stop the rest from being saved.
      byte[] body = "#\nid=2\nnetworks_alloc=admob:1\nexpire_duration=30/0/0/0\nend=true\n".getBytes();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      seed("pri_alloc_detail_allocation_In", "id=1\nnetworks_alloc=housead:1\nend=true\n");
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      AdAllocator allocator = new AdAllocator("http://127.0.0.1:" + server.getAddress().getPort() + "/alloc", AdNetwork.AdMob);
      assertTrue(allocator.canShow(activity, "In", "allocation", null));
      assertTrue(allocator.fetchRemoteConfig(activity, 0));
      assertTrue(FileUtils.loadText(activity, "pri_alloc_detail_allocation_In", false).contains("networks_alloc=admob:1"));
      String status = FileUtils.loadText(activity, "pri_alloc_status_allocation_In", false);
      long expires = Long.parseLong(status.split("\n")[0].split("=")[1]);
      // The first status line must be expire_time; requiring it more than 29 days ahead leaves a
      // day of slack below the 30 in expire_duration.
      assertTrue(status, expires > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);
    } finally {
      server.stop(0);
    }
  }
}
