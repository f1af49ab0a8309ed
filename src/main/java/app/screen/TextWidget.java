/*
 * Widget with its own width and height that draws outlined text: each drawText call strokes the
 * text in one colour, then fills it in another at the same spot. The paints and corner effect are
 * static, shared by every instance and created by the first constructor; drawText reconfigures the
 * stroke paint on every call. The shorter drawText overloads fill in centred gravity or the
 * widget's own box. Sizes from the style are converted from dp to pixels with toPixels.
 */
package app.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

abstract public class TextWidget extends Widget
{
	float width, height;
	
	/**
	 * Shared by all instances and replaced on every drawText call, using a radius taken from the
	 * style.
	 */
	private static CornerPathEffect cornerEffect;
	private static Paint fillPaint;
	private static Paint strokePaint;

	public TextWidget(GameView controller, float w, float h)
	{
		super(controller);
		width = w;
		height = h;

		if (fillPaint == null) {
			fillPaint = new Paint();
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setAntiAlias(true);
		}

		if (strokePaint == null) {
			strokePaint = new Paint();
			strokePaint.setAntiAlias(true);
		}
		if (cornerEffect == null) {
			cornerEffect = new CornerPathEffect(4);
		}
	}

	public float getRight()
	{
		return getPosX() + width;
	}
	
	public float getBottom()
	{
		return getPosY() + height;
	}
	public float getCenterY()
	{
		return getPosY() + height/2;
	}
	
	@Override
	public void setWidth(float width)
	{
		this.width = width;
	}
	
	@Override
	public void setHeight(float height)
	{
		this.height = height;
	}

	@Override
	public float getWidth()
	{
		return width;
	}
	
	@Override
	public float getHeight()
	{
		return height;
	}

	public float drawText(Canvas canvas, String text, Marker style, float scale)
	{
		// Centred gravity in a box from 0,0 to the widget's size cast to int, so a width of 120.7
		// becomes 120.
		return drawText(canvas, text, style, scale, -2, 0, 0, (int)getWidth(), (int)getHeight());
	}

	public float drawText(Canvas canvas, String text, Marker style, float scale, int gravity)
	{
		return drawText(canvas, text, style, scale, gravity, 0, 0, (int)getWidth(), (int)getHeight());
	}

	public float drawText(Canvas canvas, String text, Marker style, float scale, int left, int top, int right, int bottom)
	{
		return drawText(canvas, text, style, scale, -2, left, top, right, bottom);
	}

	// Draws outlined text in the box. Gravity -2 centres, -1 aligns right, -3 aligns left,
	// any other value is an x offset from left.
	public float drawText(Canvas canvas, String text, Marker style, float scale, int gravity, int left, int top, int right, int bottom)
	{
		float offset = 0;
		
		int boxWidth = right-left;
		int boxHeight = bottom-top;

		// The Marker fields carry the text settings: posX is the text size in dp, posY the corner
		// radius, radius half the stroke width, visible selects bold, color is the outline colour
		// and index the fill colour; each size is multiplied by scale.
		float textSize = toPixels(getController().getContext(), style.posX * scale);
		cornerEffect = new CornerPathEffect(style.posY * scale);
		strokePaint.setPathEffect(cornerEffect);
		if (!style.visible) {
			strokePaint.setTypeface(Typeface.DEFAULT);
		}
		else {
			strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		strokePaint.setTextSize(textSize);

		strokePaint.setColor(style.color);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(style.radius * scale * 2);
		float textWidth = strokePaint.measureText(text);
		
		if (gravity == -2) {
			// The baseline is the box's vertical middle plus a third of the text size; a 40-pixel
			// box at top 0 with 30-pixel text gives 20 + 10 = 30.
			canvas.drawText(text, boxWidth/2 + left - textWidth/2f, boxHeight/2 + top + textSize/3f, strokePaint);
		}
		else if (gravity == -1) {
			canvas.drawText(text, left + boxWidth-textWidth, boxHeight/2 + top + textSize/3f, strokePaint);
		}
		else if (gravity == -3) {
			canvas.drawText(text, left, boxHeight/2 + top + textSize/3f, strokePaint);
		}
		else {
			canvas.drawText(text, left + gravity, boxHeight/2 + top + textSize/3f, strokePaint);
		}

		// The second pass fills the same text over the stroke, so the stroke shows as an outline
		// around it.
		strokePaint.setColor(style.index);
		strokePaint.setStyle(Paint.Style.FILL);
		if (gravity == -2) {
			canvas.drawText(text, boxWidth/2 + left - textWidth/2f, boxHeight/2 + top + textSize/3f, strokePaint);
			// Returns where the text ends, measured from left; a 200-wide box with 80-wide text
			// gives 100 - 40 + 80 = 140.
			offset = boxWidth/2 - textWidth/2f + textWidth;
		}
		else if (gravity == -1) {
			canvas.drawText(text, left + boxWidth-textWidth, boxHeight/2 + top + textSize/3f, strokePaint);
			// Right alignment always reports the full box width, whatever the text length.
			offset = boxWidth;
		}
		else if (gravity == -3) {
			canvas.drawText(text, left, boxHeight/2 + top + textSize/3f, strokePaint);
			offset = textWidth;
		}
		else {
			// Offset from position.
			canvas.drawText(text, left + gravity, boxHeight/2 + top + textSize/3f, strokePaint);
			offset = gravity + textWidth;
		}
		return offset;
	}
	/**
	 * This method converts dp unit to equivalent pixels, depending on device density. 
	 * 
	 * @param dp
	 *            A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @param context
	 *            Context to get resources and device specific display metrics
	 * @return The value in pixels, truncated to an int
	 */
	public static int toPixels(Context context, float dp)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// applyDimension multiplies dp by the display density and the cast truncates, so 10.5 dp
		// at density 1.5 gives 15.75, returned as 15.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return px;
	}
}
