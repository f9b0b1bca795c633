/*
 * Plays one raw audio resource through a MediaPlayer that is created, configured and started on an
 * AsyncTask background thread once executed; pause and stop then act on that same player.
 */
package vn.pellerio.bomgame.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import vn.pellerio.bomgame.session.GameConfigSession;

public class MusicService extends AsyncTask<String, String, String>{

	MediaPlayer player;
	private Context context;
	boolean isLooping=false;
	private int raw;
	@Override
	protected String doInBackground(String... arg0) {
		
		init();
		start();
		return null;
	}
	public void init(){
		try {
			// Dividing by 100 maps the setting to a gain, so a setting of 50 gives 0.5f on both
			// channels.
			float volume = (GameConfigSession.getInstance().getMusicVolume() * 1.f) / 100;
			
			player =MediaPlayer.create(context, raw);
			player.setLooping(isLooping);
			player.setVolume(volume, volume);
		} catch (Exception e) {
		}
		
		
	}
	public void start(){
		try {
			player.start();
		} catch (Exception e) {
		}
		
	}
	public void pause(){
		
		try {
			player.pause();
		} catch (Exception e) {
		}
	}
	public int getRaw(){
		return raw;
	}
	public boolean isPlaying(){
		return player.isPlaying();
	}
	public void stop(){
		try {
			player.stop();
			// After release this player cannot start again, so a new instance must be created and
			// executed.
			player.release();
		} catch (Exception e) {
		}
		
	}
	public MusicService(Context context,int raw,boolean isLooping) {
		this.context=context;
		this.isLooping=isLooping;
		this.raw=raw;	
	}
	

}
