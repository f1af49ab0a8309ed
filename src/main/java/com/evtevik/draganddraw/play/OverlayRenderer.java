/*
 * Draws a non-interactive copy of the board: the same edge fill, bitmap, border and strokes as the
 * interactive piece, with no drag point. attach must run before resize or draw, because both read
 * board.bitmap and the viewport is only built in resize. After the strokes, each draw calls
 * board.update with the active flag and sets clipped to the opposite of its result.
 */
package com.evtevik.draganddraw.play;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import app.screen.Viewport;
import com.evtevik.p.draganddraw.cutie.DrawStyles;

public class OverlayRenderer
{
	/**
	 * Maps bitmap coordinates to the view
	 */
	public Viewport layout;
	float width = 0;
	float height = 0;

	/**
	 * Puzzle state
	 */
	DragController board;
	
	public boolean clipped = false;
	public boolean active = true;
	protected Paint bitmapPaint;
	private Paint strokePaint;
	private float padding = 0;
	private float offset = 0;
	private RectF bitmapDst, bounds;
	private Rect bitmapSrc;
	
	public OverlayRenderer(float width, float height)
	{
    	this.width = width;
    	this.height = height;
    	

    	// Bitmap paint
    	bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
    	

    	// Border pen
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xff000000);
	}
	
	public void attach(DragController board)
	{
		this.board = board;
		
		// The overlay is active only when a best accuracy above zero has been recorded.
		if(this.board.session.getBestAccuracy() > 0)
			active = true;
		else
			active = false;
		
		// The resize call below replaces this width through updateLayout.
		this.strokePaint.setStrokeWidth(board.bitmap.getWidth() / 100);
		
		clipped = false;
		resize(width, height);
	}
    
    public void resize(float width, float height)
    {
    	this.width = width;
    	this.height = height;
    	    	
    	// A new viewport is built on each resize, mapping the whole bitmap onto the new size.
    	layout = new Viewport(
    		new Rect(0, 0, board.bitmap.getWidth(), board.bitmap.getHeight()),
    		new RectF(0, 0, this.width, this.height));
    	
    	updateLayout();	
    }
    
    public void draw(Canvas canvas)
    {
    	// bounds stays null until the first updateLayout, so a draw before attach does nothing.
    	if(bounds == null)
    		return;
    	
		// Fill along the bottom and right edges
		canvas.drawRect(bounds.left + offset, bounds.bottom, bounds.right + offset, bounds.bottom + offset, DrawStyles.fillPaint);
		canvas.drawRect(bounds.right, bounds.top + offset, bounds.right + offset, bounds.bottom, DrawStyles.fillPaint);
		
    	bitmapPaint.setFilterBitmap(true);

    	// Background image
		if(board.session.viewMode == ViewMode.ViewBest)
			canvas.drawBitmap(board.fixedBitmap, bitmapSrc, bitmapDst, bitmapPaint);
		else
			canvas.drawBitmap(board.bitmap, bitmapSrc, bitmapDst, bitmapPaint);

        canvas.drawRect(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding, strokePaint);
        
		// Draw strokes

		DragStroke[] strokes = board.strokes;
		
		for(int i = board.rowStart; i < strokes.length && strokes[i].order <= board.session.currentOrder; i++)
		{
			DragStroke stroke = strokes[i];
			// Every stroke gets no drag point, a time of 1 and mine set to true, whatever the view
			// mode.
			stroke.draw(canvas, layout, -1, -1, 1, true);
		}
		
		// clipped is true exactly when board.update returns false.
		if(!board.update(active))
	    	clipped = true;
	    else
	    	clipped = false;
    }
    
    public void updateLayout()
    {
    	bitmapDst = layout.getClippedVisibleRectF();
    	bitmapSrc = layout.getClippedVisibleRect();
    	strokePaint.setStrokeWidth(layout.toScaledLength(4));
    	bounds = layout.getVisibleRectF();
		padding = layout.toScaledLength(20);
		offset = layout.toScaledLength(30);
    }
}
