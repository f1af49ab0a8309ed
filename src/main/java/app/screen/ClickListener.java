/*
 * Callback that dispatchTouch invokes with the sender widget when a held touch is released.
 */
package app.screen;

public interface ClickListener
{
	void onClick(Widget sender);
}
