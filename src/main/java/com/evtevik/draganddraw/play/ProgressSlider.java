/*
 * A horizontal slider widget that holds an integer value in a min to max range. It draws the value
 * as a thumb on a gradient track, with the value and a percent sign as text, and reports each
 * change to a ZoomCallback. Touches go to a SliderTouchListener installed by the constructor,
 * which computes a value and calls setValue.
 */
package com.evtevik.draganddraw.play;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;
import app.screen.Widget;
import com.evtevik.p.draganddraw.cutie.DrawStyles;

public class ProgressSlider extends TextWidget {
    Paint trackPaint;
    Paint thumbPaint;
    ZoomCallback listener;
    int min;
    int max;
    int value;
    int padding;
    String label;

    public ProgressSlider(GameView owner, float width, float height, int _min, int _max, int _val, int _pad, ZoomCallback callback) {
        super(owner, width, height);

        max = _max;
        min = _min;
        padding = _pad;
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        LinearGradient lg = new LinearGradient(0,height/4,0,(3*height)/4,0xffebebeb, 0xff799bbb, Shader.TileMode.CLAMP);
        trackPaint.setShader(lg);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        LinearGradient lg2 = new LinearGradient(0,height/4,0,(3*height)/4,0xff345e5a, 0xff2a3b38, Shader.TileMode.CLAMP);
        thumbPaint.setShader(lg2);

        // This runs before listener is assigned, so the starting value sets the label without an
        // onZoomSet call.
        setValue(this, _val);
        listener = callback;
        setHasHandler(true);
        setTouchHandler(new SliderTouchListener(this));
    }
    public void setValue(Widget owner, int val){
        value = val;
        label = Integer.toString(value);
        if(listener != null){
            listener.onZoomSet(owner, val);
        }
    }
    public int getValue(){
        return value;
    }
    @Override
    public void draw(Canvas _cvs) {
        int w = (int) getWidth();
        int h = (int) getHeight();
        // The track fills the middle half of the height, from h/4 to 3h/4, matching the span of
        // the gradient.
        RectF roundedRect = new RectF(0,h/4,w,(3*h)/4);

        _cvs.drawRoundRect(roundedRect, h/4, h/4, trackPaint);
        // thumb position: value mapped from [min, max] onto the widget width
        int leftPos= (int)((float)w*(value - min)/(max - min));
        RectF slideRect = new RectF(leftPos - 4, h/6, leftPos + 4,(5*h)/6);

        _cvs.drawRoundRect(slideRect, h/12, h/12, thumbPaint);
        Marker m = DrawStyles.defaultStyle;
        m.index = 0xff000000;
        m.color = 0xffffffff;
        drawText(_cvs, value + "%", m, 0.5f);
    }
}
