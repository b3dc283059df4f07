/*
 * Adds view binding, the send click and UI-thread dispatch to the carpool map address screen.
 * onCreate installs this instance's notifier and registers the activity as its listener, runs the
 * parent's onCreate, restores the previous notifier and sets the map layout. Setting the layout
 * fires onViewChanged, which binds the map container, address field and title, wires the send
 * button and then calls init(). Progress, dialog and toast calls are posted to the UI thread, and
 * IntentBuilder_ builds the launch intent from a context or fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarpoolMapAddressLocationActivity_ extends CarpoolMapAddressLocationActivity
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Per-instance notifier fired by each setContentView overload, holding the listener registered
	 * in init_.
	 */
	private final  OnViewChangedNotifier onViewChangedNotifier_ = new  OnViewChangedNotifier();

	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 // The swap makes init_ register on this instance's notifier; restoring it after the
		 // parent's onCreate keeps later registrations elsewhere.
		 OnViewChangedNotifier previousNotifier =  OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		 OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Triggers onViewChanged, so binding and init() happen after the parent's onCreate has
		// returned.
		setContentView(R.layout.activity_carpool_map_select);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		 // Only registration is needed here; this screen obtains no service client.
		 OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every layout change rebinds all view fields.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	public <T> T getBean(Class<T> beanClass) {
		// Null when no bean was put for that class; a later put replaces the earlier one.
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A missing id leaves its field null; a view of the wrong type throws ClassCastException
		// on the cast.
		parentLayout = (RelativeLayout) hasViews
				.internalFindViewById(R.id.parentLayout);
		mServiceProgressView = hasViews
				.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
		mapLayout = (ViewGroup) hasViews.internalFindViewById(R.id.mapLayout);
		address = (EditText) hasViews.internalFindViewById(R.id.address);
		title1 = (TextView) hasViews.internalFindViewById(R.id.title1);
		View view_send = hasViews.internalFindViewById(R.id.send);
		// The listener is attached only if the layout contains a send view.
		if (view_send != null) {
			view_send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CarpoolMapAddressLocationActivity_.this.send();
				}
			});
		}
		// Runs last, after every field and the send listener are set.
		init();
	}

	@Override
	public void showProgressDialog(final boolean show) {
		// Posted to the UI thread with no delay, so callers on other threads can show or hide
		// progress.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CarpoolMapAddressLocationActivity_.super.showProgressDialog(show);
			}
}, 0L);
	}

	@Override
	protected void showDialogResponse(final String text) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CarpoolMapAddressLocationActivity_.super.showDialogResponse(text);
			}
}, 0L);
	}

	@Override
	protected void showToastMesagge(final String text) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CarpoolMapAddressLocationActivity_.super.showToastMesagge(text);
			}
}, 0L);
	}

	/**
	 * Fluent launcher for this screen; the constructor chosen decides who receives the result.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, CarpoolMapAddressLocationActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), CarpoolMapAddressLocationActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), CarpoolMapAddressLocationActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Support fragment first, then platform fragment, then context; only the
			// support-fragment path omits lastOptions.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else if (fragment_ != null) {
				fragment_.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode,
							lastOptions);
				} else {
					// A non-Activity context cannot get a result back, so requestCode is ignored
					// here.
					context.startActivity(intent, lastOptions);
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
