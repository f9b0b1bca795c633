/*
 * Callback through which a single pot amount reaches the action fragment.
 */
package vn.pellerio.bomgame.ui.fragment.xocdia;

public interface XocDiaCallListener {
	public void onXocDiaCallListener(int piece, long money);

}
