package app.screen;

import android.view.MotionEvent;

/**
 * Handles input on group widget.
 *
 */
class GroupTouchHandler implements TouchHandler {
    final WidgetGroup group;
    /**
     * Creates new touch handler for group widget
     * @param g WidgetGroup to use
     */
    GroupTouchHandler(WidgetGroup g) {
        group = g;
    }

    /*
     * (non-Javadoc)
     * @see app.screen.TouchHandler#onTouch(app.screen.Widget, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(Widget sender, MotionEvent event) {
	boolean childHasTouched = false; // Marks when some child has already handled the touch event
        boolean result = false; // The return value of function
        float px0, py0;
        Widget w;

        // Iterate through all children backwards
        for(int n= group.children.size()-1; n>=0; n--) {
            // Children are walked from last to first, so the child added last is offered the touch
            // first.
            w = group.children.get(n);
            // Proceed only if no child has handled the touch yet or this widget does not need redraw
            if(!childHasTouched || !w.isNeedsRedraw() ) {
			px0= w.getPosX();
			py0= w.getPosY();
			// Shift the event into the child's local coordinates. It is shifted back below when
			// the walk continues, so every child starts from the group's coordinates.
			event.offsetLocation(-px0, -py0);
	
                // call onTouch event
                if(w.dispatchTouch(sender,event)) {
                        // A handling child that needs redraw ends the walk at once.
                        if (w.isNeedsRedraw()) {
                                result = true;
                                break;
                        // if some widget has passed onTouch event set childHasTouched
                        } else {
                                childHasTouched = true;
                                result = childHasTouched;
                        }
                }
	
                event.offsetLocation(px0, py0); // Shift events coordinates back
            }
        }

        return result;
    }

}
