package com.amnix.materiallockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the pattern lock view library: a 3x3 grid of dots joined by touch. The listener
 * hears a() when a pattern starts, b() when it is cleared, and a(cells, digits) when the finger
 * lifts, with one digit 1-9 per cell (row by row). In stealth mode the drawn path is not shown.
 */
public class MaterialLockView extends View {

    private final List<g> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private o listener;
    private j displayMode = j.Correct;
    private boolean stealthMode;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(o listener) {
        this.listener = listener;
    }

    public void setInStealthMode(boolean stealthMode) {
        this.stealthMode = stealthMode;
        invalidate();
    }

    public void setDisplayMode(j displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /** Clears the pattern. */
    public void a() {
        pattern.clear();
        displayMode = j.Correct;
        invalidate();
        if (listener != null)
            listener.b();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                displayMode = j.Correct;
                addCellAt(event.getX(), event.getY());
                if (listener != null)
                    listener.a();
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder digits = new StringBuilder();
                for (g cell : pattern)
                    digits.append(cell.row * 3 + cell.column + 1);
                if (listener != null)
                    listener.a(new ArrayList<>(pattern), digits.toString());
                break;
        }
        invalidate();
        return true;
    }

    // A cell counts once the finger is within a third of a cell of its centre.
    private void addCellAt(float x, float y) {
        float width = getWidth() / 3f, height = getHeight() / 3f;
        int column = (int) (x / width), row = (int) (y / height);
        if (x < 0 || y < 0 || column > 2 || row > 2)
            return;
        float dx = x - (column + 0.5f) * width, dy = y - (row + 0.5f) * height;
        if (dx * dx + dy * dy > width * height / 9)
            return;
        for (g cell : pattern)
            if (cell.row == row && cell.column == column)
                return;
        pattern.add(new g(row, column));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f, height = getHeight() / 3f;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 9; i++)
            canvas.drawCircle((i % 3 + 0.5f) * width, (i / 3 + 0.5f) * height, width / 10, paint);
        if (stealthMode)
            return;
        paint.setColor(displayMode == j.Wrong ? Color.RED : Color.BLUE);
        g previous = null;
        for (g cell : pattern) {
            float cx = (cell.column + 0.5f) * width, cy = (cell.row + 0.5f) * height;
            canvas.drawCircle(cx, cy, width / 6, paint);
            if (previous != null)
                canvas.drawLine((previous.column + 0.5f) * width, (previous.row + 0.5f) * height, cx, cy, paint);
            previous = cell;
        }
    }
}
