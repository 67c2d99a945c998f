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
 * hears onPatternStart() when a pattern starts, onPatternCleared() when it is cleared, and
 * onPatternDetected(cells, digits) when the finger lifts, with one digit 1-9 per cell (row by row).
 * In stealth mode the drawn path is not shown.
 */
public class MaterialLockView extends View {

    /**
     * A cell's row and column in the 3x3 grid.
     */
    public static class Cell {

        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Correct draws the path in the normal colour, Wrong in red.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * Each callback does nothing until overridden.
     */
    public static abstract class OnPatternListener {

        public void onPatternStart() {
        }

        public void onPatternCleared() {
        }

        public void onPatternDetected(List<Cell> pattern, String simplePattern) {
        }
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean stealthMode;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setInStealthMode(boolean stealthMode) {
        this.stealthMode = stealthMode;
        invalidate();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /** Clears the pattern. */
    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
        if (listener != null)
            listener.onPatternCleared();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                displayMode = DisplayMode.Correct;
                addCellAt(event.getX(), event.getY());
                if (listener != null)
                    listener.onPatternStart();
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder digits = new StringBuilder();
                for (Cell cell : pattern)
                    digits.append(cell.row * 3 + cell.column + 1);
                if (listener != null)
                    listener.onPatternDetected(new ArrayList<>(pattern), digits.toString());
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
        for (Cell cell : pattern)
            if (cell.row == row && cell.column == column)
                return;
        pattern.add(new Cell(row, column));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f, height = getHeight() / 3f;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 9; i++)
            canvas.drawCircle((i % 3 + 0.5f) * width, (i / 3 + 0.5f) * height, width / 10, paint);
        if (stealthMode)
            return;
        paint.setColor(displayMode == DisplayMode.Wrong ? Color.RED : Color.BLUE);
        Cell previous = null;
        for (Cell cell : pattern) {
            float cx = (cell.column + 0.5f) * width, cy = (cell.row + 0.5f) * height;
            canvas.drawCircle(cx, cy, width / 6, paint);
            if (previous != null)
                canvas.drawLine((previous.column + 0.5f) * width, (previous.row + 0.5f) * height, cx, cy, paint);
            previous = cell;
        }
    }
}
