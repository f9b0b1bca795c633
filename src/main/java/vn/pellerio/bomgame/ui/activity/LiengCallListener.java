/*
 * Callback for reporting a money amount at a given position.
 */
package vn.pellerio.bomgame.ui.activity;

public  interface LiengCallListener{
    public void onLiengCallListener(int position, long money);
}
