/*
 * Base for drawable elements with a position, visibility and highlight flags, and touch routing.
 * dispatchTouch ignores events until a handler is installed and the widget is visible. It then
 * tracks one active pointer id and a pressed flag. A ClickListener takes precedence over a
 * TouchHandler: with a listener, a DOWN inside the local bounds captures the pointer and a later
 * UP fires onClick. Otherwise events go to the TouchHandler, and a pointer is captured only when
 * it reports the DOWN as handled.
 */
package app.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Base class for drawable elements. Responsible for handling touch events and
 * drawing itself.
 *
 */
abstract public class Widget
{
	private GameView controller;
	private float posX = 0;
	private float posY = 0;

	private TouchHandler touchHandler;
	private ClickListener clickListener;
	private boolean hasHandler = false;
	/**
	 * Id of the tracked pointer, or -1 for none; while it is -1, only DOWN and POINTER_DOWN get
	 * past the gate in dispatchTouch.
	 */
	private int activePointerId = -1;
	private boolean visible = true;
	private boolean highlighted = false;

	private boolean needsRedraw = false;
	private boolean logTouches = false;
	private boolean pressed = false;

	public abstract void draw(Canvas canvas);
	public abstract float getWidth();
	public abstract float getHeight();
	public abstract void setWidth(float width);
	public abstract void setHeight(float height);

	public Widget(GameView controller)
	{
		this.controller = controller;
	}

	public void centerAt(float x, float y)
	{
		// Uses the current size, so a widget 100 wide centred at 300 gets posX 250.
		setPosX(x - getWidth()/2);
		setPosY(y - getHeight()/2);
	}

	public float getPosX()
	{
		return posX;
	}
	
	public float getPosY()
	{
		return posY;
	}

	public void setPosX(float posX)
	{
		this.posX = posX;
	}

	public void setPosY(float posY)
	{
		this.posY = posY;
	}

	public void setPosition(float posX, float posY)
	{
		setPosX(posX);
		setPosY(posY);
	}

	final public boolean dispatchTouch(Widget sender, MotionEvent event)
	{
		boolean handled = false;
		
		if (hasHandler && visible) {

			// Masking drops the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
			// finger.
			final int action = event.getAction() & MotionEvent.ACTION_MASK;
				
			// These events must be processed by this handler.
			if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_POINTER_DOWN) || activePointerId != -1) {
				if (clickListener != null) {
					// containsPoint expects local coordinates; a POINTER_DOWN reaches this branch
					// but matches none of its cases.
					if ((action == MotionEvent.ACTION_DOWN) && containsPoint(event.getX(), event.getY())) {
						activePointerId = event.getPointerId(0);
						pressed = true;
						handled = true;
					}
					else if (action == MotionEvent.ACTION_MOVE) {
						// Dragging outside the bounds drops the capture, so the later UP no longer
						// passes the gate and no click fires.
						if (!containsPoint(event.getX(), event.getY())) {
							// Moved off of this view. Remove the pointer.
							releasePointer(true);
							pressed = false;
						}
					}
					else if (action == MotionEvent.ACTION_UP) {
						releasePointer(true);
						clickListener.onClick(sender);
						pressed = false;
						handled = true;
					}
					else if (action == MotionEvent.ACTION_CANCEL) {
						releasePointer(true);
						pressed = false;
					}
				}
				else if (touchHandler != null) {
					// The handler sees every event that passes the gate, including moves, before
					// the pointer bookkeeping below.
					handled = touchHandler.onTouch(sender, event);
					if (handled && logTouches) {
						logAction(action);
					}
					if (action == MotionEvent.ACTION_DOWN) {
						if (handled && activePointerId == -1) {
							activePointerId = event.getPointerId(0);
							pressed = true;
						}
					}
					else if (action == MotionEvent.ACTION_POINTER_DOWN) {
						if (handled && activePointerId == -1) {
							// The index comes from the action bits, so the finger that just went
							// down is captured, not the first one.
							int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
							activePointerId = event.getPointerId(pointerIndex);
							pressed = true;
						}
					}
					else if (action == MotionEvent.ACTION_UP) {
						releasePointer(true);
						pressed = false;
					}
					else if (action == MotionEvent.ACTION_POINTER_UP) {
						int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
						// Only the tracked finger lifting counts here; releasePointer(false) keeps
						// activePointerId, and pressed stays true.
						if (activePointerId == event.getPointerId(pointerIndex)) {
							// Not cancel, because finger is still on pad
							releasePointer(false);
							pressed = true;
						}
					}
					else if (action == MotionEvent.ACTION_CANCEL) {
						releasePointer(true);
						pressed = false;
					}
				}
			}
		}
		return handled;
	}

	public GameView getController()
	{
		return controller;
	}
	
	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public boolean isHighlighted()
	{
		return highlighted;
	}

	public void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
	}

	public void setTouchHandler(TouchHandler touchHandler)
	{
		this.touchHandler = touchHandler;
		// Installing a handler enables dispatch; setHasHandler(false) turns dispatch off without
		// removing the handler.
		hasHandler = true;
	}

	public void setClickListener(ClickListener clickListener)
	{
		this.clickListener = clickListener;
		hasHandler = true;
	}

	public boolean containsPoint(float px, float py)
	{
		// The bounds are half-open, so x equal to the width lies outside.
		return (px >= 0 && px < getWidth())
				&& (py >= 0 && py < getHeight());
	}

	// Free up the pointer.
	public void releasePointer(boolean enabled)
	{
		// With false, the capture is kept.
		if (enabled) activePointerId = -1;
	}
	
	public void setNeedsRedraw(boolean value)
	{
		this.needsRedraw = value;
	}
	
	public boolean isNeedsRedraw()
	{
		return needsRedraw;
	}
	
	public void logAction(int action)
	{
		Log.v("widget", toString() + " (" + action + ")");
	}

	public boolean isPressed()
	{
		return pressed;
	}

	public Screen getTopScreen()
	{
		return getController().getScreen(0);
	}

	public Context getContext()
	{
		return controller.getContext();
	}

	public Resources getResources()
	{
		return controller.getContext().getResources();
	}

	public void setHasHandler(boolean hasHandler)
	{
		this.hasHandler = hasHandler;
	}
}
