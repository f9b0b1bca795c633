package vn.pellerio.bomgame.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import vn.pellerio.bomgame.session.GameConfigSession;
import vn.pellerio.ivip.IMediaPlaybackService;

/**
 * Plays the looping background music from a raw resource. MusicUtils starts and binds it, and
 * MusicSession drives it through the IMediaPlaybackService binder.
 */
public class MediaPlaybackService extends Service {

	private MediaPlayer mPlayer;
	private int mResId;
	/**
	 * Made with the service; every bind returns this same stub.
	 */
	private final IBinder mBinder = new ServiceStub();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		if (mPlayer != null) {
			// Frees the native player. The field is nulled so a later play or pause does nothing.
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * The track already open is kept, so each screen that binds again does not restart it.
	 */
	public void openFile(int resId) {
		if (mPlayer != null && mResId == resId) {
			return;
		}
		if (mPlayer != null) {
			// The old player is released before the new one is made, so two tracks never play at
			// once.
			mPlayer.release();
		}
		mResId = resId;
		// Null when the resource cannot be played; play and pause then do nothing.
		mPlayer = MediaPlayer.create(this, resId);
		if (mPlayer != null) {
			mPlayer.setLooping(true);
		}
	}

	/**
	 * Config volume is 0..100 and MediaPlayer wants 0..1; it is read on every play, so a changed
	 * setting applies the next time a screen starts the music.
	 */
	public void play() {
		if (mPlayer != null) {
			// For example, 50 gives 0.5 on both channels. Multiplying by 1.f keeps the division
			// from being integer.
			float volume = (GameConfigSession.getInstance().getMusicVolume() * 1.f) / 100;
			mPlayer.setVolume(volume, volume);
			mPlayer.start();
		}
	}

	public void pause() {
		// The isPlaying check means pause is only called on a player that is playing.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	private class ServiceStub extends IMediaPlaybackService.Stub {
		@Override
		public void openFile(int resId) {
			MediaPlaybackService.this.openFile(resId);
		}

		@Override
		public void play() {
			MediaPlaybackService.this.play();
		}

		@Override
		public void pause() {
			MediaPlaybackService.this.pause();
		}

		@Override
		public boolean isPlaying() {
			return MediaPlaybackService.this.isPlaying();
		}
	}
}
