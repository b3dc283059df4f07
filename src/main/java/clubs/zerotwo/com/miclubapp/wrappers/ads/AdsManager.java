/*
 * Rotates banner ads in one ImageView. The constructor turns the refresh time into milliseconds
 * and makes the container open the current ad when tapped. setupAds(i) shows ad i and starts a
 * CountDownTimer whose finish calls setupAds with the next index, wrapping to 0. Rotation
 * continues until the activity is finishing. Tapping logs analytics and opens the ad's URL with
 * ACTION_VIEW.
 */
package clubs.zerotwo.com.miclubapp.wrappers.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdsManager {
	
	/**
	 * Milliseconds; zero or negative disables rotation.
	 */
	int timeRefresh = 0;
	Activity activity;
	ImageView adImage;
	ProgressBar progressAdImage;
	DisplayImageOptions options;
	CountDownTimer currentcountDownTimer;
	List<ClubAdv> adsList;
	String position;
	String time;
	ClubAdv advCurrent;
	ViewGroup adImageParent;

	public AdsManager(Activity activity, ImageView adImage, ProgressBar progressAdImage, DisplayImageOptions options, List<ClubAdv> adsList, String time,
			ViewGroup adImageParent, String position) {
		super();
		this.activity = activity;
		this.adImage = adImage;
		this.progressAdImage = progressAdImage;
		this.options = options;
		this.adsList = adsList;
		this.adImageParent = adImageParent;
		this.time = time;
		this.position = position;
		
		try {
			// Seconds to milliseconds: "15" gives 15000, and "0" gives 0, which stops rotation.
			// Null or non-numeric text throws and falls back to 30000.
			timeRefresh = Integer.parseInt(time);
			timeRefresh *= 1000;
		} catch (Exception e) {
			timeRefresh = 30000;
		}

		
		// The tap always acts on whichever ad setupAds showed last.
		adImageParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAd();
			}
		});
	}

	private void openAd() {
		
		
		if(advCurrent == null)
			return;
		
		if(activity == null)
			return;
		
		
		// Analytics are recorded before the URL check, so taps on ads without a URL are still
		// counted.
		Utils.setBannerAnalytics(advCurrent.name, position);
		
		
		String depth = advCurrent.url;
		
		if (TextUtils.isEmpty(depth))
			return;
		
		if (depth.startsWith(activity.getString(R.string.scheme_app))) {

		} else if (!(depth.startsWith("http://") || depth.startsWith("https://"))) {
			depth = "http://" + depth;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(depth));
		activity.startActivity(intent);
	}

	public void setupAds(int indexAd) {

		if (activity == null)
			return;

		// A null or empty list hides the whole banner container.
		if ( (adsList == null) || (adsList != null && adsList.size() == 0)  ) {
			adImageParent.setVisibility(View.GONE);
			return;
		}

		final int finalIndexAd = indexAd;

		adImageParent.setVisibility(View.VISIBLE);

		// Cancelling the earlier timer keeps a single rotation chain running when setupAds is
		// called again.
		if (currentcountDownTimer != null) {
			currentcountDownTimer.cancel();
			currentcountDownTimer = null;
		}
		
		if(timeRefresh > 0){
			
			currentcountDownTimer = new CountDownTimer(timeRefresh, 1000) {
	
				// Ticks are ignored; only the finish drives rotation.
				public void onTick(long millisUntilFinished) {
				}
	
				public void onFinish() {
					if (activity.isFinishing())
						return;
					// Wraps around: with 3 ads, index 2 gives 3, which is not below size, so the
					// next ad is index 0.
					int idx = finalIndexAd + 1;
					if (idx >= adsList.size())
						idx = 0;
					setupAds(idx);
				}
			}.start();
		}

		// indexAd must be within the list bounds.
		advCurrent = adsList.get(finalIndexAd);

		if(advCurrent != null){
			// With no photo, only the spinner is hidden and the ImageView keeps whatever it showed
			// before.
			if(!TextUtils.isEmpty(advCurrent.photo))
				ImageLoader.getInstance().displayImage(advCurrent.photo, adImage, options, new ClubSimpleImageLoadingListener(progressAdImage));
			else
				progressAdImage.setVisibility(View.GONE);
		}

		return;
	}

}
