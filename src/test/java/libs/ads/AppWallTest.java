/*
 * Drives the app wall from a leadbolt allocation through the menu tap that starts it, then builds
 * the wall from that intent and checks page loading, link handling and the error path by calling
 * its WebViewClient directly.
 */
package libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.evtevik.p.draganddraw.menu.MenuScene;
import host.GameTest;
import host.Host;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppWallTest extends GameTest {

  private static Activity_LeadBoltAppWall open(Intent intent) {
    return Robolectric.buildActivity(Activity_LeadBoltAppWall.class, intent).setup().get();
  }

  private static WebView webView(Activity_LeadBoltAppWall wall) {
    return (WebView) ((android.view.ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
  }

  @Test
  public void leadboltAllocationOpensTheWallWhichShowsWhenLoadedClosesOnErrorAndOpensLinksOutside() throws Exception {
    // Caches an allocation for the Mo slot with leadbolt as its only network.
    InterstitialAdTest.seedSlot("Mo", "leadbolt:1");
    start(null);
    await(MenuScene.class);
    tap(240, 578);
    Host.run(200);
    Intent intent = shadowOf(host.activity).getNextStartedActivity();
    assertEquals(Activity_LeadBoltAppWall.class.getName(), intent.getComponent().getClassName());

    Activity_LeadBoltAppWall wall = open(intent);
    WebView page = webView(wall);
    assertEquals("http://ads.example/Drag_And_Draw_Cutie/AppWall", shadowOf(page).getLastLoadedUrl());
    // The page stays hidden behind a showing ProgressDialog until it has finished loading.
    assertEquals(View.GONE, page.getVisibility());
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress instanceof ProgressDialog && progress.isShowing());
    WebViewClient client = shadowOf(page).getWebViewClient();
    client.onPageFinished(page, "http://ads.example/Drag_And_Draw_Cutie/AppWall");
    assertEquals(View.VISIBLE, page.getVisibility());
    // adLoaded is static, so it outlives this wall and is checked again for the failing one.
    assertTrue(Activity_LeadBoltAppWall.adLoaded);

    // A non-http link is consumed and started as an outside intent carrying the same URL; an http
    // link returns false so the WebView loads it itself.
    assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=com.example.other"));
    assertEquals("market://details?id=com.example.other", shadowOf(wall).getNextStartedActivity().getDataString());
    assertFalse(client.shouldOverrideUrlLoading(page, "http://ads.example/next"));

    // With activity checking on, an intent that nothing resolves makes startActivity fail, and the
    // wall answers with a message dialog and by finishing.
    shadowOf((Application) context()).checkActivities(true);
    assertTrue(client.shouldOverrideUrlLoading(page, "nothing://opens-this"));
    assertEquals("This link cannot be opened.", Host.dialogText());
    assertTrue(wall.isFinishing());

    Activity_LeadBoltAppWall failing = open(intent);
    WebView failingPage = webView(failing);
    WebViewClient failingClient = shadowOf(failingPage).getWebViewClient();
    failingClient.onReceivedError(failingPage, -2, "no host", "http://ads.example/Drag_And_Draw_Cutie/AppWall");
    assertEquals(View.GONE, failingPage.getVisibility());
    assertTrue(failing.isFinishing());
    // A finish that arrives after the error must neither reveal the page nor leave adLoaded set
    // from the first wall.
    failingClient.onPageFinished(failingPage, "http://ads.example/Drag_And_Draw_Cutie/AppWall");
    assertEquals(View.GONE, failingPage.getVisibility());
    assertFalse(Activity_LeadBoltAppWall.adLoaded);
  }
}
