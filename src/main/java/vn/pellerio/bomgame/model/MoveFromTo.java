package vn.pellerio.bomgame.model;

/**
 * One chess move: from (column, row) to (column, row).
 */
public class MoveFromTo {
    /**
     * Coordinates are not checked; a new move reads 0,0 to 0,0.
     */
    public int fromCol;
    public int fromRow;
    public int toCol;
    public int toRow;
}
