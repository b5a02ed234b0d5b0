/*
 * Base for the game's layout activity. onCreate(Bundle, int) stores the app id and sets up the
 * GameHelper before AndEngine's own onCreate, then shows the loader, which onGameCreated hides
 * once the engine has made the game. onSetContentView builds the side menu from the subclass's
 * header and keyed item array, and sends each click to onSideMenuItemClicked by key before adding
 * the banner. The interstitial overloads form a chain: a counted trigger, then a UI-thread check,
 * then loading an ad that shows itself once it has loaded. The rate-us dialog reports each answer
 * as a broadcast limited to this package.
 */
package com.rennenia.applib.andengine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.rennenia.applib.logic.AppLibConfig;
import com.rennenia.applib.logic.Settings;
import com.rennenia.applib.sidemenu.ApplibSideMenuHeader;
import com.rennenia.applib.sidemenu.ApplibSideMenuItem;
import com.rennenia.games.basegameutils.GameHelper;
import com.rennenia.maze.R;
import com.rennenia.maze.adapters.NavigationDrawerAdapter;

/**
 * An AndEngine layout activity with the library's parts: the loader shown while the game is
 * created, the side menu, the banner, back-press-again, rate us, Play Games sign-in and
 * interstitial ads.
 */
public abstract class LayoutGameActivity extends org.andengine.ui.activity.LayoutGameActivity
		implements GameHelper.GameHelperListener {
	/**
	 * Milliseconds, compared with the gap between two System.currentTimeMillis readings in
	 * onBackPressed.
	 */
	private static final long BACK_PRESS_INTERVAL = 2000;

	/**
	 * Null until onCreate(Bundle, int) runs, so the Play Games getters below must not be called
	 * before it.
	 */
	private GameHelper mHelper;
	private ListView mSideMenu;
	/**
	 * The adapter is given this same array, so addSideMenuItem and removeSideMenuItem only need to
	 * call notifyDataSetChanged to update the list.
	 */
	private SparseArray<ApplibSideMenuItem> mSideMenuItems;
	private NavigationDrawerAdapter mSideMenuAdapter;
	/**
	 * While true, openSideMenu does nothing; closeSideMenu still works.
	 */
	private boolean mSideMenuLocked;
	/**
	 * Starts at 0, so the first back press is always more than the interval after it and only
	 * shows the message.
	 */
	private long mBackPressedTime;

	/**
	 * The app id and GameHelper are ready before super.onCreate starts AndEngine's setup;
	 * showLoader runs last and stays up until onGameCreated calls hideLoader.
	 */
	protected void onCreate(Bundle pSavedInstanceState, int appId) {
		AppLibConfig.appId = appId;
		mHelper = new GameHelper(this);
		mHelper.setup(this);
		super.onCreate(pSavedInstanceState);
		showLoader();
	}

	protected abstract void showLoader();

	protected abstract void hideLoader();

	@Override
	public void onGameCreated() {
		// The engine's own work finishes first, and only then does the loader go away.
		super.onGameCreated();
		hideLoader();
	}

	@Override
	protected void onSetContentView() {
		// The layout must be set before the findViewById calls below, or they would find no views.
		super.onSetContentView();
		mSideMenu = (ListView) findViewById(R.id.applib_side_menu_list);
		ApplibSideMenuHeader header = onCreateSideMenuHeader();
		// Inflating against the list but not attaching it gives the header ListView layout params;
		// addHeaderView attaches it further down.
		View headerView = LayoutInflater.from(this).inflate(R.layout.applib_side_menu_header, mSideMenu, false);
		headerView.setBackgroundColor(header.backgroundColor);
		((ImageView) headerView.findViewById(R.id.applib_side_menu_header_icon)).setImageResource(header.icon);
		TextView title = (TextView) headerView.findViewById(R.id.applib_side_menu_header_title);
		title.setText(header.title);
		title.setTextColor(header.textColor);
		// Not selectable, so the header can't be clicked. It takes position 0, which moves every
		// item down one row; this is why the listener below uses the id and not the position.
		mSideMenu.addHeaderView(headerView, null, false);

		mSideMenuItems = onCreateSideMenuList();
		mSideMenuAdapter = new NavigationDrawerAdapter(this, mSideMenuItems);
		mSideMenu.setAdapter(mSideMenuAdapter);
		mSideMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's item id is the item's key.
				onSideMenuItemClicked((int) id);
			}
		});
		// The banner is set up once, here, and does not follow later changes in connectivity.
		initBanner();
	}

	/**
	 * Online: an AdMob smart banner is added and loaded. Offline: a static image from
	 * getBannerResID is added, unless hideBannerOffline returns true, in which case the layout
	 * stays empty.
	 */
	private void initBanner() {
		ViewGroup bannerLayout = (ViewGroup) findViewById(R.id.applib_banner_layout);
		if (Settings.isOnline(this)) {
			AdView adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.applib_admob_unit_id));
			adView.setAdSize(AdSize.SMART_BANNER);
			bannerLayout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		} else if (!hideBannerOffline()) {
			ImageView banner = new ImageView(this);
			banner.setImageResource(getBannerResID());
			bannerLayout.addView(banner);
		}
	}

	protected abstract int getBannerResID();

	/**
	 * The default false means an offline device shows the static banner image.
	 */
	protected boolean hideBannerOffline() {
		return false;
	}

	// SIDE MENU
	protected abstract ApplibSideMenuHeader onCreateSideMenuHeader();

	/**
	 * Settings (1000) and About us (1400); subclasses add their own items.
	 */
	protected SparseArray<ApplibSideMenuItem> onCreateSideMenuList() {
		// SparseArray keeps its keys sorted, so a key sets both the row order and the id passed to
		// onSideMenuItemClicked; for example, a subclass item keyed 1200 appears between Settings
		// and About us.
		SparseArray<ApplibSideMenuItem> items = new SparseArray<ApplibSideMenuItem>();
		items.put(1000, createBasicItem(R.drawable.applib_ic_settings, R.string.applib_sidemenu_settings_button, true));
		items.put(1400, createBasicItem(R.drawable.applib_ic_about_us, R.string.applib_sidemenu_about_us_button, false));
		return items;
	}

	/**
	 * The default only closes the menu; an override that calls super keeps that behaviour.
	 */
	protected void onSideMenuItemClicked(int id) {
		closeSideMenu();
	}

	/**
	 * separatorBelow replaces the builder's default of true either way.
	 */
	protected ApplibSideMenuItem createBasicItem(int icon, int title, boolean separatorBelow) {
		return new ApplibSideMenuItem.Builder(this, icon, title).setHasSeparatorBelow(separatorBelow).build();
	}

	protected void addSideMenuItem(int id, ApplibSideMenuItem item) {
		// Putting an item under a key that already exists replaces that row instead of adding a
		// new one.
		mSideMenuItems.put(id, item);
		mSideMenuAdapter.notifyDataSetChanged();
	}

	protected void removeSideMenuItem(int id) {
		// A key that isn't present leaves the array as it was, but the list is still notified.
		mSideMenuItems.remove(id);
		mSideMenuAdapter.notifyDataSetChanged();
	}

	protected void openSideMenu() {
		if (!mSideMenuLocked) {
			mSideMenu.setVisibility(View.VISIBLE);
		}
	}

	protected void closeSideMenu() {
		mSideMenu.setVisibility(View.GONE);
	}

	protected void lockSideMenu() {
		// Closing the menu here means locking it never leaves it open.
		mSideMenuLocked = true;
		closeSideMenu();
	}

	protected void unlockSideMenu() {
		// Unlocking does not reopen the menu; openSideMenu has to be called again.
		mSideMenuLocked = false;
	}

	// BACK
	protected boolean showBackPressAgainMessage() {
		return false;
	}

	/**
	 * With the message on, the first press only asks, and a second press within two seconds
	 * leaves.
	 */
	@Override
	public void onBackPressed() {
		// Example with the message on: a press at 10000 ms finds a gap above 2000, so it stores
		// 10000, shows the toast and returns. A press at 11500 has a gap of 1500, so it leaves. A
		// gap of exactly 2000 also leaves.
		if (showBackPressAgainMessage() && System.currentTimeMillis() - mBackPressedTime > BACK_PRESS_INTERVAL) {
			mBackPressedTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.applib_back_press_again, Toast.LENGTH_SHORT).show();
			return;
		}
		super.onBackPressed();
	}

	// RATE US
	protected boolean isRateUsAlertEnabled() {
		// Enabled by default; a subclass can override this to return false.
		return true;
	}

	/**
	 * Each answer is broadcast to this app; Rate also opens the store page.
	 */
	protected void rateUs() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.applib_rate_us_title)
				.setMessage(R.string.applib_rate_us_message)
				.setPositiveButton(R.string.applib_rate_us_rate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The broadcast is sent before the store page opens, so the receiver
						// learns about the rating even though this activity is about to be
						// covered.
						sendRateUsBroadcast("broadcast_rate_us_rated_clicked");
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.applib_google_play_link))));
					}
				})
				.setNeutralButton(R.string.applib_rate_us_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendRateUsBroadcast("broadcast_rate_us_cancel_clicked");
					}
				})
				.setNegativeButton(R.string.applib_rate_us_not_really, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendRateUsBroadcast("broadcast_rate_us_low_rate_clicked");
					}
				})
				.show();
	}

	private void sendRateUsBroadcast(String action) {
		// setPackage limits delivery to receivers in this app's own package.
		sendBroadcast(new Intent(action).setPackage(getPackageName()));
	}

	public String appName() {
		return getString(R.string.app_name);
	}

	// PLAY GAMES
	public boolean isSignedIn() {
		// These Play Games methods pass straight through to the helper made in onCreate.
		return mHelper.isSignedIn();
	}

	public GameHelper getGameHelper() {
		return mHelper;
	}

	public GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	public void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}

	// INTERSTITIAL
	/**
	 * Asks for an ad from any thread; the game moves the call onto the UI thread.
	 */
	public abstract boolean interstitial();

	/**
	 * The counted variant a subclass must provide; the three-argument overload below does the
	 * counting.
	 */
	public abstract boolean interstitial(int afterWhichTime, String triggerName);

	/**
	 * Counts the calls of triggerName; past afterWhichTime calls each one asks for an ad.
	 */
	public boolean interstitial(int afterWhichTime, String triggerName, boolean onUiThread) {
		// The count is kept under triggerName in the library's preferences and is saved on every
		// call, even one that asks for no ad.
		SharedPreferences prefs = Settings.getPrefs(this);
		int count = prefs.getInt(triggerName, 0) + 1;
		prefs.edit().putInt(triggerName, count).apply();
		// Example with afterWhichTime 3: calls 1 to 3 store 1 to 3 and return false without
		// asking; call 4 stores 4, and 4 > 3 leads to the request. The && stops before the request
		// until the count has passed the limit.
		return count > afterWhichTime && interstitial(onUiThread);
	}

	/**
	 * Loads an interstitial and shows it once loaded, unless premium, ad-blocked or offline; off
	 * the UI thread the call is moved onto it.
	 */
	public boolean interstitial(boolean onUiThread) {
		// Off the UI thread, the subclass's interstitial() decides the result, and that result is
		// returned as is.
		if (!onUiThread) {
			return interstitial();
		}
		// Any of these three cases ends the call with false and sends no ad request.
		if (Settings.isPremiumVersion(this) || Settings.isAdBlocked(this) || !Settings.isOnline(this)) {
			return false;
		}
		// A new ad is made for each call; it is final so the listener can show it.
		final InterstitialAd ad = new InterstitialAd(this);
		ad.setAdUnitId(getString(R.string.applib_admob_interstitial_unit_id));
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The ad shows as soon as it loads, with no further check at that moment.
				ad.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failure is only logged; the caller has already been told true.
				AppLibConfig.logWarn("FAILED TO LOAD INTERSTITIAL: " + errorCode);
			}
		});
		ad.loadAd(new AdRequest.Builder().build());
		// True means a request was sent, not that an ad was shown.
		return true;
	}
}
