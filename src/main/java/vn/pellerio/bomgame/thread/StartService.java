/*
 * Holds the credentials, mode and optional registration or login details for one login or
 * registration attempt, and runs itself as a Runnable on a new background thread. The setters only
 * store values, so they must be called before start() for run() to see them.
 */
package vn.pellerio.bomgame.thread;

import android.content.Context;

public class StartService  implements Runnable {
	public static final int LOGIN = 0;
	public static final int REGIST = 1;
	
	/**
	 * Defaults to LOGIN, but the constructor always overwrites it with the mode passed in; LOGIN
	 * and REGIST are the two values declared for it.
	 */
	private int mode = LOGIN;
	
	private String user;
	private String pass;
	private String email;
	private String phone;
	private String fullName;
	public boolean facebookLogin;
	private int loginType;	
	Context context;
	public StartService(Context context, String user, String pass, int mode) {
		this.user = user;
		this.pass = pass;
		this.mode = mode;
		this.context = context;
	}
	
	public void setRegistInfo(String email, String phone){
		this.email = email;
		this.phone = phone;
	}
	
	public void setFacebookLogin(boolean mFacebookLogin){
		this.facebookLogin = mFacebookLogin;
	}
	
	public void setLoginType(int type){
		this.loginType = type;
	}
	
	public void setFullName(String name){
		this.fullName = name;
	}

	@Override
	public void run() {
	}

	/**
	 * Each call creates and starts a fresh Thread over this same object, so calling it twice runs
	 * run() twice at once against the same fields.
	 */
	public void start(){
		Thread t = new Thread(this);
		t.start();
	}
}
