/*
 * Declares an empty public class with no fields or methods.
 */
package vn.pellerio.bomgame.manager;

public class GameManager {

}
