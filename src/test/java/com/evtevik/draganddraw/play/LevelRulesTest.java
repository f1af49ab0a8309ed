/*
 * Checks the level data and the tracing rules against the raw level resources. Every test builds
 * its states with state(). applyDifficulty copies the radii for the static DrawStyles.mode into
 * the static DragStroke.touchRadius and snapRadius, so the mode must be set before that call and
 * before any touches.
 */
package com.evtevik.draganddraw.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import app.math.FileStore;
import app.pages.PageItem;
import app.pages.PageSet;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.R;
import host.GameTest;
import org.junit.Test;

public class LevelRulesTest extends GameTest {

  /**
   * Each call builds a new one-item set, so two calls give two separate DrawState objects.
   */
  private static DrawState state() {
    PageSet set = new PageSet("rules", 1) {
      @Override
      public PageItem createItem(int index) {
        return new DrawState(this, index, context());
      }
    };
    set.restoreSecondary(context());
    return (DrawState) set.getItem(0);
  }

  @Test
  public void eachSetHoldsEightLevelsWithOrdersInSequenceAndPointsCloseEnoughToFollow() {
    for (int file : new int[] {R.raw.level_01, R.raw.level_02, R.raw.level_03, R.raw.level_04}) {
      byte[] all = FileStore.readRawResource(context().getResources(), file);
      // A null chunk 8 together with non-null chunks 0 to 7 means each file holds exactly eight
      // levels.
      assertNull(ByteUtils.getChunk(all, 8));
      for (int n = 0; n < 8; n++) {
        byte[] level = ByteUtils.getChunk(all, n);
        assertNotNull(level);
        DragStroke[] strokes = state().parsePoints(level);
        int order = 0;
        for (DragStroke s : strokes) {
          // Each order equals the previous one or one more, and the first is 0 (checked below), so
          // 0,0,1,2 passes and 0,2 fails.
          assertTrue(s.order == order || s.order == order + 1);
          order = s.order;
          for (int p = 1; p < s.points.length; p++) {
            double gap = Math.hypot(s.points[p].x - s.points[p - 1].x, s.points[p].y - s.points[p - 1].y);
            // Neighbouring points must lie 10 to 25 apart; for example, (0,0) and (12,16) are 20
            // apart.
            assertTrue("gap " + gap, gap >= 10 && gap <= 25);
          }
        }
        assertEquals(0, strokes[0].order);
      }
    }
  }

  /**
   * Touches the first point of the first stroke of level 1 from startDy below, then follows the
   * stroke, and on past its end, with the pointer dy below its points.
   */
  private static DragController follow(float startDy, float dy) {
    DragController board = new DragController(context(), null);
    board.load(state(), ByteUtils.getChunk(FileStore.readRawResource(context().getResources(), R.raw.level_01), 0), false);
    DrawStyles.mode = 1;
    new PlayScene(null, false).applyDifficulty();
    board.onTouch(90, 240 + startDy);
    // The pointer steps 5 px at a time to x 440 and stops early once a stroke finishes. The test
    // calls checkRowDone itself whenever board.waiting is set.
    for (float x = 95; x <= 440 && board.countFinished() == 0; x += 5) {
      board.onTouch(x, 240 + dy);
      if (board.waiting) board.checkRowDone();
    }
    return board;
  }

  @Test
  public void pointsPassedBesideTheTouchRadiusCountAsMissedAndATouchBesideTheFirstPointStartsNothing() {
    DragController exact = follow(0, 0);
    assertEquals(GameState.Complete, exact.session.gameState);
    assertEquals(3, exact.session.getStars());

    // An offset of 30 is beyond the mode 1 touch radius of 18. The level still completes, but
    // point 5 counts as missed and accuracy drops below 80.
    DragController beside = follow(0, 30);
    assertEquals(GameState.Complete, beside.session.gameState);
    assertTrue(beside.strokes[0].missed[5]);
    assertTrue(beside.session.getAccuracyPercent() < 80);

    // Starting 30 px from the first point, which is outside radius 18, leaves the stroke at
    // PathState.None.
    DragController away = follow(30, 30);
    assertEquals(PathState.None, away.strokes[0].state);
  }

  @Test
  public void eachLevelSetNarrowsTheTouchAndSnapRadii() {
    // Pairs of {touchRadius, snapRadius} for modes 1 to 4; both values shrink as the mode rises.
    int[][] radii = {{18, 54}, {16, 44}, {14, 36}, {12, 32}};
    for (int mode = 1; mode <= 4; mode++) {
      DrawStyles.mode = mode;
      new PlayScene(null, false).applyDifficulty();
      assertEquals(radii[mode - 1][0], DragStroke.touchRadius);
      assertEquals(radii[mode - 1][1], DragStroke.snapRadius);
    }
  }

  @Test
  public void aBrushRoundsACornerThroughTheMidpointsOfItsTrack() {
    // The buffer is a 24-byte header followed by three x,y floats from byte 24. The points form an
    // L that runs right from (100,100) to (200,100), then down to (200,200).
    byte[] data = new byte[48];
    ByteUtils.writeFloat(data, 4, 4);
    ByteUtils.writeFloat(data, 8, 4);
    float[] xy = {100, 100, 200, 100, 200, 200};
    for (int i = 0; i < xy.length; i++) ByteUtils.writeFloat(data, 24 + 4 * i, xy[i]);
    DragStroke stroke = new DragStroke(data, 0, data.length);
    for (int i = 0; i < 3; i++) stroke.track.setPoint(i, stroke.points[i]);
    Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    stroke.drawBrush(canvas);
    // (167,108) lies inside the corner, off both segments, and (180,100) lies on the first segment
    // near the corner. Black at the first point and white at the second shows the line cutting
    // across the corner.
    assertEquals(Color.BLACK, bitmap.getPixel(167, 108));
    assertEquals(Color.WHITE, bitmap.getPixel(180, 100));
  }

  @Test
  public void loadingAnotherLevelOnABoardDropsTheEarlierStrokeAndBestImage() {
    byte[] all = FileStore.readRawResource(context().getResources(), R.raw.level_01);
    DrawState first = state();
    DragStroke[] strokes = first.parsePoints(ByteUtils.getChunk(all, 0));
    for (DragStroke s : strokes) {
      s.state = PathState.Finish;
      for (int i = 0; i < s.points.length; i++) s.track.setPoint(i, s.points[i]);
    }
    // The best points are saved with every stroke finished. The play points are then saved with
    // stroke 0 back at Collecting, so the load below resumes an active stroke and the best image
    // covers the centre pixel.
    first.saveBestPoints(context(), strokes);
    strokes[0].state = PathState.Collecting;
    first.savePlayPoints(context(), strokes);
    first.viewMode = ViewMode.ViewBest;
    first.bestAccuracy = 90;
    first.gameState = GameState.Pause;
    DragController board = new DragController(context(), null);
    board.load(first, ByteUtils.getChunk(all, 0), true);
    assertNotNull(board.activeStroke);
    assertEquals(Color.BLACK, board.fixedBitmap.getPixel(240, 240));

    DrawState second = state();
    second.saveBestPoints(context(), second.parsePoints(ByteUtils.getChunk(all, 1)));
    second.viewMode = ViewMode.ViewBest;
    second.bestAccuracy = 90;
    second.gameState = GameState.Pause;
    // The second state has only best points, parsed from chunk 1 and not finished. Loading it must
    // clear the first load's active stroke and fixed image.
    board.load(second, ByteUtils.getChunk(all, 1), false);
    assertNull(board.activeStroke);
    assertEquals(Color.WHITE, board.fixedBitmap.getPixel(240, 240));
  }
}
