/*
 * Binds billing items of three row kinds (header, cell and bottom), each with its own layout, and
 * forwards taps and check changes to a BillingListener. getItemViewType reports each item's
 * getListCellType(), so the list hands back only a recycled row of the same kind. getView inflates
 * the layout for that kind and caches its child views in a ClubBillingHolder. Text lines and the
 * image are filled for every item; ClubBilling items also get colours, multi-line HTML details, a
 * family tag and a check box, while a ClubBillingShowMore item gets a show-more button. The
 * showCheck, showMore and showTagFamily flags come from setters and are read on each bind.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.billings.ClubBillingHolder;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingField;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingListableType;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingShowMore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubListSectionsBillingAdapter extends ClubAdapter {

    /**
     * Layouts for header, cell and bottom rows, chosen in getView by the item's cell type.
     */
    protected int mResourceHeader;
    protected int mResourceCell;
    int mResourceBottom;
    /**
     * Each element's getListCellType() is expected to be one of the three types in
     * ClubBillingListableType; a null list yields zero rows.
     */
    protected List<ClubListable> mListables;
    /**
     * May be null; each handler checks it, so taps are ignored when there is no listener.
     */
    BillingListener billinglistener;
    /**
     * Read on each bind; the setters do not refresh the list, so a changed flag reaches a row only
     * when that row is next drawn.
     */
    boolean showCheck = false;
    boolean showMore = false;
    boolean showTagFamily = false;
    /**
     * Kept separately from the inherited context and used to resolve the fallback gray_stronk
     * colour.
     */
    private Context context;

    public ClubListSectionsBillingAdapter(Context context,
                                          List listables,
                                          String club,
                                          int resourceHeader,
                                          int resourceCell,
                                          int resourceBottom,
                                          BillingListener billingListener) {
        super(context, club);
        mListables = listables;
        mResourceHeader = resourceHeader;
        mResourceCell = resourceCell;
        billinglistener = billingListener;
        mResourceBottom = resourceBottom;
        this.context = context;
    }


    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;

    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setShowTagFamily(boolean showTagFamily) {
        this.showTagFamily = showTagFamily;
    }

    @Override
    public int getCount() {
        return mListables != null ? mListables.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListables != null ? mListables.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Under the Android adapter contract, every getItemViewType result must lie between zero
        // and this count minus one.
        return ClubBillingListableType.getTypes();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the item's own cell type lets the list pass getView only a recycled row
        // inflated from the same layout, so a header row is never rebound as a cell.
        return mListables.get(position).getListCellType();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubBillingHolder holder;
        View view = convertView;
        if (mListables != null) {
            ClubListable listable = mListables.get(position);
            int type = listable.getListCellType();
            if (view == null) {
                // A new row is inflated from the layout for the item's type; the holder lookups
                // below then run once per inflated row, and recycled rows reuse the holder from
                // their tag.
                if (ClubBillingListableType.HEADER.equals(type)) {
                    view = inflater.inflate(mResourceHeader, parent, false);
                }

                if (ClubBillingListableType.CELL.equals(type)) {
                    view = inflater.inflate(mResourceCell, parent, false);
                }

                if (ClubBillingListableType.BOTTOM.equals(type)) {
                    view = inflater.inflate(mResourceBottom, parent, false);
                }
                holder = new ClubBillingHolder();
                holder.parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                holder.title1 = (TextView) view.findViewById(R.id.title1);
                holder.title2 = (TextView) view.findViewById(R.id.title2);
                holder.title3 = (TextView) view.findViewById(R.id.title3);
                holder.title4 = (TextView) view.findViewById(R.id.title4);
                holder.tag = (TextView) view.findViewById(R.id.tag);
                holder.button1 = (Button) view.findViewById(R.id.button1);
                holder.checkBox = (CheckBox) view.findViewById(R.id.selectCheckbox);
                holder.parentText = (ViewGroup) view.findViewById(R.id.parentText);
                holder.parentTag = (ViewGroup) view.findViewById(R.id.parentTag);
                // The club colour is applied to the row background only at inflation.
                setColor(holder.parentLayout, colorClub);
                view.setTag(holder);
            } else {
                holder = (ClubBillingHolder) view.getTag();
            }
            // With no image URL, a placeholder replaces any image from an earlier bind and the
            // progress bar is hidden, because no load starts.
            if (holder.imageView != null && holder.progressBar != null) {
                if (!TextUtils.isEmpty(listable.getImage())) {
                    ImageLoader.getInstance().displayImage(
                            listable.getImage(),
                            holder.imageView,
                            options,
                            new ClubSimpleImageLoadingListener(
                                    holder.progressBar));
                } else {
                    holder.imageView.setImageResource(R.drawable.thumbail_empty);
                    holder.progressBar.setVisibility(View.GONE);
                }
            }
            if (holder.title1 != null) {
                // Empty text hides the line, but its text is still reset so a recycled row shows
                // no stale text; title3 is filled only for ClubBilling items below.
                holder.title1.setVisibility(TextUtils.isEmpty(listable.getText1()) ? View.GONE : View.VISIBLE);
                holder.title1.setText(listable.getText1());


            }
            if (holder.title2 != null) {
                holder.title2.setVisibility(TextUtils.isEmpty(listable.getText2()) ? View.GONE : View.VISIBLE);
                holder.title2.setText(listable.getText2());
            }
            if (holder.title4 != null) {
                holder.title4.setVisibility(TextUtils.isEmpty(listable.getText4()) ? View.GONE : View.VISIBLE);
                holder.title4.setText(listable.getText4());
            }

            if (listable instanceof ClubBilling) {
                ClubBilling billing = (ClubBilling) listable;
                if (holder.button1 != null) {
                    // The detail button and the parentText area never show together: when
                    // showImageDetail is true the area is shown and the button hidden, and
                    // otherwise the reverse.
                    holder.button1.setVisibility(billing.showImageDetail ? View.GONE : View.VISIBLE);
                    holder.button1.setText(Utils.getStringText(mcontext.getString(R.string.detail), billing.textCellDesc));
                }

                if (holder.parentText != null) {
                    holder.parentText.setVisibility(billing.showImageDetail ? View.VISIBLE : View.GONE);
                }

                // Title colour falls back in order: the bill's own color, then the club colour,
                // then gray_stronk; for example, an empty color with colorClub "#0044AA" gives
                // "#0044AA".
                if (!TextUtils.isEmpty(billing.color)) {
                    holder.title1.setTextColor(Color.parseColor(billing.color));
                } else {
                    if (!TextUtils.isEmpty(colorClub)) {
                        holder.title1.setTextColor(Color.parseColor(colorClub));
                    } else {
                        holder.title1.setTextColor(ContextCompat.getColor(this.context, R.color.gray_stronk));
                    }
                }

                // The date line uses colorDate or else gray_stronk, with no club-colour step in
                // between.
                if (!TextUtils.isEmpty(billing.colorDate)) {
                    holder.title2.setTextColor(Color.parseColor(billing.colorDate));
                } else {
                    holder.title2.setTextColor(ContextCompat.getColor(this.context, R.color.gray_stronk));
                }

                // The fields become one HTML string with one font-coloured run per field, and a
                // break put before every field after the first; for fields ("#FF0000","Due") and
                // ("#000000","Paid") the string holds the red run, a break, the black run and a
                // closing break tag, which Html.fromHtml renders as two coloured lines.
                if (billing.fields != null && billing.fields.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (ClubBillingField field : billing.fields) {
                        if (sb.length() == 0) {
                            sb.append("<font color=\"");
                            sb.append(field.color);
                            sb.append("\">");
                            sb.append(field.text);
                            sb.append("</font>");
                        } else {
                            sb.append("<br>");
                            sb.append("<font color=\"");
                            sb.append(field.color);
                            sb.append("\">");
                            sb.append(field.text);
                            sb.append("</font>");
                            sb.append("</br>");
                        }

                    }
                    Spanned spanned = Html.fromHtml(sb.toString());
                    holder.title3.setText(spanned);
                } else {
                    // Clearing the text stops a recycled row from keeping the detail lines of an
                    // earlier bill.
                    holder.title3.setText("");
                }

                // The tag shows only when showTagFamily is on and the bill has textFamily text;
                // otherwise its container is hidden and the text cleared.
                if (showTagFamily && !TextUtils.isEmpty(billing.textFamily)) {
                    // A colorFamily that cannot be parsed is caught and logged. In that case the
                    // tag is hidden and its text cleared.
                    try {
                        holder.parentTag.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(billing.colorFamily)) {
                            holder.parentTag.setBackgroundColor(Color.parseColor(billing.colorFamily));
                        } else {
                            // Without colorFamily the background is removed, so a recycled row
                            // does not keep the colour of an earlier family tag.
                            holder.parentTag.setBackground(null);
                        }
                        holder.tag.setText(billing.textFamily);
                    } catch (Exception e) {
                        Log.d("CLUB_TAG", e.toString());
                        holder.parentTag.setVisibility(View.GONE);
                        holder.tag.setText("");
                    }
                } else {
                    holder.parentTag.setVisibility(View.GONE);
                    holder.tag.setText("");
                }
                // The check box shows only when showCheck is on and mirrors billing.isSelected;
                // this adapter never writes isSelected, so the listener side has to update it for
                // a tick to survive recycling.
                holder.checkBox.setVisibility(showCheck ? View.VISIBLE : View.GONE);
                holder.checkBox.setChecked(billing.isSelected);
            }

            if (listable instanceof ClubBillingShowMore) {
                if (holder.button1 != null) {
                    // The show-more button appears only when showMore is on, and it calls
                    // onClickShowMore without a position.
                    holder.button1.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    holder.button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (billinglistener != null) {
                                billinglistener.onClickShowMore();
                            }
                        }
                    });
                }
            }

            if (holder.parentLayout != null) {
                // Every row kind, headers and bottoms included, reports a tap on its parentLayout
                // as onClickCell with its position.
                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (billinglistener != null) {
                            billinglistener.onClickCell(position);
                        }
                    }
                });
            }

            if (holder.checkBox != null) {
                // A final copy of the holder lets the anonymous listener read this row's check
                // box; isChecked() is read after the click has toggled the box, so it gives the
                // new state.
                final ClubBillingHolder holder1 = holder;
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (billinglistener != null) {
                            billinglistener.onClickCheck(position, holder1.checkBox.isChecked());
                        }
                    }
                });
            }

        }
        return view;
    }


    /**
     * Receives row taps by position, the show-more tap, and check box changes together with the
     * new checked state.
     */
    public interface BillingListener {
        void onClickCell(int position);

        void onClickShowMore();

        void onClickCheck(int position, boolean isChecked);
    }

}
