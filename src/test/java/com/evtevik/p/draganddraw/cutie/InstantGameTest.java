/*
 * In instant mode the game starts a playable level of set 0 directly, and pausing it finishes the
 * activity. findPlayableLevels returns {set, level} index pairs; when nothing qualifies it falls
 * back to {{0,0}}.
 */
package com.evtevik.p.draganddraw.cutie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.pages.PageItem;
import app.pages.PageSet;
import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.draganddraw.play.PlayScene;
import host.GameTest;
import org.junit.Test;

public class InstantGameTest extends GameTest {

  @Test
  public void playsALevelWithTwoStarsOrMoreAndLeavingFinishes() throws Exception {
    seedBest(0, 95, 95, 95, 10, 95);
    start("instant");
    PlayScene play = await(PlayScene.class);
    DrawState level = board(play).session;
    assertEquals("set 0", level.getOwnerKey());
    // The first seeded level below two stars is index 3 (best 10), so only levels 0 to 2 may be
    // picked.
    assertTrue(level.getIndex() <= 2);
    host.controller.pause();
    assertTrue(host.activity.isFinishing());
  }

  /**
   * Builds a set with one DrawState per given best accuracy, in order.
   */
  private static PageSet set(String key, final float... best) {
    PageSet set = new PageSet(key, best.length) {
      @Override
      public PageItem createItem(int index) {
        DrawState state = new DrawState(this, index, context());
        state.bestAccuracy = best[index];
        return state;
      }
    };
    set.restoreSecondary(context());
    return set;
  }

  @Test
  public void playableLevelsStopAtTheFirstBelowTwoStarsAndFallBackToTheFirstLevel() {
    // Set a gives its levels 0 and 1 and set b gives its level 0. With c and d no level qualifies,
    // so the result falls back to the first level.
    int[][] playable = DrawStyles.findPlayableLevels(new PageSet[] {set("a", 95, 80, 10, 95), set("b", 85, 0)});
    assertArrayEquals(new int[][] {{0, 0}, {0, 1}, {1, 0}}, playable);
    assertArrayEquals(new int[][] {{0, 0}}, DrawStyles.findPlayableLevels(new PageSet[] {set("c", 10, 95), set("d", 90)}));
  }
}
