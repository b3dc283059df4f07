/*
 * Recycler row holder for one bag. The constructor looks up four text lines and four button views
 * once. setData then rebinds everything for the current bag: the text, the visibility of three of
 * the buttons, their labels and all four click handlers. Because of that, a recycled row never
 * keeps the previous bag's options. Each button sends the bag to its own method on OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;

/**
 * Row holder for one bag of the older bags list: name, state, date and place, and its request,
 * detail, cancel and inventory buttons, shown as the bag allows.
 */
public class ClubBagsHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onDetailSelected(BagUser element);

        void onRequestSelected(BagUser element);

        void onCancelRequest(BagUser element);

        void onShowInventory(BagUser element);
    }

    ViewGroup parentLayout;
    TextView title1, title2, title3, title4, b1, b2, b3, b4;

    public ClubBagsHolder(View itemView) {
        super(itemView);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        title2 = (TextView) itemView.findViewById(R.id.title2);
        title3 = (TextView) itemView.findViewById(R.id.title3);
        title4 = (TextView) itemView.findViewById(R.id.title4);
        b1 = (TextView) itemView.findViewById(R.id.b1);
        b2 = (TextView) itemView.findViewById(R.id.b2);
        b3 = (TextView) itemView.findViewById(R.id.b3);
        b4 = (TextView) itemView.findViewById(R.id.b4);
    }

    public void setData(String colorClub, final BagUser element, Context context, String labelCreate, String labelCancel,
                        String labelInventory, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        title1.setText(element.date);
        title2.setText(element.state);
        title3.setText(element.name);
        title4.setText(element.namePlace);
        // Only the date and the place collapse when empty; the name and the state keep their space
        // even when blank.
        title1.setVisibility(TextUtils.isEmpty(element.date) ? View.GONE : View.VISIBLE);
        title4.setVisibility(TextUtils.isEmpty(element.namePlace) ? View.GONE : View.VISIBLE);

        // b1, b3 and b4 each follow their own flag as judged by Utils.checkShowServiceField. b2's
        // visibility is never set here, so it keeps whatever the layout gives it.
        b1.setVisibility(Utils.checkShowServiceField(element.allowShowCreateRequestBag) ? View.VISIBLE : View.GONE);
        b3.setVisibility(Utils.checkShowServiceField(element.allowShowCancelRequestBag) ? View.VISIBLE : View.GONE);
        b4.setVisibility(Utils.checkShowServiceField(element.allowShowInventory) ? View.VISIBLE : View.GONE);
        // Each label is passed through Utils.getStringText together with the screen's label, the
        // default text coming from the resource string.
        b1.setText(Utils.getStringText(context.getString(R.string.create_bag_request), labelCreate));
        b3.setText(Utils.getStringText(context.getString(R.string.cancel), labelCancel));
        b4.setText(Utils.getStringText(context.getString(R.string.bags_inventory), labelInventory));

        // The listener is called without a null check, so setData needs a non-null listener. The
        // handlers are replaced on every bind, so they capture the current bag.
        b1.setOnClickListener(v -> listener.onRequestSelected(element));
        b2.setOnClickListener(v -> listener.onDetailSelected(element));
        b3.setOnClickListener(v -> listener.onCancelRequest(element));
        b4.setOnClickListener(v -> listener.onShowInventory(element));
    }
}
