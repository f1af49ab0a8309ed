/*
 * Stores points as float pairs packed in a fixed-size byte array, 8 bytes per point with x at
 * offset 0 and y at 4, read and written through ByteUtils. byteCount, writeTo and readFrom copy
 * the raw bytes, so DrawState can embed a buffer in its stroke files.
 */
package com.evtevik.draganddraw.play;

import android.graphics.PointF;

public class PointBuffer {
	byte[] points;
	
	public PointBuffer(int size){
		points = new byte[8 * size];//4byte = float
	}
	public PointF getPoint(int ndx){
		return new PointF(
				ByteUtils.readFloat(points, ndx * 8),
				ByteUtils.readFloat(points, ndx * 8 + 4)
				);
	}
	public void setPoint(int ndx, PointF point){
		ByteUtils.writeFloat(points, ndx * 8, point.x);
		ByteUtils.writeFloat(points, ndx * 8 + 4, point.y);
	}
	public void setPoint(int ndx, float x, float y){
		ByteUtils.writeFloat(points, ndx * 8, x);
		ByteUtils.writeFloat(points, ndx * 8 + 4, y);
	}	
	public int count(){
		return points.length / 8;
	}
	public int byteCount(){
		return points.length;
	}	
	public void writeTo(byte[] drawings, int start){
		for(int ndx = 0; ndx < points.length; ndx++)
			drawings[start + ndx] = points[ndx];
	}
	/**
	 * The source must hold byteCount bytes from start, or the copy runs past the end and throws.
	 */
	public void readFrom(byte[] drawings, int start){
		for(int ndx = 0; ndx < points.length; ndx++)
			points[ndx] = drawings[start + ndx];
	}
}
