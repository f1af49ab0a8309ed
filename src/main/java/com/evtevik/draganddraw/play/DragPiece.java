/*
 * Renders the drawing board as a zoomable, touchable widget: a Viewport maps the board bitmap onto
 * the widget, and updateLayout caches the rectangles and scaled lengths that draw then uses. Each
 * draw stacks checker edges, an offset fill along the bottom and right, the best or current
 * bitmap, an inset border, translucent circles around the drag point, and the strokes up to the
 * session's current order. Touch goes through a DrawTouchListener, and the pointer offsets are
 * fixed in the constructor from the hand and offset settings.
 */
package com.evtevik.draganddraw.play;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import app.screen.GameView;
import app.screen.TextWidget;
import app.screen.Viewport;
import app.screen.Widget;
import com.evtevik.p.draganddraw.cutie.CheckerboardSprite;
import com.evtevik.p.draganddraw.cutie.DrawStyles;

public class DragPiece extends TextWidget
{
	// Puzzle and graphics
    public Viewport layout;	
	private RectF destRect, boundsRect;
	private Rect srcRect;
    CheckerboardSprite sprite;
	private float inset = 0, offset = 0;
	
	ZoomCallback callback;

	/**
	 * The value -1 on either axis means there is no drag point, so draw skips the touch circles
	 * and strokes get no point.
	 */
	public float dragX = -1, dragY = -1;
	public DragMode mode = DragMode.Draw;
	int pointerOffsetX = 0;
	int pointerOffsetY = 0;
	long frameDelay = 40;
	long lastTick = 0;
	public boolean selected = false;
	double pinchDistance = 0;

	DragController board;
	
	// Renderer
	protected Paint bitmapPaint;
	private Paint borderPaint;

	
	public DragPiece(GameView view, float width, float height, DragController board, ZoomCallback callback)
	{
		super(view, width, height);
		
		// An offset setting outside 0 to 2 leaves MAX_VALUE, which makes both offsets 0.
		int offsetDivisor = Integer.MAX_VALUE;

		if(DrawStyles.settings.offset == 2)
			offsetDivisor = 7;
		else if(DrawStyles.settings.offset == 1)
			offsetDivisor = 10;
		else if(DrawStyles.settings.offset == 0)
			offsetDivisor = 14;

		// With offset 2 and a width of 700, the offset is 100. Hand 1 flips its sign.
		if(DrawStyles.settings.hand == 1)	
			pointerOffsetX = (int)((-width) / offsetDivisor);
		else
			pointerOffsetX = (int)((width) / offsetDivisor);
		
		// The vertical offset is always negative, whatever the hand.
		pointerOffsetY = (int)((-height) / offsetDivisor);		
		
    	// Bitmap paint
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
    	
    	// Border pen
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xff000000);
		borderPaint.setStrokeWidth(board.bitmap.getWidth() / 100);

		// The Viewport below reads the bitmap through this.board, so this assignment has to come
		// first.
		this.board = board;
		this.callback = callback;
		
    	// The viewport maps the whole bitmap to the widget's full size, and updateLayout reads it,
    	// so it must exist before that call.
    	layout = new Viewport(
    		new Rect(0, 0, this.board.bitmap.getWidth(), this.board.bitmap.getHeight()),
    		new RectF(0, 0, width, height));
    	
    	// This call also replaces the stroke width set above with a scaled length of 4 bitmap
    	// units.
    	updateLayout();
		setNeedsRedraw(true);
		setHasHandler(true);
		setTouchHandler(new DrawTouchListener(this));
        sprite = new CheckerboardSprite(getController(), width, height, 0, 0);
	}
	
	public void setCheckerColors(int darkColor, int lightColor)
	{
        sprite.setColors(darkColor, lightColor);
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        // Later calls paint over earlier ones, so the bitmap covers the inside of the edge fill
        // and the strokes end up on top.
        sprite.drawEdges(canvas, boundsRect);

    	Paint paint = new Paint();
		
		// Fill along the bottom and right edges
		canvas.drawRect(boundsRect.left + offset, boundsRect.bottom, boundsRect.right + offset, boundsRect.bottom + offset, DrawStyles.fillPaint);
		canvas.drawRect(boundsRect.right, boundsRect.top + offset, boundsRect.right + offset, boundsRect.bottom, DrawStyles.fillPaint);
		
    	bitmapPaint.setFilterBitmap(true);

    	// Background image
		if(board.session.viewMode == ViewMode.ViewBest)
			canvas.drawBitmap(board.fixedBitmap, srcRect, destRect, bitmapPaint);
		else
			canvas.drawBitmap(board.bitmap, srcRect, destRect, bitmapPaint);

	        // The border sits inside the bounds by the scaled inset of 20 bitmap units.
	        canvas.drawRect(boundsRect.left + inset, boundsRect.top + inset, boundsRect.right - inset, boundsRect.bottom - inset, borderPaint);
	
		// Touch areas around the drag point
		if(mode == DragMode.Draw && dragX != -1 && dragY != -1)
		{
				paint.setAntiAlias(false);
				paint.setColor(Color.argb(80, 0, 0x66, 0xff));
				paint.setStyle(Paint.Style.FILL);

				float radius = layout.toScaledLength(DragStroke.snapRadius);
				canvas.drawCircle(dragX, dragY, radius, paint);

				// Where the two translucent fills overlap, the colour builds up, so the inner
				// circle looks darker.
				radius = layout.toScaledLength(DragStroke.touchRadius);
				canvas.drawCircle(dragX, dragY, radius, paint);
				
				// Draw ring around grab area

						paint.setAntiAlias(true);	
						// setAlpha keeps the blue RGB and only makes the outline more opaque than
						// the fills.
						paint.setAlpha(200);	
						paint.setStyle(Paint.Style.STROKE);
						radius = layout.toScaledLength(DragStroke.touchRadius);
						canvas.drawCircle(dragX, dragY, radius, paint);
		}
		
		// Draw strokes

		DragStroke[] strokes = board.strokes;
		
		long time = GameView.currentTime;
		
		// The loop stops at the first stroke whose order passes currentOrder, so later strokes are
		// skipped even when their own order is lower.
		for(int i = board.rowStart; i < strokes.length && strokes[i].order <= board.session.currentOrder; i++)
		{
			DragStroke stroke = strokes[i];

			boolean mine = board.session.viewMode == ViewMode.Play;
			
				
			// Outside Draw mode the strokes get -1, -1, so they draw without a drag point.
			if(mode == DragMode.Draw)
				stroke.draw(canvas, layout, dragX, dragY, time, mine);
			else
				stroke.draw(canvas, layout, -1, -1, time, mine);

		}
    }

	/**
	 * The UI thread's write of the shared clock, so touch timing reads the current time.
	 */
	public void syncTime()
	{
		GameView.currentTime = System.currentTimeMillis();
	}

	/**
	 * The callback gets the zoom read back from the viewport, not the scale argument.
	 */
	public void placeOn(Widget hostScroll, int scale)
	{
		layout.setZoomPercent(scale);
		updateLayout();
		callback.onZoomSet(hostScroll, layout.getZoomPercent());
	}
    
    /**
     * Call this after any viewport change, because draw uses only these cached values.
     */
    public void updateLayout()
    {
    	destRect = layout.getClippedVisibleRectF();
    	srcRect = layout.getClippedVisibleRect();
    	borderPaint.setStrokeWidth(layout.toScaledLength(4));
    	boundsRect = layout.getVisibleRectF();
		inset = layout.toScaledLength(20);
		offset = layout.toScaledLength(30);
    }

	@Override
	public void setWidth(float width)
	{
		// The viewport content size is updated here, but the cached rectangles stay as they are
		// until updateLayout runs.
		super.setWidth(width);
    	layout.setContentWidth(width);
	}

	@Override
	public void setHeight(float height)
	{
		super.setHeight(height);
    	layout.setContentHeight(height);
	}
	
}
