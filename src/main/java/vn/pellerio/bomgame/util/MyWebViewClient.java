/*
 * Shows a progress dialog while a WebView page loads and, once the page has loaded, runs a script
 * in it that hides the element with id header-home.
 */
package vn.pellerio.bomgame.util;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
	private WebView webview;
	private ProgressDialog progress;
	
	public MyWebViewClient(WebView wv,ProgressDialog p) {
		// Only this constructor enables JavaScript, which the javascript: URL loaded in
		// onPageFinished needs.
		wv.getSettings().setJavaScriptEnabled(true);
		webview = wv;
		progress=p;
	}
	public MyWebViewClient(WebView wv) {
		
		webview = wv;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The one-argument constructor leaves progress null, so no dialog is shown or dismissed.
		if(progress!=null){
			progress.setMessage("Đang xử...");
			progress.show();
		}
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		if(progress!=null)
			progress.dismiss();
		try {
			Thread.sleep(10);
		} catch (Exception e) {
		}
		webview.loadUrl("javascript:(function() { document.getElementById('header-home').style.display=\"none\";})()");
		
	}
}
