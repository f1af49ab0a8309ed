/*
 * Widget that keeps children in insertion order, draws each visible one translated to its
 * position, and can rescale them when its own size changes. The constructor installs a
 * GroupTouchHandler on itself, so dispatchTouch routes events through it. The size is set before
 * the child list exists; this works because the first call to each setter sees a zero size and
 * only stores the value.
 */
package app.screen;

import android.graphics.Canvas;
import java.util.ArrayList;

/**
 * A Widget that manages and renders multiple children. If scaleChildren is
 * set and the container is resized, the children elements are scaled.
 */
public class WidgetGroup extends Widget
{
	ArrayList<Widget> children;
	float width, height;
	public boolean scaleChildren = false;

	public WidgetGroup(GameView controller, float width, float height)
	{
		super(controller);

		setSize(width, height);
		children = new ArrayList<>();
		setHasHandler(true);
		setTouchHandler(new GroupTouchHandler(this));
	}

	@Override
	public void draw(Canvas canvas)
	{
		final int n = children.size();
		if (n == 0) return;

		Widget child = null;

		// The outer save and restore bracket the loop, although the plain path also undoes its
		// translate by hand.
		canvas.save();

		for (int i = 0; i < n; i++) {
			// If the list shrank during the loop, the missing slot is skipped instead of throwing.
			try {
				child = children.get(i);
			} catch(IndexOutOfBoundsException e) {
				child = null;
			}
			if (child != null && child.isVisible()) {
				float left = child.getPosX();
				float top = child.getPosY();
				// Highlighted children are clipped to their own bounds inside a nested save; the
				// others are not clipped.
				if (child.isHighlighted()) {
					// Clip the canvas and offset and invoke the child to draw.
					canvas.save();
	
					canvas.translate(left, top);
					canvas.clipRect(0, 0, child.getWidth(), child.getHeight());
	
					child.draw(canvas);
					canvas.restore();
				}
				else {
					canvas.translate(left, top);
					child.draw(canvas);
					canvas.translate(-left, -top);
				}
			}
		}
		canvas.restore();
	}

	public void addChild(Widget child)
	{
		children.add(child);
	}
	
	@Override
	public void setWidth(float width)
	{
		if (getWidth() == 0) {
			this.width = width;
		}
		else {
			// The ratio scales each child's width and x; going from 200 to 300 gives 1.5, so a
			// child 40 wide at x 20 becomes 60 wide at x 30.
			float ratio = width / this.width;
			this.width = width;
			
			if (scaleChildren) {
				int n = children.size();
				Widget child;
				float posX, childWidth;
				for (int i = 0; i < n; i++) {
					child = children.get(i);
					childWidth = child.getWidth() * ratio;
					child.setWidth(childWidth);
					
					posX = child.getPosX();
					posX *= ratio;
					child.setPosX(posX);
				}
			}
		}
	}

	@Override
	public void setHeight(float height)
	{
		if (getHeight() == 0) {
			this.height = height;
		}
		else {
			// Same scaling as setWidth, applied to child heights and y positions.
			float ratio = height / this.height;
			this.height = height;

			if (scaleChildren) {
				int n = children.size();
				Widget child;
				float posY, childHeight;
				for (int i = 0; i < n; i++) {
					child = children.get(i);
					childHeight = child.getHeight() * ratio;
					child.setHeight(childHeight);
					
					posY = child.getPosY();
					posY *= ratio;
					child.setPosY(posY);
				}
			}
		}
	}

	public void setSize(float width, float height)
	{
		setWidth(width);
		setHeight(height);
	}

	public float getCenterY()
	{
		return getPosY() + height/2;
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
}
