package com.evtevik.p.draganddraw.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtevik.draganddraw.play.PlayScene;
import host.GameTest;
import org.junit.Test;

public class LoadingTest extends GameTest {

  @Test
  public void showsItsMessageThenHandsOverAfterItsDuration() {
    long started = System.currentTimeMillis();
    start("instant");
    LoadingScene loading = (LoadingScene) host.view.getCurrentScreen();
    assertEquals("Loading instant game...", loading.message);
    await(PlayScene.class);
    assertTrue(System.currentTimeMillis() - started >= loading.duration);
  }
}
