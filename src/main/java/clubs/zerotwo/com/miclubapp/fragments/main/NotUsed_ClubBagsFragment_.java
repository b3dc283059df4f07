/*
 * Sets up the bags screen by finding its views, attaching click handlers and creating the service
 * client, and it runs chosen methods on the right thread. In onCreate it installs its own
 * view-changed notifier, so the registration in init_ goes to that notifier, and then it puts the
 * previous notifier back. Once onViewCreated fires, the notifier calls onViewChanged, which looks
 * up each view in the inflated layout, binds click listeners and finally calls init. Display
 * methods are posted to the main thread. getData, getBeneficiaries and setCancelBagRequest run on
 * a background executor and pass any throwable to the default uncaught exception handler.
 * onDestroyView clears every view field that onViewChanged filled.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotUsed_ClubBagsFragment_
    extends NotUsed_ClubBagsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered while it is installed are called back
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view searched by internalFindViewById; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was installed before, so it can be restored
        // once onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already set and the listener already
        // registered when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier stops later registrations from landing in this fragment's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null instead of throwing when there is no view yet or it was destroyed; the cast
        // is unchecked, so a wrong type only fails at the caller.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; the bags layout is inflated only when the parent returns null,
        // with attachToRoot false because the fragment's container adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_bags, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references after super.onDestroyView lets the old view tree be freed while
        // the fragment lives on; onViewChanged fills them again for a new view.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        newsList = null;
        showHistory = null;
        refreshList = null;
        beneficiaryContent = null;
        textBeneficiary = null;
        beneficiary = null;
        showBeneficiary = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained with the hosting activity and this fragment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, so every lookup searches
        // the contentView_ set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotUsed_ClubBagsFragment_.FragmentBuilder_ builder() {
        return new NotUsed_ClubBagsFragment_.FragmentBuilder_();
    }

    /**
     * Maps a class to one instance; putBean with the same class replaces the earlier entry, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @SuppressWarnings("unchecked")
    @Override
    public <T>T getBean(Class<T> beanClass) {
        return ((T) NotUsed_ClubBagsFragment_.this.beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        NotUsed_ClubBagsFragment_.this.beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and a view of another type under an id makes the
        // cast throw ClassCastException.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        showHistory = ((Button) hasViews.internalFindViewById(R.id.showHistory));
        refreshList = ((Button) hasViews.internalFindViewById(R.id.refreshList));
        beneficiaryContent = ((LinearLayout) hasViews.internalFindViewById(R.id.beneficiaryContent));
        textBeneficiary = ((TextView) hasViews.internalFindViewById(R.id.textBeneficiary));
        beneficiary = ((TextView) hasViews.internalFindViewById(R.id.beneficiary));
        showBeneficiary = ((Button) hasViews.internalFindViewById(R.id.showBeneficiary));
        {
            // The button is looked up again instead of reusing refreshList, and a listener is
            // attached only when the id exists in the layout.
            View view_refreshList = hasViews.internalFindViewById(R.id.refreshList);
            if (view_refreshList!= null) {
                view_refreshList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotUsed_ClubBagsFragment_ .this.refreshList();
                    }
                });
            }
        }
        {
            View view_showBeneficiary = hasViews.internalFindViewById(R.id.showBeneficiary);
            if (view_showBeneficiary!= null) {
                view_showBeneficiary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotUsed_ClubBagsFragment_ .this.showBeneficiary();
                    }
                });
            }
        }
        {
            View view_showHistory = hasViews.internalFindViewById(R.id.showHistory);
            if (view_showHistory!= null) {
                view_showHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotUsed_ClubBagsFragment_ .this.showHistory();
                    }
                });
            }
        }
        // init runs last, after all views and click listeners are in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's call to the main thread, so callers on background threads may show or
        // hide progress; the caller returns before it runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubBagsFragment_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same main-thread hand-off as showProgressDialog; response is captured as final for the
        // task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubBagsFragment_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubBagsFragment_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void getUIBags() {
        // Deferred to the main thread; any view work in the parent's getUIBags happens there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubBagsFragment_.super.getUIBags();
            }
        }
        , 0);
    }

    @Override
    public void setInfoData(final String memberName) {
        // memberName is captured and applied on the main thread after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubBagsFragment_.super.setInfoData(memberName);
            }
        }
        , 0);
    }

    @Override
    public void showBeneficiaries() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubBagsFragment_.super.showBeneficiaries();
            }
        }
        , 0);
    }

    @Override
    public void getData() {
        // Returns at once while the parent's getData runs on a background thread under task id
        // "getData". A Throwable is caught and sent to the default handler, because no caller on
        // this thread could receive it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getData", 0, "") {
            public void execute() {
                try {
                    NotUsed_ClubBagsFragment_.super.getData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getBeneficiaries() {
        // Same background pattern as getData, under task id "getBeneficiaries".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBeneficiaries", 0, "") {
            public void execute() {
                try {
                    NotUsed_ClubBagsFragment_.super.getBeneficiaries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setCancelBagRequest(final BagUser bagUser) {
        // bagUser is captured for the background task, so the caller must not rely on the request
        // having finished when this returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCancelBag", 0, "") {
            public void execute() {
                try {
                    NotUsed_ClubBagsFragment_.super.setCancelBagRequest(bagUser);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NotUsed_ClubBagsFragment_.FragmentBuilder_, NotUsed_ClubBagsFragment>
    {


        @Override
        public NotUsed_ClubBagsFragment build() {
            // build always produces this subclass, so the wiring above applies; args is the
            // argument bundle collected by the builder.
            NotUsed_ClubBagsFragment_ fragment_ = new NotUsed_ClubBagsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
