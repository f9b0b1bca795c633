/*
 * Application class that runs once per process before any activity. It installs MultiDex, sets up
 * ACRA crash reporting, configures the global Universal Image Loader instance and keeps the base
 * context in a static field. getDefaultDisplayImageOptionsBuilder gives callers a common starting
 * point for image display options, and getAppContext exposes the stored context, which is null
 * until onCreate has run.
 */
package vn.pellerio.bomgame.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import ivip.com.pa5.R;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA posts each crash report to the form URI and shows R.string.crash as a toast; only the
 * listed fields are sent (version code and name, Android version, phone model, stack trace and
 * logcat).
 */
@ReportsCrashes(formUri = "http://203.0.113.10:8080/CrashReport", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash, customReportContent = {
		ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME,
		ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL,
		ReportField.STACK_TRACE, ReportField.LOGCAT })
public class GameApplication extends Application {
	private static Context appContext = null;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so that classes in secondary dex files
		// can load.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getBaseContext();
		ACRA.init(this);

		// Loader threads run at priority 3 (5 minus 2), below normal work. LIFO serves the latest
		// requests first, the memory cache is 2 MiB (2,097,152 bytes), the disk cache is 50 MiB,
		// and disk file names are MD5 hashes of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024).build();
		// The loader must be initialised before any display call, which is why this happens in
		// onCreate.
		ImageLoader.getInstance().init(config);
	}

	public static final DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();

		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving decoded bitmap memory
		// at the cost of alpha.
		optionsBuilder.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565);

		// Added for compatibility of Android API levels below 14.
		if (Build.VERSION.SDK_INT < 14) {
			optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		}

		return optionsBuilder;
	}

	public static final Context getAppContext() {
		return appContext;
	}

}
