/*
 * Adds view binding, click wiring and thread dispatch to the carpool create/edit screen. onCreate
 * installs this instance's notifier, registers the activity as its listener and fetches the
 * service client, then runs the parent's onCreate. Setting the layout fires onViewChanged, which
 * binds every field, hooks each button to its handler and finally calls init(). Dialog, toast and
 * navigation calls are posted to the UI thread, while setCarpool runs on a background thread.
 * IntentBuilder_ builds the launch intent from a context, platform fragment or support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarpoolCreateEditActivity_ extends CarpoolCreateEditActivity
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Per-instance notifier; listeners registered in init_ land here, and each setContentView
	 * overload fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Beans keyed by their class; one instance per class, a later put replaces the earlier one.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static current notifier is swapped to this one so the registration in init_ reaches
		// it, then restored after the parent's onCreate so unrelated objects do not register here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after the notifier is restored; this call triggers onViewChanged, so views are
		// bound and init() runs only once the parent's onCreate has returned.
		setContentView(R.layout.activity_carpool_create_edit);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: a wrong target type fails with ClassCastException at the caller's
		// assignment, not here.
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Assigned before super.onCreate, so the field is already set there and later in init().
		service = ClubServiceClient_.getInstance_(this, null);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after every content change rebinds all view fields to the new hierarchy.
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
		// Returns null when no bean was put for that class.
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A missing id leaves its field null; a view of another type throws ClassCastException on
		// the cast.
		parentLayout = (RelativeLayout) hasViews
				.internalFindViewById(R.id.parentLayout);
		mServiceProgressView = hasViews
				.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
		setAddressGps = (Button) hasViews
				.internalFindViewById(R.id.setAddressGps);
		setHour = (Button) hasViews.internalFindViewById(R.id.setHour);
		setDate = (Button) hasViews.internalFindViewById(R.id.setDate);
		modelParent = (ViewGroup) hasViews
				.internalFindViewById(R.id.modelParent);
		colorParent = (ViewGroup) hasViews
				.internalFindViewById(R.id.colorParent);
		parentPhone = (ViewGroup) hasViews
				.internalFindViewById(R.id.parentPhone);
		parentValue = (ViewGroup) hasViews
				.internalFindViewById(R.id.parentValue);
		brandParent = (ViewGroup) hasViews
				.internalFindViewById(R.id.brandParent);
		plateParent = (ViewGroup) hasViews
				.internalFindViewById(R.id.plateParent);
		descriptionParent = (ViewGroup) hasViews
				.internalFindViewById(R.id.descriptionParent);
		setDirection = (Button) hasViews.internalFindViewById(R.id.setDirection);
		setType = (Button) hasViews.internalFindViewById(R.id.setType);
		place = (EditText) hasViews.internalFindViewById(R.id.place);
		capacity = (EditText) hasViews.internalFindViewById(R.id.capacity);
		model = (EditText) hasViews.internalFindViewById(R.id.model);
		color = (EditText) hasViews.internalFindViewById(R.id.color);
		value = (EditText) hasViews.internalFindViewById(R.id.value);
		editPhone = (EditText) hasViews.internalFindViewById(R.id.editPhone);
		brand = (EditText) hasViews.internalFindViewById(R.id.brand);
		plate = (EditText) hasViews.internalFindViewById(R.id.plate);
		description = (EditText) hasViews.internalFindViewById(R.id.description);
		labelDescription = (TextView) hasViews
				.internalFindViewById(R.id.labelDescription);
		labelPhone = (TextView) hasViews.internalFindViewById(R.id.labelPhone);
		parentDestinyOrigin = (ViewGroup) hasViews
				.internalFindViewById(R.id.parentDestinyOrigin);
		labelAddressGps = (TextView) hasViews
				.internalFindViewById(R.id.labelAddressGps);
		View view_send = hasViews.internalFindViewById(R.id.send);
		// Each listener is attached only when its button exists in the current layout, so a layout
		// without it is tolerated.
		if (setDate != null) {
			setDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CarpoolCreateEditActivity_.this.setDate();
				}
			});
		}
		if (setHour != null) {
			setHour.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CarpoolCreateEditActivity_.this.setHour();
				}
			});
		}
		if (setType != null) {
			setType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CarpoolCreateEditActivity_.this.setType();
				}
			});
		}
		if (setDirection != null) {
			setDirection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CarpoolCreateEditActivity_.this.setDirection();
				}
			});
		}
		if (view_send != null) {
			view_send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CarpoolCreateEditActivity_.this.send();
				}
			});
		}
		if (setAddressGps != null) {
			setAddressGps.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CarpoolCreateEditActivity_.this.setAddressGps();
				}
			});
		}
		// Called last, so init() can rely on every bound field and listener being in place.
		init();
	}

	@Override
	public void showProgressDialog(final boolean show) {
		// Posted to the UI thread with no delay, so it can be called from the background thread
		// used by setCarpool.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CarpoolCreateEditActivity_.super.showProgressDialog(show);
			}
}, 0L);
	}

	@Override
	protected void showDialogResponse(final String text) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CarpoolCreateEditActivity_.super.showDialogResponse(text);
			}
}, 0L);
	}

	@Override
	protected void showToastMesagge(final String text) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CarpoolCreateEditActivity_.super.showToastMesagge(text);
			}
}, 0L);
	}

	@Override
	public void showMyPublications() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CarpoolCreateEditActivity_.super.showMyPublications();
			}
}, 0L);
	}

	@Override
	public void setCarpool() {
		// Runs the parent's setCarpool on a background thread under the id "setCarpool" with no
		// delay and an empty serial key.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("setCarpool", 0L, "") {
			@Override
			public void execute() {
				try {
					CarpoolCreateEditActivity_.super.setCarpool();
				} catch (Throwable e) {
					// Any failure is passed to the process's default uncaught-exception handler
					// rather than being lost inside the task.
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Fluent launcher for this screen; the constructor used decides which component receives the
	 * result.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, CarpoolCreateEditActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's host activity serves as the intent's context, so the fragment must be
			// attached when this runs.
			super(fragment.getActivity(), CarpoolCreateEditActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), CarpoolCreateEditActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Precedence is support fragment, then platform fragment, then context; the
			// support-fragment call does not pass lastOptions.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else if (fragment_ != null) {
				fragment_.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
				} else {
					// A non-Activity context cannot receive a result, so the screen is started
					// plainly and requestCode is dropped.
					context.startActivity(intent, lastOptions);
				}
			}
			// Returned so the caller can chain post-launch steps on the same context.
			return new PostActivityStarter(context);
		}

	}

}
