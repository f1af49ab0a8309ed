/*
 * Maps points and lengths between the coordinate space of contentRectF and that of screenRect,
 * with zoom and pan. A base scale fits one rectangle to the other, and zoomPercent, clamped to
 * minZoom..maxZoom, multiplies it. offsetX and offsetY shift the mapping in screenRect units.
 * updateScale must rerun whenever contentRectF changes, because fitRect and fitRectF are derived
 * from scale; the pan and zoom setters re-clamp the offsets, which return to zero at 100% zoom.
 */
package app.screen;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class Viewport
{
	// Share the scale factor for both axes.
	float scale = 1;

	// Content area.
	RectF contentRectF;
	// Contained area within view.
	Rect screenRect;
	// Fit view, but using content coordinates. Scale based on this.
	Rect fitRect;
	/**
	 * fitRect and fitRectF are only valid after the latest updateScale call.
	 */
	RectF fitRectF;

	// % zoom from standard. Double zoom is 200%, etc.
	int zoomPercent = 100;
	/**
	 * Bounds that setZoomPercent applies; assigning zoomPercent directly skips them.
	 */
	int minZoom = 100;
	int maxZoom = 1600;
	/**
	 * Pan offsets; the clamp methods force them to 0 at 100% zoom and otherwise limit them using
	 * marginX and marginY.
	 */
	public float offsetX = 0;
	public float offsetY = 0;
	public int marginX = 200;
	public int marginY = 200;
	
	/**
	 * Keeps the left edge and moves the right edge, then recomputes scale and both fit rects.
	 */
	public void setContentWidth(float scrollWidth)
	{
		contentRectF.set(contentRectF.left, contentRectF.top, contentRectF.left + scrollWidth, contentRectF.bottom);
		updateScale();
	}
	
	public void setContentHeight(float scrollHeight)
	{
		contentRectF.set(contentRectF.left, contentRectF.top, contentRectF.right, contentRectF.top + scrollHeight);
		updateScale();
	}
	
	public void updateScale()
	{
		// If the content rect was larger than fit rect, scale > 1 would be returned. This would show more area!
		float scaleX = contentRectF.width() / screenRect.width();
		// The smaller ratio wins; content 1000x500 on a 200x200 screen gives 5 and 2.5, so scale
		// is 2.5.
		float scaleY = contentRectF.height() / screenRect.height();

		// Fit to whichever is smaller.
		if (scaleX < scaleY) {
			scale = scaleX;
		}
		else {
			scale = scaleY;
		}

		fitRect = computeFitRect();
		fitRectF = computeFitRectF();
	}

	public Viewport(Rect screenRect, RectF contentRect)
	{
		this.screenRect = screenRect;
		this.contentRectF = contentRect;
		updateScale();
	}

	// Return Rect scaled from center, using content coordinates.
	private Rect computeFitRect()
	{
		// Half the content size divided by scale, centred on screenRect; with the example above
		// the half-sizes are 200 and 100.
		int hw = (int) (contentRectF.width()/scale/2f);
		int hh = (int) (contentRectF.height()/scale/2f); 
		return new Rect(screenRect.centerX() - hw, screenRect.centerY() - hh, screenRect.centerX() + hw, screenRect.centerY() + hh);
	}

	// Return Rect scaled from center, using content coordinates.
	private RectF computeFitRectF()
	{
		// The reverse direction: half the screen size times scale, centred on contentRectF; a
		// 200x200 screen at scale 2.5 gives half-sizes of 250, truncated to int.
		int hw = (int) (screenRect.width() * scale/2f);
		int hh = (int) (screenRect.height() * scale/2f); 
		return new RectF(contentRectF.centerX() - hw, contentRectF.centerY() - hh, contentRectF.centerX() + hw, contentRectF.centerY() + hh);
	}

	public Rect getClippedVisibleRect()
	{
		float mScale = zoomPercent/100f;

		Rect scaledRect = new Rect(fitRect);
		// Shifts fitRect against the pan, shrinks it about its centre by the zoom factor, then
		// clips it to screenRect; at 200% a 400-wide rect becomes 200 wide.
		scaledRect.offset((int)-offsetX, (int)-offsetY);
		
		int hw = (int) (scaledRect.width()/mScale/2f);
		int hh = (int) (scaledRect.height()/mScale/2f); 
		scaledRect.set(scaledRect.centerX() - hw, scaledRect.centerY() - hh, scaledRect.centerX() + hw, scaledRect.centerY() + hh);
		scaledRect.intersect(screenRect);
		return scaledRect;
	}
	
	public RectF getClippedVisibleRectF()
	{
		float mScale = zoomPercent/100f;

		RectF scaledRect = new RectF(fitRectF);
		// The pan is converted into contentRectF units, and here the rect grows by the zoom factor
		// before it is clipped to contentRectF.
		scaledRect.offset(offsetX*mScale*scale, offsetY*mScale*scale);
		
		float hw = scaledRect.width() * mScale/2f;
		float hh = scaledRect.height() * mScale/2f; 
		scaledRect.set(scaledRect.centerX() - hw, scaledRect.centerY() - hh, scaledRect.centerX() + hw, scaledRect.centerY() + hh);
		scaledRect.intersect(contentRectF);
		return scaledRect;
	}
	
	public RectF getVisibleRectF()
	{
		float mScale = zoomPercent/100f;

		// Same computation as getClippedVisibleRectF, without the clip.
		RectF scaledRect = new RectF(fitRectF);
		scaledRect.offset(offsetX*mScale*scale, offsetY*mScale*scale);
		
		float hw = scaledRect.width() * mScale/2f;
		float hh = scaledRect.height() * mScale/2f; 
		scaledRect.set(scaledRect.centerX() - hw, scaledRect.centerY() - hh, scaledRect.centerX() + hw, scaledRect.centerY() + hh);
		return scaledRect;
	}
	
	public int scaledValue(int value)
	{
		// Integer scaling by zoom; zoom 150 and value 40 give 6000 / 100 = 60, and value 100
		// returns zoomPercent directly.
		return (value == 100) ? zoomPercent : (zoomPercent*value/100);
	}
	
	public void setZoomPercent(int zoomPercent)
	{
		this.zoomPercent = zoomPercent;
		// For example, 50 becomes 100 and 2000 becomes 1600; the offsets are re-clamped because
		// their limits depend on zoom.
		if (this.zoomPercent < minZoom) {
			this.zoomPercent = minZoom;
		}
		else if (this.zoomPercent > maxZoom) {
			this.zoomPercent = maxZoom;
		}
		clampOffsetX();
		clampOffsetY();
	}

	public void panHorizontal(float scrollWidth)
	{
		// Divides the drag distance by both scales; 50 at scale 2.5 and 200% zoom adds 10 to
		// offsetX.
		this.offsetX = offsetX + (scrollWidth)/scale/(zoomPercent/100f);
		clampOffsetX();
	}

	public void panVertical(float scrollHeight)
	{
		this.offsetY = offsetY + (scrollHeight)/scale/(zoomPercent/100f);
		clampOffsetY();
	}

	public void clampOffsetX()
	{
		if (zoomPercent == 100) {
			this.offsetX = 0;
		}
		else {
			// actualX is half the content width after both scales; content 1000, 200% zoom and
			// scale 2.5 give 100, so with a 200-wide screen and margin 200 the offset stays within
			// -200..200.
			float actualX = contentRectF.width()/2f/(zoomPercent/100f)/scale;
			if (offsetX < actualX - screenRect.width()/2 - marginX) {
				this.offsetX = actualX - screenRect.width()/2 - marginX;
			}
			else if (offsetX > screenRect.width()/2 - actualX + marginX){
				this.offsetX = screenRect.width()/2 - actualX + marginX;
			}
		}
	}

	public void clampOffsetY()
	{
		if (zoomPercent == 100) {
			this.offsetY = 0;
		}
		else {
			// Same bounds as clampOffsetX, using heights and marginY.
			float actualY= contentRectF.height()/2f/(zoomPercent/100f)/scale;
			if (offsetY < actualY - screenRect.height()/2 - marginY) {
				this.offsetY = actualY - screenRect.height()/2 - marginY;
			}
			else if (offsetY > screenRect.height()/2 - actualY + marginY){
				this.offsetY = screenRect.height()/2 - actualY + marginY;
			}
		}
	}

	/**
	 * Maps viewport coordinates to content.
	 */
	public Point viewToContent(int x, int y)
	{
		// The distance from contentRectF's centre is divided by both scales and applied around
		// screenRect's centre minus the pan; with centre 500, x 600, scale 2.5 and a screen centre
		// of 100, the result is 100 + 40 = 140.
		float dx = contentRectF.centerX() - x;
		float dy = contentRectF.centerY() - y;

		float mScale = zoomPercent/100f;
		dx = dx/scale/mScale;
		dy = dy/scale/mScale;
		
		return new Point((int) (screenRect.centerX() - offsetX - dx), (int) (screenRect.centerY() - offsetY - dy));
	}

	/**
	 * Maps viewport coordinates to content.
	 */
	public Point viewToContentPrecise(float x, float y)
	{
		// Same mapping for float input; the result is still truncated to int.
		float dx = contentRectF.centerX() - x;
		float dy = contentRectF.centerY() - y;

		float mScale = zoomPercent/100f;
		dx = dx/scale/mScale;
		dy = dy/scale/mScale;
		
		return new Point((int) (screenRect.centerX() - offsetX - dx), (int) (screenRect.centerY() - offsetY - dy));
	}

	/**
	 * Scale a vector from model coordinates to view coords.
	 */
	public float toScaledLength(int n)
	{
		float mScale = zoomPercent/100f;
		
		// Multiplies by both scales, so 10 at scale 2.5 and 200% zoom gives 50.
		return n * scale * mScale;
	}

	/**
	 * Scale a vector from model coordinates to view coords.
	 */
	public float toScaledFloat(float n)
	{
		float mScale = zoomPercent/100f;
		
		return n * scale * mScale;
	}

	/**
	 * Maps content coordinates to the viewport.
	 */
	public Point contentToView(PointF source)
	{
		// Reverses viewToContent: from the example above, 140 gives dx -40, times 2.5 is -100, and
		// maps back to 600.
		float dx = screenRect.centerX() - offsetX - source.x;
		float dy = screenRect.centerY() - offsetY - source.y;

		float mScale = zoomPercent/100f;
		dx = dx * scale * mScale;
		dy = dy * scale * mScale;
 
		return new Point((int) (contentRectF.centerX() - dx), (int) (contentRectF.centerY() - dy));
	}

	public int getZoomPercent()
	{
		return zoomPercent;
	}
}
