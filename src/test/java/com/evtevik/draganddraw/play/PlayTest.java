/*
 * Drives the whole game through the Host harness and the GameTest helpers, using screen taps and
 * raw MotionEvents. The tests trace both strokes of the plus level, pause and relaunch to resume,
 * and zoom and pan with the buttons, the slider, a pinch and move mode. Host.waitFor is used to
 * poll for state that settles after the input.
 */
package com.evtevik.draganddraw.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;
import app.screen.Widget;
import com.evtevik.p.draganddraw.cutie.R;
import com.evtevik.p.draganddraw.game.GameScene;
import com.evtevik.p.draganddraw.result.ResultScene;
import com.evtevik.ui.draganddraw.pause.PauseScreen;
import host.GameTest;
import host.Host;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PlayTest extends GameTest {

  @Test
  public void tracingBothStrokesOfAPlusPaintsEachOnLiftAndOpensTheResult() throws Exception {
    seedBest(0, 95, 95, 95, 95, 95, 95, 80, 0);
    openGrid(1);
    PlayScene play = openImage();
    DragController board = play.dragController;
    assertEquals(2, board.strokes.length);
    // With default settings the pointer is drawn 48 px left of and 75 px above the finger;
    // SettingsEffectTest checks other offsets.
    assertEquals(-48, play.board.pointerOffsetX);
    assertEquals(-75, play.board.pointerOffsetY);
    assertEquals(68, (int) play.plusButton.getWidth());
    assertTrue(play.music.isPlaying());

    // This traces the horizontal stroke through the centre. Once the stroke finishes, the order
    // advances to 1 and the centre pixel turns black.
    traceLine(90, 240, 390, 240);
    assertTrue(Host.waitFor(() -> board.countFinished() == 1, 2000));
    assertEquals(1, board.session.currentOrder);
    assertEquals(Color.BLACK, board.bitmap.getPixel(240, 240));
    // A 50 ms vibration and the reveal sound are the feedback for a finished stroke.
    assertEquals(50, shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    SoundPool sounds = ReflectionHelpers.getField(host.activity, "soundPool");
    assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.snd_line_reveal));
    assertEquals(100f, board.session.getAccuracyPercent(), 0f);

    // The vertical trace finishes the second stroke, which completes the level with 3 stars and
    // opens ResultScene.
    traceLine(240, 90, 240, 390);
    await(ResultScene.class);
    assertEquals(2, board.countFinished());
    assertEquals(GameState.Complete, board.session.gameState);
    assertEquals(3, board.session.getStars());
  }

  @Test
  public void aPausedLevelShowsThePauseBadgeAndResumesWhereItWasAfterARelaunch() {
    openGrid(0);
    PlayScene play = openImage();
    traceLine(90, 240, 250, 240);
    DragStroke stroke = play.dragController.strokes[0];
    // firstPoint reaching 7 shows that the trace up to x 250 moved the stroke partway; reached
    // records where it stopped.
    assertTrue(Host.waitFor(() -> stroke.firstPoint >= 7, 2000));
    int reached = stroke.firstPoint;
    host.step("back");
    await(PauseScreen.class);
    tap(240, 534);
    GameScene grid = await(GameScene.class);
    assertTrue(Host.waitFor(() -> grid.isInitialized() && host.view.getCurrentScreen() == grid, 2000));
    // host.stop ends the session, so everything after openGrid comes from saved state.
    host.stop();

    GameScene again = openGrid(0);
    // The pause badge of the first grid cell is read by reflection.
    Object[] cells = ReflectionHelpers.getField(ReflectionHelpers.getField(again, "grid"), "cells");
    Widget badge = ReflectionHelpers.getField(cells[0], "pauseButton");
    assertTrue(Host.waitFor(badge::isVisible, 2000));
    PlayScene resumed = openImage();
    assertEquals(PathState.Collecting, resumed.dragController.strokes[0].state);
    assertEquals(reached, resumed.dragController.strokes[0].firstPoint);
    assertEquals(GameState.Playing, resumed.dragController.session.gameState);
    assertNotEquals(0f, resumed.dragController.session.getAccuracyPercent(), 0f);
    // The grid from the relaunch is the screen at depth 1, under the play screen.
    assertSame(again, host.view.getScreen(1));
  }

  @Test
  public void plusMinusSliderPinchAndMoveModeZoomAndPan() {
    start("instant");
    PlayScene play = await(PlayScene.class);
    // The tap at (438,758) adds 50 to the zoom, from 100 to 150. Five more taps reach the 400 that
    // ZoomListener clamps to, and the tap at (258,758) lowers it to 350.
    tap(438, 758);
    assertEquals(150, play.board.layout.getZoomPercent());
    for (int i = 0; i < 5; i++) tap(438, 758);
    assertEquals(400, play.slider.getValue());
    tap(258, 758);
    assertEquals(350, play.board.layout.getZoomPercent());
    tap(301, 758);
    assertEquals(100, play.board.layout.getZoomPercent());

    // The finger distance grows from 100 to 300 px, which is 300 percent. Starting from zoom 100
    // this gives 300, and ZoomListener copies the value to the slider.
    pinch(play, 200, 400, 300, 500);
    assertEquals(300, play.board.layout.getZoomPercent());
    assertEquals(300, play.slider.getValue());

    // The tap at (421,117) toggles move mode. A 100 px drag to the right pans the view (offsetX
    // becomes positive), and a second tap returns to Draw.
    tap(421, 117);
    assertEquals(DragMode.Move, play.board.mode);
    host.step("drag:200,400>300,400");
    assertTrue(play.board.layout.offsetX > 0);
    tap(421, 117);
    assertEquals(DragMode.Draw, play.board.mode);
  }

  @Test
  public void liftingTheFirstOfTwoFingersAnchorsOnTheOtherAndASecondFingerOffTheBoardZoomsByItsMoves() {
    start("instant");
    PlayScene play = await(PlayScene.class);
    // The pointer index goes into the action bits, so this value marks pointer 1.
    int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    float[] first = {200, 400}, stays = {300, 500};
    host.touch(MotionEvent.ACTION_DOWN, first);
    host.touch(MotionEvent.ACTION_POINTER_DOWN | second, first, stays);
    // Pointer 0 lifts, and the drag point moves to the finger that stays at (300,500): dragX is
    // 300 - 48 = 252 and dragY is 500 - 50 - 75 = 375.
    host.touch(MotionEvent.ACTION_POINTER_UP, first, stays);
    assertEquals(300 - 48, play.board.dragX, 0f);
    assertEquals(500 - 50 - 75, play.board.dragY, 0f);
    host.touch(MotionEvent.ACTION_UP, stays);

    tap(438, 758);
    host.touch(MotionEvent.ACTION_DOWN, first);
    host.touch(MotionEvent.ACTION_POINTER_DOWN | second, first, new float[] {240, 100});
    host.touch(MotionEvent.ACTION_MOVE, first, new float[] {240, 90});
    host.touch(MotionEvent.ACTION_POINTER_UP | second, first, new float[] {240, 90});
    host.touch(MotionEvent.ACTION_UP, first);
    assertEquals(150, play.board.layout.getZoomPercent());
  }

  /** Two fingers on the board: the second moves from x2 to x3 in one move, the first stays at x1. */
  private void pinch(PlayScene play, float x1, float y, float x2, float x3) {
    float[] first = {x1, y};
    int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    host.touch(MotionEvent.ACTION_DOWN, first);
    host.touch(MotionEvent.ACTION_POINTER_DOWN | second, first, new float[] {x2, y});
    // Host.run(40) runs between the second finger's down and its move.
    Host.run(40);
    host.touch(MotionEvent.ACTION_MOVE, first, new float[] {x3, y});
    host.touch(MotionEvent.ACTION_POINTER_UP | second, first, new float[] {x3, y});
    host.touch(MotionEvent.ACTION_UP, first);
  }
}
