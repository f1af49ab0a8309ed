/*
 * Changes each settings row by tapping it and checks the values it cycles through. Leaving the
 * screen with back saves the settings as text under "config_1", and the next launch restores them
 * and applies them to play, sound and vibration. The second test checks FileStore and FileUtils
 * text round trips, and that restorePrimary parses the keys of that text in any order.
 */
package com.evtevik.draganddraw.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import app.math.FileStore;
import app.pages.PageItem;
import app.pages.PageSet;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.R;
import com.evtevik.p.draganddraw.menu.MenuScene;
import com.evtevik.p.draganddraw.settings.SettingsData;
import com.evtevik.p.draganddraw.settings.SettingsScreen;
import host.GameTest;
import libs.util.FileUtils;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SettingsEffectTest extends GameTest {

  /**
   * Rows start at y 177.5 and are 99 px apart; x 368 is where the toggles sit.
   */
  private void toggle(int row) {
    tap(368, 177.5f + 99 * row);
  }

  @Test
  public void togglesCycleAreSavedOnLeavingRestoredOnLaunchAndTakeEffect() {
    start(null);
    await(MenuScene.class);
    tap(240, 425);
    await(SettingsScreen.class);
    SettingsData settings = DrawStyles.settings;
    toggle(0);
    toggle(1);
    toggle(2);
    int[] sizes = new int[4];
    for (int i = 0; i < sizes.length; i++) {
      toggle(3);
      sizes[i] = settings.controlSize;
    }
    toggle(4);
    int[] offsets = new int[5];
    for (int i = 0; i < offsets.length; i++) {
      toggle(5);
      offsets[i] = settings.offset;
    }
    // The control size cycles through three values starting from 1, and the offset through four
    // values starting from 1. So four taps bring the size back to 2, and five taps bring the
    // offset back to 2.
    assertArrayEquals(new int[] {2, 0, 1, 2}, sizes);
    assertArrayEquals(new int[] {2, 3, 0, 1, 2}, offsets);
    assertEquals("m=0,s=0,cz=2,h=0,os=2,vi=1,", settings.getPrimaryText(context()));

    host.step("back");
    await(MenuScene.class);
    // The text is checked only after back, which is when the settings are written.
    assertEquals("m=0,s=0,cz=2,h=0,os=2,vi=1,", FileUtils.loadText(context(), "config_1", false));
    host.stop();

    start("instant");
    PlayScene play = await(PlayScene.class);
    assertEquals(0, DrawStyles.settings.sound);
    // Control size 2 makes the plus button 80 px wide, against 68 px with the default size.
    assertEquals(80, (int) play.plusButton.getWidth());
    // Offset 2 gives 480/7 = 68 and -750/7 = -107 by integer division.
    assertEquals(480 / 7, play.board.pointerOffsetX);
    assertEquals(-750 / 7, play.board.pointerOffsetY);
    assertFalse(play.music.isPlaying());
    host.activity.playClick();
    host.activity.vibrateIfEnabled();
    SoundPool sounds = ReflectionHelpers.getField(host.activity, "soundPool");
    assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.snd_click));
    assertFalse(shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
  }

  @Test
  public void savedTextsReadBackWholeByTheirOwnKeysAndRestoringBothTextsKeepsTheItem() throws Exception {
    // The non-ASCII "ë" checks that each store gives back the whole text.
    FileStore.saveText(context(), "note", "Zoë", true, false);
    assertEquals("Zoë", FileStore.loadText(context(), "note", false));
    FileUtils.saveText(context(), "note", "Zoë", true, false);
    assertEquals("Zoë", FileUtils.loadText(context(), "note", false));

    // The seeded text lists os before s and leaves out the other keys.
    seed("config_1", "os=3,s=0,");
    PageSet config = new PageSet("config", 1) {
      @Override
      public PageItem createItem(int index) {
        return new SettingsData(this, index);
      }
    };
    config.restorePrimary(context());
    SettingsData settings = (SettingsData) config.getItem(0);
    assertEquals(0, settings.sound);
    assertEquals(3, settings.offset);
    config.restoreSecondary(context());
    // Restoring the secondary text after the primary must keep the same item object.
    assertSame(settings, config.getItem(0));
  }
}
