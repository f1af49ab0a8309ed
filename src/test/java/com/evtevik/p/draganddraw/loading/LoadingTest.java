/*
 * In "instant" mode a LoadingScene with its own message shows first and is not yet loaded 100 ms
 * in. PlayScene takes over no sooner than loading.duration milliseconds after the start.
 */
package com.evtevik.p.draganddraw.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtevik.draganddraw.play.PlayScene;
import host.GameTest;
import host.Host;
import org.junit.Test;

public class LoadingTest extends GameTest {

  @Test
  public void showsItsMessageThenHandsOverAfterItsDuration() {
    // started is taken before Host setup, so the elapsed time can only overstate how long the
    // loading screen was up.
    long started = System.currentTimeMillis();
    start("instant");
    LoadingScene loading = (LoadingScene) host.view.getCurrentScreen();
    assertEquals("Loading instant game...", loading.message);
    Host.run(100);
    assertFalse(loading.loaded);
    await(PlayScene.class);
    assertTrue(System.currentTimeMillis() - started >= loading.duration);
  }
}
