/*
 * Runs one drawing session over a set of strokes. load reads the canvas width and height from the
 * first two ints of a byte array, parses the strokes and paints every finished stroke onto an
 * RGB_565 buffer; when a best attempt exists it can also paint that onto a second bitmap. Strokes
 * are grouped by order, and only strokes whose order equals session.currentOrder can be started.
 * onTouch feeds finger positions to the active stroke, and update steps strokes forward
 * automatically. When the current group has no pending strokes left, checkRowDone paints its
 * strokes, moves currentOrder on, and marks the session Complete once the next group has nothing
 * pending.
 */
package com.evtevik.draganddraw.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;

public class DragController {
  /**
   * Used to notify the host activity and as a fallback source of Context; every call through it is
   * guarded against null.
   */
  PlayScene host;
  Context context;
  /**
   * The scans that stop at the first order above currentOrder see a whole group only if this array
   * is sorted by order.
   */
  public DragStroke[] strokes;
  public Bitmap bitmap;
  public Bitmap fixedBitmap;
  Canvas bufferCanvas, fixedCanvas;
  public boolean finished = false;
  public DrawState session;
  /**
   * Index of the first stroke of the current group, set by hasPending so scans skip earlier
   * groups.
   */
  public int rowStart = 0;
  /**
   * Strokes of the current group not yet painted; hasPending recounts it and each completion
   * decrements it.
   */
  public int pendingCount = 0;
  public DragStroke activeStroke = null;
  /**
   * Set when a stroke completes under the finger, so the same drag cannot start the next stroke.
   */
  public boolean waiting = false;

  public DragController(Context context, PlayScene host) {
    this.context = context;
    this.host = host;
  }

  /**
   * With addMask the saved play progress is restored into the strokes; without it the session
   * restarts at group 0.
   */
  public void load(DrawState info, byte[] data, boolean addMask) {
    session = info;

    //params
    int w = ByteUtils.readInt(data, 0);
    int h = ByteUtils.readInt(data, 4);
    // The bitmap is reused only when the size matches, but it is cleared to white either way, so
    // nothing from earlier data remains.
    if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
      bufferCanvas = new Canvas(bitmap);
    }
    bufferCanvas.drawColor(Color.WHITE);

    //points
    strokes = info.parsePoints(data);
    if(addMask) session.loadPlayPoints(getContext(), strokes);
    else session.currentOrder = 0;

    //skip state, dropping the stroke and group of any earlier data
    activeStroke = null;
    rowStart = 0;
    for (int i = 0; i < strokes.length; i++) {
      DragStroke s = strokes[i];
      // Missed flags are rebuilt from the restored tracks so painted strokes get the right
      // colours, and a stroke left mid-trace becomes active again.
      s.updateMissed();
      if (s.state == PathState.Finish) {
        s.drawBrush(bufferCanvas);
      } else if (s.state == PathState.Collecting) activeStroke = s;
    }
    //load best
    if(session.viewMode!=ViewMode.Play && session.bestAccuracy>0 && (session.bestAccuracy>=session.getAccuracyPercent()||session.gameState==GameState.Pause)) {
      if (session.loadBestPoints(getContext(), strokes)) {
        if (fixedBitmap == null || fixedBitmap.getWidth() != w || fixedBitmap.getHeight() != h) {
          fixedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
          fixedCanvas = new Canvas(fixedBitmap);
        }
        fixedCanvas.drawColor(Color.WHITE);
        //update best
        for (int i = 0; i < strokes.length; i++) {
          DragStroke s = strokes[i];
          s.updateMissed();
          if (s.state == PathState.Finish) {
            s.drawBrush(fixedCanvas);
          }
        }
      }
    }
    // Only the side effects matter here: rowStart and pendingCount are set for the current group.
    hasPending();
  }

  public void onTouch(float x, float y) {
    if(waiting || session.gameState ==GameState.Complete) return;
    // A touch with no active stroke only tries to start one and is not traced. Example:
    // currentOrder 2, orders [1,2,2,3], rowStart 1: indices 1 and 2 are tried, and the scan stops
    // at index 3.
    if(activeStroke ==null){
      for (int i = rowStart; i < strokes.length; i++) {
        if (strokes[i].order > session.currentOrder) break;
        else if (strokes[i].order == session.currentOrder && strokes[i].tryStart(x, y)) {
          activeStroke = strokes[i];
          break;
        }
      }
      return;
    }
    activeStroke.onMove(x, y, session);
    if (activeStroke.state == PathState.WaitToDrawBrush || activeStroke.state == PathState.Finish) {
      // waiting blocks all later touches until the finger lifts; DrawTouchListener clears it.
      waiting =true;
      activeStroke = null;
      pendingCount--;
      if (host!=null) {
        ((Activity_DragAndDraw) host.getController().getHostActivity()).onStrokeCollected();
      }
    }
  }

  /**
   * WaitToDrawBrush counts as pending because its brush is not painted yet. rowStart moves to the
   * first stroke of the current order, and stays put if no stroke has that order.
   */
  public boolean hasPending(){
    pendingCount = 0;
    int start=-1;
    for(int i=rowStart;i<strokes.length;i++){
      if(strokes[i].order==session.currentOrder) {
        if(start==-1){
          start=i;
        }
        if(strokes[i].state==PathState.None || strokes[i].state==PathState.Collecting || strokes[i].state==PathState.WaitToDrawBrush){
          pendingCount++;
        }
      } else if(strokes[i].order>session.currentOrder){
        break;
      }
    }
    if(start!=-1) {
      rowStart = start;
    }
    if(pendingCount==0) {
      return false;
    } else {
      if(host!=null) host.rememberValue();
      return true;
    }
  }

  /**
   * Steps only the first stroke that is not Finish, then breaks, so strokes auto-play in array
   * order, one step per call. The result is false only when the session was already Complete.
   */
  public boolean update(boolean addMask) {
    boolean result = false;
    if (session.gameState != GameState.Complete) {
      for (int i = 0; i < strokes.length; i++) {
        if (strokes[i].state == PathState.Finish) {
          continue;
        }
        if (strokes[i].state == PathState.None) {
          strokes[i].start();
        } else if (strokes[i].state == PathState.Collecting) {
          int code = strokes[i].advance(session, addMask);
          // A -1 means the replayed track ran out, so the session ends at once.
          if(code==-1) {
            session.gameState = GameState.Complete;
            return true;
          }
        }
        if(strokes[i].state==PathState.WaitToDrawBrush || strokes[i].state==PathState.Finish ){
          pendingCount--;
          checkRowDone();
        }
        break;
      }
      result = true;
    }
    return result;
  }

  /**
   * Paints and finishes every waiting stroke up to the current order before counting. Example: a
   * group of two strokes starts with pendingCount 2, and the second completion takes it to 0,
   * which moves play to the next order.
   */
  public void checkRowDone(){
    for(int i=this.rowStart;i<strokes.length;i++){
      DragStroke s = strokes[i];
      if(s.order>session.currentOrder) break;
      else if(s.state == PathState.WaitToDrawBrush){
        s.state = PathState.Finish;
        s.drawBrush(bufferCanvas);
        if(host!=null) ((Activity_DragAndDraw)host.getController().getHostActivity()).onStrokeFinished();
      }
    }
    int finishedCount = 0;
    for(int i=this.rowStart;i<strokes.length;i++){
      if(strokes[i].state == PathState.Finish) finishedCount++;
    }
    if(pendingCount<=0){
      session.currentOrder++;
      // hasPending rescans from the old rowStart for the new order; an empty group means the
      // drawing is done.
      if(!hasPending()){
        session.gameState = GameState.Complete;
        finished = false;
      }
    }
  }


  public void reset() {
    if (bufferCanvas != null) bufferCanvas.drawColor(Color.WHITE);
    if (strokes != null) {
      // Each stroke's reset restores its initialOrder, and the controller state is then recounted
      // for the group the session reset selects.
      for (int i = strokes.length - 1; i >= 0; i--) {
        strokes[i].reset();
      }
    }
    activeStroke = null;
    session.reset();
    rowStart=0;
    pendingCount=0;
    hasPending();
  }

  public void pause() {
    // Complete is never left by pause or resume.
    if(session.gameState!=GameState.Complete) session.gameState = GameState.Pause;
  }

  public void resume() {
    if(session.gameState == GameState.Complete) return;
    // Outside Play mode a paused session stays paused.
    if(session.viewMode== ViewMode.Play){
      session.gameState = GameState.Playing;
    }
  }

  public int countFinished() {
    int t = 0;
    for (int i = 0; i < strokes.length; i++) {
      if (strokes[i].state == PathState.Finish) t++;
    }
    return t;
  }


  /**
   * Prefers the constructor's context and falls back to the host controller's; null if neither
   * exists.
   */
  public Context getContext(){
    if(context!=null){
      return context;
    } else if(host!=null){
      return host.getController().getContext();
    }
    return null;
  }

}
