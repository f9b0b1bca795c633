/*
 * Declares a class with no fields or methods.
 */
package vn.pellerio.bomgame.model;

public class CoTuongPiece {
}
