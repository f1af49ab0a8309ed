/*
 * On each click, switches the session between the best and last views, keeps the mode tab label in
 * step, then vibrates and plays a click.
 */
package com.evtevik.draganddraw.play;

import app.screen.ClickListener;
import app.screen.Widget;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;

class ViewToggleListener implements ClickListener
	{
		final PlayScene scene;
		
		ViewToggleListener(PlayScene scene)
		{
			this.scene = scene;
		}
		
		@Override
		public void onClick(Widget button)
		{
			// With no fixed bitmap there is no best result to show, so the click gets no change
			// and no feedback.
			if(scene.dragController.fixedBitmap == null)
				return;
			
			// Any mode other than ViewBest, Play included, switches to ViewBest.
			if(scene.dragController.session.viewMode == ViewMode.ViewBest)
			{
				scene.dragController.session.viewMode = ViewMode.ViewLast;
				scene.modeTabs.labelIndex = 0;
			}
			else
			{
				scene.dragController.session.viewMode = ViewMode.ViewBest;
				scene.modeTabs.labelIndex = 1;
			}

			Activity_DragAndDraw activity = (Activity_DragAndDraw)scene.getController().getHostActivity();
			activity.vibrateIfEnabled();
			activity.playClick();
		}
	}
