package libs.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import host.GameTest;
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
    seed("pri_alloc_status_allocation_In", "expire_time=0\nnetworks_stat=housead_A:3,admob_1:0\n");
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AdAllocator allocator = new AdAllocator("http://ads.example/page", AdNetwork.AdMob);
    assertTrue(allocator.canShow(activity, "In", "allocation", null));
    allocator.checkNetworkAllocation(activity);
    assertArrayEquals(new String[] {"admob_1", "leadbolt_1", "housead_A", "housead_A"}, names(allocator.getOrderedAllocation(true)));
    assertArrayEquals(new String[] {"HouseAd_A"}, names(allocator.getOrderedAllocation(false)));

    assertTrue(allocator.recordShow(activity, allocator.getOrderedAllocation(true)[0], 1));
    assertTrue(libs.util.FileUtils.loadText(activity, "pri_alloc_status_allocation_In", false).contains("admob_1:1"));
  }
}
