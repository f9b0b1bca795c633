package vn.pellerio.bomgame.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

/**
 * General helpers: money text, service intents, pixel sizes and bitmaps.
 */
public class Utility {

	/**
	 * Money text shown on the screens, with a dot between each group of three digits, as
	 * Vietnamese text writes it: 1500000 gives "1.500.000". DecimalFormat is not thread-safe, so
	 * each call makes its own.
	 */
	public static String convertMoney(long money) {
		// Starts from the default locale's symbols, then forces the grouping separator and minus
		// sign, so those two do not depend on the device's locale; -1500 gives "-1.500".
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setGroupingSeparator('.');
		symbols.setMinusSign('-');
		return new DecimalFormat("#,##0", symbols).format(money);
	}

	/**
	 * Prices in the same grouped form as convertMoney, e.g. 20000 gives "20.000".
	 */
	public static String standardMoney(long money) {
		return convertMoney(money);
	}

	/**
	 * An explicit copy of intent for startService. An intent that already names its component is
	 * copied as it is. Otherwise the component is the one service of this app that answers the
	 * intent; when no single service does, the copy is limited to this app's package.
	 */
	public static Intent createExplicitFromImplicitIntent(Context context, Intent intent) {
		// The copy keeps the action, data, extras and flags; the intent passed in is not changed.
		Intent explicitIntent = new Intent(intent);
		if (intent.getComponent() != null) {
			return explicitIntent;
		}
		// The package is set before the query, so only this app's services are matched.
		explicitIntent.setPackage(context.getPackageName());
		List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(explicitIntent, 0);
		if (resolveInfo != null && resolveInfo.size() == 1) {
			ResolveInfo serviceInfo = resolveInfo.get(0);
			explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName,
					serviceInfo.serviceInfo.name));
		}
		return explicitIntent;
	}

	/**
	 * dp to pixels on the device's density, e.g. 4 dp at density 2 gives 8.
	 */
	public static float dpToPx(Context context, float dp) {
		// Not rounded: 3 dp at density 1.5 gives 4.5.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Draws the drawable into a new bitmap of its intrinsic size times scale (at least 1 pixel
	 * each way), e.g. a 100x140 card at 0.7 gives 70x98.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, float scale) {
		// A drawable with no intrinsic size (-1), or a very small scale, still gives a 1x1 bitmap:
		// -1 * 0.7 rounds to -1, and max makes it 1.
		int width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
		int height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// setBounds changes the drawable itself, which keeps these bounds after the call.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Width and height, at 0 and 1, that the view wants for its current content, measured
	 * without limits.
	 */
	public static int[] getSizeView(View view) {
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// The measured size is kept in the view until its next measure, which a later layout does
		// with the parent's limits.
		view.measure(unspecified, unspecified);
		return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
	}

	/**
	 * Asks the VM to collect garbage and logs the heap use under tag.
	 */
	public static void freeMem(String tag) {
		Runtime runtime = Runtime.getRuntime();
		// gc() is only a request. The figures are taken after it returns, in KB of 1024 bytes.
		runtime.gc();
		long used = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
		Log.d(tag, "heap used " + used + " KB of " + runtime.maxMemory() / 1024 + " KB");
	}
}
