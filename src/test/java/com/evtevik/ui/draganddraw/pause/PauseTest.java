/*
 * Starts an instant game, draws part of a stroke, then uses the pause screen's three buttons.
 * Resume returns to the same PlayScene, reset after yes clears the stroke and the accuracy, and
 * exit finishes the activity and drops its music. The pause screen opens both from back and from
 * the button at (42,758).
 */
package com.evtevik.ui.draganddraw.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtevik.draganddraw.play.PathState;
import com.evtevik.draganddraw.play.PlayScene;
import host.GameTest;
import host.Host;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PauseTest extends GameTest {

  @Test
  public void backOrTheMenuButtonPausesThenResumeResetAfterYesAndExit() {
    start("instant");
    PlayScene play = await(PlayScene.class);
    traceLine(90, 240, 250, 240);
    // The test waits until the first stroke's firstPoint is above 0, so the reset below has
    // drawing to clear.
    assertTrue(Host.waitFor(() -> board(play).strokes[0].firstPoint > 0, 2000));

    host.step("back");
    await(PauseScreen.class);
    tap(240, 226);
    assertSame(play, await(PlayScene.class));

    tap(42, 758);
    await(PauseScreen.class);
    tap(240, 380);
    assertEquals("Are you sure you want to reset this game?", Host.dialogText());
    host.step("yes");
    assertSame(play, await(PlayScene.class));
    // The same PlayScene object is reused after reset; only its first stroke's state and its
    // accuracy return to their starting values.
    assertEquals(PathState.None, board(play).strokes[0].state);
    assertEquals(0f, board(play).session.getAccuracyPercent(), 0f);

    host.step("back");
    await(PauseScreen.class);
    tap(240, 534);
    assertTrue(host.activity.isFinishing());
    // The private music field is read by reflection; after exit it is null.
    assertNull(ReflectionHelpers.getField(play, "music"));
  }
}
