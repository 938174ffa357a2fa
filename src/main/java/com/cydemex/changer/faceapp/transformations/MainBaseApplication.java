/*
 * Application entry point that stores itself in a static field, hands the base context to
 * SingletonHelper, starts an online config download and installs a new VM strict-mode policy on
 * API 24 and up. The downloaded JSON is cached in preferences and parsed into the shared online
 * config. Depending on string checks and config flags, openWarning then launches WarningActivity
 * with an isDead extra. openWarning relies on the activity stored through setCurrentActivity for
 * its transition animation.
 */
package com.cydemex.changer.faceapp.transformations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.cydemex.changer.faceapp.transformations.activities.WarningActivity;
import com.cydemex.changer.faceapp.transformations.helpers.PreferenceHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.utils.Constants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MainBaseApplication extends MultiDexApplication {
	private boolean isLoading;
	private static MainBaseApplication application;
	private Activity mCurrentActivity = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before the next-but-one line, which reaches loadOnlineConfig through
		// getInstance and would otherwise get null.
		application = this;
		SingletonHelper.getInstance().context = getBaseContext();
		getInstance().loadOnlineConfig();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			builder.detectFileUriExposure();
			StrictMode.setVmPolicy(builder.build());
		}
		try {
			// Any exception from these checks, such as an unresolvable resource, is swallowed so
			// that startup continues.
			if (!BuildConfig.CONFIG_ONLINE_URL.contains(getString(R.string.url_check))) {
				openWarning(true);

			} else if (!BuildConfig.CONFIG_ONLINE_URL.contains(getString(R.string.xpart))) {
				openWarning(true);
			}
		} catch (Exception e) {

		}

	}

	public static MainBaseApplication getInstance() {
		return application;
	}

	public void loadOnlineConfig() {
		// isLoading stops overlapping downloads and is cleared at the end of both response
		// callbacks.
		if (isLoading) return;
		else {
			try {
				isLoading = true;
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(BuildConfig.CONFIG_ONLINE_URL, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							// The body is decoded as UTF-8 and saved before parsing, so the raw
							// text persists even if parsing throws.
							String str = new String(responseBody, "UTF-8");
							PreferenceHelper.saveString(getApplicationContext(), Constants.TBA_ONLINE_SAVED, str);
							SingletonHelper.getInstance().getOnlineConfig().loadDataFromJson(str, true);
							if (!getRequestURI().toString().contains(getString(R.string.xxx))) {
								openWarning(true);
							} else {
								// Once the request URI check passes, a banned-app flag or an
								// unofficial count above 0 opens the warning with isDead false.
								if (SingletonHelper.getInstance().getOnlineConfig().isBannedApp() || (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getUnofficial() > 0)) {
									openWarning(false);
								}
							}

						} catch (NoClassDefFoundError | Exception ex) {

						}

						isLoading = false;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						isLoading = false;
					}
				});
			} catch (Exception ex) {
				Log.e("TAG", ex.getMessage());
			}

		}

	}

	public Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	public void setCurrentActivity(Activity mCurrentActivity) {
		this.mCurrentActivity = mCurrentActivity;
	}

	public void openWarning(boolean isDead) {
		try {
			// Any warning activity stored in SingletonHelper is finished first; if that call
			// fails, the exception is ignored.
			SingletonHelper.getInstance().activityWarning.finish();
		} catch (Exception ex) {
		}
		try {
			Intent intent = new Intent(getBaseContext(), WarningActivity.class);
			intent.putExtra("isDead", isDead);
			startActivity(intent);
			// If no current activity has been set, this throws after the warning activity has
			// already been started, and the exception is swallowed.
			getCurrentActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} catch (Exception ex) {
		}

	}

	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);


	}
}
