/*
 * The framework calls onCreateEngine once per wallpaper instance, and each FrameEngine runs its
 * own drawing loop. The engine is the Runnable it posts to its Handler, so one run call both draws
 * and reschedules. Visibility and surface callbacks start the loop or remove its pending post. The
 * subclass hooks are called in this order: init from onCreate, onSizeChanged on each surface
 * change, drawFrame from run, and onStop last, from onDestroy.
 */
package libs.wallpaper;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Live wallpaper whose engine draws a frame about every 40 ms while it is visible and hands size,
 * offset and touch changes to the subclass.
 */
public abstract class BaseWallpaperService extends WallpaperService {

	/** While false, touches do not reach onTouch. */
	protected boolean touchEnabled = true;

	/**
	 * init runs before setTouchEventsEnabled reads touchEnabled, so a subclass that sets the field
	 * in init decides whether touch events are delivered.
	 */
	public abstract void init();
	public abstract void onSizeChanged(float width, float height);
	public abstract void onTouch(MotionEvent event);
	public abstract void drawFrame(Canvas canvas);
	public abstract void onStop();
	/**
	 * The pixel offsets arrive as ints from onOffsetsChanged and are widened to float.
	 */
	public abstract void applyOffsets(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			float xPixelOffset, float yPixelOffset);

	@Override
	public Engine onCreateEngine() {
		return new FrameEngine();
	}

	class FrameEngine extends Engine implements Runnable {
		/**
		 * The no-argument Handler binds to the looper of the thread that builds the engine, so
		 * frames run on that thread.
		 */
		private final Handler handler = new Handler();
		private boolean visible = false;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			init();
			setTouchEventsEnabled(touchEnabled);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			onSizeChanged(width, height);
			// This redraws at once at the new size; run removes any pending post first, so a
			// second loop is not started.
			if (visible) run();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			applyOffsets(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// The field is checked again on each event, so clearing it after onCreate still keeps
			// events from onTouch.
			if (touchEnabled) onTouch(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) run();
			else handler.removeCallbacks(this);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing visible stops a run that is already executing from posting the next frame.
			visible = false;
			handler.removeCallbacks(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(this);
			onStop();
		}

		/** Draws one frame and, while visible, schedules the next. */
		@Override
		public void run() {
			// Without this removal, a run started by onVisibilityChanged while a frame was queued
			// would leave two posts and double the frame rate.
			handler.removeCallbacks(this);
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas();
				// lockCanvas can return null while the surface is not ready; the frame is skipped,
				// but the loop keeps posting while visible.
				if (canvas != null) drawFrame(canvas);
			} finally {
				// Unlocking in finally releases the surface even when drawFrame throws.
				if (canvas != null) holder.unlockCanvasAndPost(canvas);
			}
			if (visible) handler.postDelayed(this, 40);
		}
	}
}
