package com.evtevik.draganddraw.play;

import android.view.MotionEvent;

import app.math.MathUtil;
import app.screen.GameView;
import app.screen.TouchHandler;
import app.screen.Widget;

/**
 * Touch handler for a DragPiece. Only events whose point, shifted by the piece's pointer offset,
 * falls inside the piece are handled.
 */
class DrawTouchListener implements TouchHandler {
	final DragPiece owner;
	DrawTouchListener(DragPiece piece){
		owner = piece;
	}
	@Override
	public boolean onTouch(Widget w, MotionEvent event) {
		float x = 0, y = 0;
		boolean handled = false;
		int action = event.getAction(), actionCode = action & MotionEvent.ACTION_MASK;
		// The pointer index comes from the action bits, so POINTER_DOWN and POINTER_UP read the
		// finger that changed, not finger 0.
		int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int id = event.getPointerId(index);
		x = event.getX(index) + owner.pointerOffsetX;
		y = event.getY(index) + owner.pointerOffsetY;
		if(owner.containsPoint(x,y))
		{
			if(actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_DOWN) {
				// With two fingers, their distance becomes the pinch baseline. The drag
				// anchor is finger 0, unshifted.
				if(event.getPointerCount() > 1){
					float x1 = event.getX(0), y1 = event.getY(0);
					float x2 = event.getX(1), y2 = event.getY(1);
					owner.pinchDistance = MathUtil.distance(x1, y1, x2, y2);
					owner.dragX = x1;
					owner.dragY = y1;
				}
				else{
					if(owner.mode == DragMode.Move){
						owner.dragX = x;
						owner.dragY = y;
					}
					else if(owner.mode == DragMode.Draw){
						owner.dragX = x;
						owner.dragY = y;
						owner.syncTime();
						// Draw mode accepts a new point at most once per frameDelay after this
						// tick.
						owner.lastTick = GameView.currentTime + owner.frameDelay;
					}
				}
				handled = true;
			}
			else if(actionCode == MotionEvent.ACTION_MOVE )
			{
				// An anchor of -1,-1 means no drag is in progress, so the first move only records
				// where it starts.
				if(owner.dragX == -1 && owner.dragY == -1){
					owner.dragX = x;
					owner.dragY = y;
					handled = true;
				}
				else {
					if(event.getPointerCount() > 1){
						float x1 = event.getX(0), y1 = event.getY(0);
						float x2 = event.getX(1), y2 = event.getY(1);
						// A second finger that went down outside the piece set no baseline or
						// anchor; this move sets both as its POINTER_DOWN would have.
						if(owner.pinchDistance == 0){
							owner.pinchDistance = MathUtil.distance(x1, y1, x2, y2);
							owner.dragX = x1;
							owner.dragY = y1;
						}
						owner.layout.panHorizontal(x1 - owner.dragX);
						owner.layout.panVertical(y1 - owner.dragY);
						owner.dragX = x1;
						owner.dragY = y1;
						double newDistance = MathUtil.distance(x1, y1, x2, y2);
						
						// pinch: report the change of finger distance as a percentage
						int percent = (int)Math.round(100*newDistance/owner.pinchDistance);
						if(owner.callback != null)
							owner.callback.onPinch(owner, percent);
						// For example, fingers 200 px apart that move to 220 px report 110. The
						// new distance then becomes the next baseline.
						owner.pinchDistance = newDistance;
						owner.updateLayout();
					}
					else {
						if(owner.mode == DragMode.Move){
							owner.layout.panHorizontal(x - owner.dragX);
							owner.layout.panVertical(y - owner.dragY);
							owner.dragX = x;
							owner.dragY = y;
							owner.updateLayout();
						}
						else if(owner.mode == DragMode.Draw){
							owner.syncTime();
							if(GameView.currentTime > owner.lastTick){
								owner.selected = true;
								owner.dragX = x;
								owner.dragY = y;
								owner.syncTime();
								owner.lastTick = GameView.currentTime + owner.frameDelay;
							}
						}
					}
					handled = true;
				}
			}
			else if(actionCode == MotionEvent.ACTION_POINTER_UP || actionCode == MotionEvent.ACTION_UP)
			{
				owner.board.waiting = false;
				// During an up event the count still includes the lifting finger: 1 means the last
				// finger left, 2 means one finger remains.
				int pointerCount = event.getPointerCount();
				if(pointerCount <= 2)
				{
					owner.pinchDistance = 0;
					if(pointerCount == 1 && owner.board.activeStroke != null)
						owner.board.activeStroke.resetBest();
				}
				owner.dragX = -1;
				owner.dragY = -1;
				owner.selected = false;
				if(owner.mode == DragMode.Draw){
					// When one finger stays down, the anchor moves to that finger, the one not
					// lifting, shifted like a single touch, and the piece stays selected.
					if(pointerCount == 2){
						owner.dragX = event.getX(1 - index) + owner.pointerOffsetX;
						owner.dragY = event.getY(1 - index) + owner.pointerOffsetY;
						owner.selected = true;
					}
					owner.board.checkRowDone();
				}
				handled = true;
			}
		}
		return handled;
	}
	
}
