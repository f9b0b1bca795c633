/*
 * Callback interface declaring four event methods for an implementer to receive.
 */
package vn.pellerio.bomgame.listener;

public interface TienLenMienNamListener {

    void onRejectTurn(int sender_id);

    void onNewTurn(boolean new_turn);

    void onPerfectType(String perfect_type);

    void onActionFight(int type);

}
