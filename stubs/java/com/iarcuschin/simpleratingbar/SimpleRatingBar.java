// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar): five stars drawn as shapes, the
// rated part filled in the star colour; a touch sets a whole-star rating; every change of the
// rating, by touch or by setRating, is reported to the OnRatingBarChangeListener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int NUMBER_OF_STARS = 5;
    private static final int EMPTY_COLOR = Color.LTGRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private int starBackgroundColor = 0xFFFFB300;
    private OnRatingBarChangeListener listener;

    /**
     * In this stub, only View reads attrs, so srb_ layout attributes such as the number of stars
     * or the star colours have no effect; the library applies them.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    public int getStarBackgroundColor() {
        return starBackgroundColor;
    }

    public void setStarBackgroundColor(int starBackgroundColor) {
        this.starBackgroundColor = starBackgroundColor;
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private void changeRating(float value, boolean fromUser) {
        rating = Math.max(0f, Math.min(NUMBER_OF_STARS, value));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * NUMBER_OF_STARS, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float starWidth = getWidth() / (float) NUMBER_OF_STARS;
            changeRating((float) Math.ceil(event.getX() / starWidth), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) NUMBER_OF_STARS, getHeight());
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = i * size;
            buildStar(left, size);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * filled, size);
                paint.setColor(starBackgroundColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star inside the square at left, with the given side. */
    private void buildStar(float left, float size) {
        star.reset();
        float centerX = left + size / 2f;
        float centerY = size / 2f;
        float outer = size * 0.45f;
        float inner = outer * 0.4f;
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float radius = point % 2 == 0 ? outer : inner;
            float x = centerX + (float) (radius * Math.cos(angle));
            float y = centerY + (float) (radius * Math.sin(angle));
            if (point == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
