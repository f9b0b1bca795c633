package vn.pellerio.bomgame.game;

/**
 * Callbacks for the four stages of a game: start, resume, pause and stop.
 */
public interface GameListener {
	public void onGameStart();
	public void onGameResume();
	public void onGamePause();
	public void onGameStop();
}
