/*
 * One stroke of the drawing: a polyline of target points read from a byte record, and a
 * PointBuffer track that records where the user actually reached each point. The state moves from
 * None to Collecting, through tryStart on a touch near point 0 or start for auto-play, and to
 * WaitToDrawBrush once every point has a track entry; the controller then sets Finish and calls
 * drawBrush. firstPoint is the point being matched and lastPoint the exclusive end of the unlocked
 * window, which stays at most six points past firstPoint. onMove matches finger positions against
 * that window, advance moves one point per call, and the Paint objects are static and shared by
 * every stroke.
 */
package com.evtevik.draganddraw.play;

import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PointF;

import app.screen.Viewport;

public class DragStroke {
	/**
	 * Raw input
	 */
	public int initialOrder = -1;
	public int order = -1;
	public PointF[] points;

	/**
	 * Working values
	 */
	public PointBuffer track;
	/**
	 * True where the tracked position differs from the target point; drawBrush uses it to pick
	 * colours.
	 */
	public boolean[] missed;
	/**
	 * Points from firstPoint up to lastPoint are unlocked and drawn pulsing; track entries below
	 * firstPoint are settled.
	 */
	public int lastPoint = 0;
	public int firstPoint = 0;
	private float minWidth = 0, maxWidth = 0;
	public PathState state = PathState.None;
	/**
	 * Shared by all strokes: within touchRadius a point counts as an exact hit, and within
	 * snapRadius the finger is still tracked toward it.
	 */
	public static int touchRadius = 0;
	public static int snapRadius;
	/**
	 * Point indices where the brush is not smoothed and the width taper restarts.
	 */
	private int[] cornerIndices;
	private float xOffset = 0, yOffset = 0;
	/**
	 * Smallest gap seen between the finger and the hit circle of firstPoint; targetX and targetY
	 * hold the matching position, and MAX_VALUE means no candidate yet.
	 */
	private float bestDistance = Float.MAX_VALUE, targetX = 0, targetY = 0;

	static Paint trackPaint, brushPaint, pointPaint, glowPaint, hintPaint, dotPaint;
	static BlurMaskFilter glowBlur;

	/**
	 * Record layout from start: int order, floats minWidth, maxWidth, xOffset, yOffset, int
	 * cornerCount, then cornerCount ints, then x,y float pairs.
	 */
	public DragStroke(byte[] data, int start, int length) {
		order = ByteUtils.readInt(data, start);
		minWidth = ByteUtils.readFloat(data, start + 4);
		maxWidth = ByteUtils.readFloat(data, start + 8);
		xOffset = ByteUtils.readFloat(data, start + 12);
		yOffset = ByteUtils.readFloat(data, start + 16);
		initialOrder = order;

		//peak corner
		int cornerCount = ByteUtils.readInt(data, start + 20);
		cornerIndices = new int[cornerCount];
		for (int c = 0; c < cornerCount; c++) {
			cornerIndices[c] = ByteUtils.readInt(data, start + 4 * 6 + 4 * c);
		}

		int index = cornerCount * 4 + start + 4 * 6;
		// The length in 4-byte words, minus the five header words, the corner indices and the
		// count word, is halved. Example: 64 bytes with 2 corners gives (16-5-2-1)/2 = 4 points.
		int pointCount = (length / 4 - 5 - cornerCount - 1) / 2;
		points = new PointF[pointCount];
		for (int i = 0; i < pointCount; i++) {
			float px = ByteUtils.readFloat(data, index + i * 2 * 4);
			float py = ByteUtils.readFloat(data, index + i * 2 * 4 + 4);
			points[i] = new PointF(px, py);
		}

		track = new PointBuffer(pointCount);
		missed = new boolean[pointCount];
		for (int i = 0; i < pointCount; i++) {
			missed[i] = false;
		}

		// Created by the first constructor only, so later strokes reuse the same Paint objects.
		if (trackPaint == null) {
			trackPaint = new Paint();
			trackPaint.setStyle(Style.STROKE);
			trackPaint.setAntiAlias(true);
			trackPaint.setColor(Color.GRAY);
		}
		if (brushPaint == null) {
			brushPaint = new Paint();
			brushPaint.setStyle(Style.STROKE);
			brushPaint.setAntiAlias(true);
			brushPaint.setColor(Color.BLACK);
			brushPaint.setStrokeCap(Cap.ROUND);
		}
		if (pointPaint == null) {
			pointPaint = new Paint();
			pointPaint.setStyle(Style.FILL);
			pointPaint.setAntiAlias(true);
			pointPaint.setColor(Color.BLUE);
		}
		if (glowPaint == null) {
			glowPaint = new Paint();
			glowPaint.setAntiAlias(true);
			glowPaint.setStrokeWidth(1);
			glowPaint.setStyle(Style.STROKE);
			glowPaint.setStrokeCap(Cap.ROUND);
			glowBlur = new BlurMaskFilter(2, Blur.OUTER);
		}
		if (hintPaint == null) {
			hintPaint = new Paint();
			hintPaint.setStyle(Style.STROKE);
			hintPaint.setAntiAlias(true);
			hintPaint.setColor(Color.BLUE);
			hintPaint.setStrokeWidth(1);
		}
		if (dotPaint == null) {
			dotPaint = new Paint();
			dotPaint.setStyle(Style.FILL);
			dotPaint.setAntiAlias(true);
			dotPaint.setColor(Color.GRAY);
		}
	}

	public boolean tryStart(float touchX, float touchY) {
		boolean started = false;
		// In None, lastPoint is 0, so the touch is measured against point 0; a hit unlocks it but
		// records no track entry.
		if (state == PathState.None) {
			float dx = touchX - points[lastPoint].x;
			float dy = touchY - points[lastPoint].y;
			float dist = (float) Math.sqrt(dx * dx + dy * dy);
			if (dist <= touchRadius) { // cursor hit first point? start!
				lastPoint = 1;
				firstPoint = 0;
				state = PathState.Collecting;
				started = true;
			}
		}
		return started;
	}

	public void start() {
		if (state == PathState.None) {
			lastPoint = 1;
			firstPoint = 0;
			state = PathState.Collecting;
		}
	}

	public void onMove(float touchX, float touchY, DrawState session) {
		if (state == PathState.Collecting) {
			//先檢查有無需要更新 lastPoint
			if (lastPoint < points.length && lastPoint-firstPoint<6) {
				float dx = touchX - points[lastPoint].x;
				float dy = touchY - points[lastPoint].y;
				float dist = (float) Math.sqrt(dx * dx + dy * dy);
				if (dist < snapRadius) {
					lastPoint++;
				}
			}
			boolean nextSegment=false;	//有無新的線段
			// One move can settle several points in a row. A continue jumps to the loop test with
			// nextSegment false, which ends the loop; when firstPoint has reached lastPoint the
			// point is recorded but stays current, so the finger cannot run past the window.
			do {
				nextSegment = false;
				float dx = touchX - points[firstPoint].x;
				float dy = touchY - points[firstPoint].y;
				float dist = (float) Math.sqrt(dx * dx + dy * dy);
				if (dist <= snapRadius) {
					if (dist - touchRadius <= 0) { //直接完成
						track.setPoint(firstPoint, points[firstPoint]);
						session.addAccuracy(1, 1);
						if(firstPoint>=lastPoint) continue;
						firstPoint++;
						bestDistance = Float.MAX_VALUE;
						if (firstPoint >= points.length) {
							state = PathState.WaitToDrawBrush;
							return;
						} else {
							nextSegment = true;
						}
					} else {
						if (dist - touchRadius <= bestDistance) { //更新最佳點位
							// Keeps the position on the line from the point toward the finger, at
							// the gap distance from the point. Example: point (0,0), finger
							// (10,0), touchRadius 4: ratio 0.6 gives target (6,0) and bestDistance
							// 6.
							float ratio = (dist - touchRadius) / dist;
							targetX = dx * ratio + points[firstPoint].x;
							targetY = points[firstPoint].y + dy * ratio;
							bestDistance = dist - touchRadius;
						} else if (dist - touchRadius <= bestDistance + 4) { // 仍有機會進入
							continue;
						} else if (dx != -1 && dy != -1) { // 新的線段
							track.setPoint(firstPoint, targetX, targetY);
							missed[firstPoint] = true;
							session.addAccuracy(0, 3);
							if(firstPoint >= lastPoint) continue;

							firstPoint++;
							bestDistance = Float.MAX_VALUE;
							if (firstPoint >= points.length) {
								state = PathState.WaitToDrawBrush;
								return;
							} else {
								nextSegment = true;
							}
						}
					}

				} else { // 超出範圍，若有最佳點位則自動完成
					if (bestDistance != Float.MAX_VALUE) {
						track.setPoint(firstPoint, targetX, targetY);
						missed[firstPoint] = true;
						session.addAccuracy(0, 3);
						if(firstPoint >= lastPoint) continue;

						firstPoint++;
						bestDistance = Float.MAX_VALUE;
						if (firstPoint >= points.length) {
							state = PathState.WaitToDrawBrush;
							return;
						} else {
							nextSegment = true;
						}
					}
				}
			} while (nextSegment == true);
		}
	}

	/**
	 * One auto-play step: one more point is unlocked, firstPoint is settled from the saved track
	 * or taken exactly, and 2 is returned on completion, 1 otherwise and 0 if not Collecting.
	 */
	public int advance(DrawState session, boolean fromFile) {
		int result = 1;
		if (state == PathState.Collecting) {
			if (lastPoint < points.length && lastPoint-firstPoint<6) { //無論如何都要進一格
				lastPoint++;
			}
			if (fromFile) {
				PointF p = track.getPoint(firstPoint);
				// A track entry of exactly (0,0) is taken as the end of the recorded data.
				if (p.x == 0 && p.y == 0) {
					state = PathState.WaitToDrawBrush;
					return -1;
				}
				track.setPoint(firstPoint, p);
				if (p.x != points[firstPoint].x || p.y != points[firstPoint].y)
					missed[firstPoint] = true;
			} else {
				track.setPoint(firstPoint, points[firstPoint]);
				session.addAccuracy(1, 1);
			}
			if (firstPoint < lastPoint) {
				firstPoint++;
				bestDistance = Float.MAX_VALUE;
				if (firstPoint >= points.length) {
					state = PathState.WaitToDrawBrush;
					result = 2;
				}
			}
		} else {
			result = 0;
		}
		return result;
	}

	public void draw(Canvas canvas, Viewport view, float touchX, float touchY, long time, boolean drawGuide) {
		// The guide dot marks the next point to be unlocked.
		if (drawGuide && lastPoint < points.length) {
			Point p = view.contentToView(points[lastPoint]);
			if (state == PathState.Collecting) {
				pointPaint.setColor(Color.RED);
			} else {
				pointPaint.setColor(Color.BLUE);
			}
			canvas.drawCircle(p.x, p.y, 4, pointPaint);
		}
		if ((state == PathState.Collecting || state == PathState.WaitToDrawBrush) && firstPoint > 0) {
			trackPaint.setStrokeWidth(view.toScaledLength(2));
			Point start = view.contentToView(track.getPoint(0));
			for (int i = 1; i < firstPoint; i++) {
				Point end = view.contentToView(track.getPoint(i));
				canvas.drawLine(start.x, start.y, end.x, end.y, trackPaint);
				start = end;
			}
		}
		//UI algo
		Point cursor = view.viewToContentPrecise(touchX, touchY);
		// A touch at (-1,-1) means no finger, so no hint lines are drawn; snapRadius is compared
		// in content units.
		if (touchX != -1 && touchY != -1) {
			for (int i = firstPoint; i < lastPoint; i++) {
				float dx = cursor.x - points[i].x;
				float dy = cursor.y - points[i].y;
				double dist = Math.sqrt(dx * dx + dy * dy);
				if (dist <= snapRadius) {
					Point start = view.contentToView(points[i]);
					canvas.drawLine(start.x, start.y, touchX, touchY, hintPaint);
				}
			}
		}
		for (int i = firstPoint; i < lastPoint; i++) {
			drawPulse(canvas, view, i, time);
		}
	}

	/**
	 * A ring grows from outerRadius to maxRadius and fades over 1200 ms, staggered 240 ms per
	 * index. Example: time 1500, i 1 gives (1500-240) % 1200 = 60, so t = 0.05.
	 */
	private void drawPulse(Canvas canvas, Viewport view, int i, long time) {
		Point p = view.contentToView(points[i]);
		glowPaint.setColor(Color.MAGENTA);
		int x = p.x;
		int y = p.y;
		float innerRadius = view.toScaledFloat(1.6f);
		float outerRadius = view.toScaledLength(1);
		float maxRadius = view.toScaledLength(12);
		long interval = 1200;
		long offset = (i * 240L);
		float t = ((time - offset) % interval) / (float) interval;
		float r = outerRadius + (maxRadius - outerRadius) * t;
		glowPaint.setAlpha((int) (255 * (1 - t)));
		glowPaint.setStyle(Style.STROKE);
		glowPaint.setMaskFilter(glowBlur);
		canvas.drawCircle(x, y, r, glowPaint);
		glowPaint.setMaskFilter(null);
		canvas.drawCircle(x, y, r, glowPaint);
		glowPaint.setAlpha((int) (255));
		glowPaint.setStyle(Style.FILL);
		canvas.drawCircle(x, y, innerRadius, glowPaint);
		glowPaint.setMaskFilter(glowBlur);
		canvas.drawCircle(x, y, innerRadius, glowPaint);
		glowPaint.setMaskFilter(null);
		glowPaint.setColor(Color.argb(100, 255, 255, 255));
		canvas.drawCircle(x, y, innerRadius / 2, glowPaint);
	}

	public void drawBrush(Canvas canvas) {
		// 2n - 1 slots for n track points; even slot i holds track point i/2 and odd slot i the
		// midpoint of points (i-1)/2 and (i+1)/2. Example: 4 points give 7 slots. An empty track
		// gives a negative size.
		float[] xs = new float[track.count() * 2 - 1];
		float[] ys = new float[track.count() * 2 - 1];
		for (int i = xs.length - 1; i >= 0; i--) {
			if (i % 2 == 0) {
				PointF p = track.getPoint(i / 2);
				xs[i] = p.x;
				ys[i] = p.y;
			} else {
				PointF mid = track.getPoint(i / 2);
				PointF right = track.getPoint((i + 1) / 2);
				xs[i] = (mid.x + right.x) / 2;
				ys[i] = (mid.y + right.y) / 2;
			}
		}
		float startx = 0, starty = 0;
		float startp = 0, endp = 0;
		// Walks the slots from the end. Every slot except the ends and corner points is averaged
		// with its neighbours, and each segment to the previously visited slot is drawn as two
		// halves whose widths come from taper at startp and endp.
		for (int i = xs.length - 1; i >= 0; i--) {
			boolean corner = false;
			for (int c = 0; c < cornerIndices.length; c++) {
				if (i % 2 == 0 && cornerIndices[c] == i / 2) {
					corner = true;
					break;
				}
			}
			float x = 0, y = 0;
			if (i == 0 || i == xs.length - 1 || corner) {
				x = xs[i];
				y = ys[i];
			} else {
				x = (xs[i - 1] + xs[i] + xs[i + 1]) / 3;
				y = (ys[i - 1] + ys[i] + ys[i + 1]) / 3;
			}
			int id = i / 2;
			// One colour marks a missed point, another the points beside it, and the rest are
			// drawn in black.
			if (missed[id]) {
				brushPaint.setColor(0xffff0088);
			} else if (id > 0 && missed[id - 1]) {
				brushPaint.setColor(0xff880044);
			} else if (id < missed.length-1 && missed[id + 1]) {
				brushPaint.setColor(0xff880044);
			} else {
				brushPaint.setColor(0xff000000);
			}
			if (i < xs.length - 1) {
				if (cornerIndices.length > 0) {
					float id2 = i / 2.0f;
					if (id2 >= cornerIndices[cornerIndices.length - 1]) {
						startp = (id2 * 2 - cornerIndices[cornerIndices.length - 1] * 2) / (float) ((xs.length / 2 - cornerIndices[cornerIndices.length - 1]) * 2 - 1);
						endp = (1 + id2 * 2 - cornerIndices[cornerIndices.length - 1] * 2) / (float) ((xs.length / 2 - cornerIndices[cornerIndices.length - 1]) * 2 - 1);
					} else if (id2 < cornerIndices[0]) {
						startp = (id2 * 2) / (float) (cornerIndices[0] * 2 - 1);
						endp = (1 + id2 * 2) / (float) (cornerIndices[0] * 2 - 1);
					} else {
						for (int c = cornerIndices.length - 1; c > 0; c--) {
							if (id2 >= cornerIndices[c - 1] && id2 < cornerIndices[c]) {
								startp = (id2 * 2 - cornerIndices[c - 1] * 2) / (float) ((cornerIndices[c] - cornerIndices[c - 1]) * 2 - 1);
								endp = (1 + id2 * 2 - cornerIndices[c - 1] * 2) / (float) ((cornerIndices[c] - cornerIndices[c - 1]) * 2 - 1);
								break;
							}
						}
					}
				} else {
					// With no corners the whole stroke is one span. Example: 7 slots give a
					// denominator of 13, so slot 2 uses startp 4/13 and endp 5/13.
					startp = (i * 2) / (float) (xs.length * 2 - 1);
					endp = (i * 2 + 1) / (float) (xs.length * 2 - 1);
				}

				brushPaint.setStrokeWidth(taper((maxWidth - minWidth), startp, .5f, 1) + minWidth);
				canvas.drawLine(x, y, (x + startx) / 2, (y + starty) / 2, brushPaint);
				brushPaint.setStrokeWidth(taper((maxWidth - minWidth), endp, .5f, 1) + minWidth);
				canvas.drawLine((x + startx) / 2, (y + starty) / 2, startx, starty, brushPaint);
			}

			startx = x;
			starty = y;
		}
	}

	public void resetBest() {
		bestDistance = Float.MAX_VALUE;
	}

	/**
	 * Width is h at x = mean and falls to 0 at the range edges. Example: h 10, x 0.25 gives dx 0.5
	 * and a width of about 7.07.
	 */
	public static float taper(float h, float x, float mean, float range) {
		float dx = (float) Math.abs((x - mean) / (range / 2.0f));
		float dy = (dx <= range) ? ((float) Math.sqrt(range - dx) * h) : 0;
		return dy;
	}

	public void reset() {
		order = initialOrder;
		// With lastPoint back at 0, tryStart again measures from point 0.
		lastPoint = 0;
		firstPoint = 0;
		bestDistance = Float.MAX_VALUE;
		targetX = 0;
		targetY = 0;
		state = PathState.None;
		for (int i = 0; i < missed.length; i++) {
			missed[i] = false;
		}
	}

	/**
	 * Compares each settled track entry with its target by exact float equality.
	 */
	public void updateMissed(){
		for (int i = 0; i < firstPoint; i++) {
			PointF a = points[i];
			PointF b = track.getPoint(i);
			boolean m = (a.x == b.x && a.y == b.y);
			if (!m) {
				missed[i] = true;
			} else {
				missed[i] = false;
			}
		}
	}

}
