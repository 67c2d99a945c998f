package com.amnix.materiallockview;

/**
 * Replacement for the pattern lock view library's cell: its row and column in the 3x3 grid.
 */
public class g {

    final int row;
    final int column;

    g(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
