/*
 * Binds a list of ClubListable rows to a list view, choosing the header or the cell layout from
 * each row's type and reusing recycled views through a ClubListHolder kept as the view's tag. Each
 * bind loads the row image or a placeholder, fills two titles, sets button and container
 * visibility from the row's data, and sets the second button's label. That label comes from the
 * row, or from the layout's own label saved at inflation. Taps go to the listener from setListener
 * with the row position, read when the tap happens.
 */
package clubs.zerotwo.com.miclubapp.adapters.guest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListHolder;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubContractorsMyRegistersAdapter extends ClubAdapter {

	/**
	 * Rows as given to the constructor, held by reference; a null list means zero rows.
	 */
	protected List<ClubListable> mListables;
	/**
	 * Layout resources for HEADER and CELL rows respectively.
	 */
	protected int mResourceHeader;
	protected int mResourceCell;
	/**
	 * While null, the image button is hidden and taps are ignored.
	 */
	protected ClubContractorsMyRegistersAdapter.ClubContractorsMyRegistersListener mListener;

	/**
	 * Callbacks get the adapter position of the tapped row.
	 */
	public interface ClubContractorsMyRegistersListener {
		void onClickCellParent(int position);
		void onClickCancelImageButton(int position);
		void onClickExtraButton(int position);
		void onClickCellButton2(int position);
	}

	public void setListener(ClubContractorsMyRegistersAdapter.ClubContractorsMyRegistersListener listener){
		mListener = listener;
	}

	/**
	 * The raw List is stored unchecked as List<ClubListable>, so each element must implement
	 * ClubListable or getView throws ClassCastException when reading it.
	 */
	public ClubContractorsMyRegistersAdapter(Context context, List object, String color, int resourceHeader, int resourceCell) {
		super(context, color);
		mListables = object;
		mResourceHeader = resourceHeader;
		mResourceCell = resourceCell;
		
	}

	@Override
	public int getCount() {
		if (mListables != null) {
			return mListables.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (mListables != null) {
			return mListables.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when rows are inserted or removed before them.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// A convertView is only passed back for a row of the same type, which is why getView can
		// reuse it without checking its layout.
		return ClubListableType.getTypes();
	}

	@Override
	public int getItemViewType(int position) {
		// Needs a non-null list, unlike getCount.
		return mListables.get(position).getListCellType();
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With a null list the method returns convertView as given. Otherwise each control is
		// reset on every call, since a recycled view keeps the last row's state.
		final ClubListHolder holder;
		View v = convertView;

		if (mListables != null) {
			ClubListable cl = mListables.get(position);
			int listCellType = cl.getListCellType();

			// Inflate a new view when there is no convertView to reuse
			if (v == null) {
				// The row type selects the layout: HEADER inflates mResourceHeader, CELL inflates
				// mResourceCell.
				if (ClubListableType.HEADER.equals(listCellType)) {
					v = inflater.inflate(mResourceHeader, parent, false);
				}

				if (ClubListableType.CELL.equals(listCellType)) {
					v = inflater.inflate(mResourceCell, parent, false);
				}

				// Lookups happen once per inflated view and are cached. Any control may be missing
				// from a layout, hence the null checks below.
				holder = new ClubListHolder();

				holder.parentLayout = (ViewGroup) v
						.findViewById(R.id.parentLayout);
				// Colour is applied once at inflation because it does not differ between rows.
				setColor(holder.parentLayout, colorClub);

				holder.imageView = (ImageView) v.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) v.findViewById(R.id.progress);
				holder.title1 = (TextView) v.findViewById(R.id.title1);
				holder.title2 = (TextView) v.findViewById(R.id.title2);

				holder.imageButton = (ImageButton) v.findViewById(R.id.imageButton);
				holder.button1 = (Button) v
						.findViewById(R.id.button1);
				holder.button2 = (Button) v
						.findViewById(R.id.button2);
				// The label is keyed by R.id.button2 so it does not overwrite the holder stored as
				// the view's plain tag.
				if (holder.button2 != null) {
					// Keep the layout's own label to restore when a row has no label
					holder.button2.setTag(R.id.button2, holder.button2.getText());
				}
				holder.parentText = (ViewGroup) v
						.findViewById(R.id.parentText);
				holder.parentImage = (ViewGroup) v
						.findViewById(R.id.linearLayout3d);
				
				v.setTag(holder);
			} else {
				holder = (ClubListHolder) v.getTag();
			}

			if (cl != null) {

				// Check if the image views are present in the layout
				if (holder.imageView != null && holder.progressBar != null) {
					// Check if image is available
					if (!TextUtils.isEmpty(cl.getImage())) {
						// The progress bar goes to the loading listener together with this image
						// load.
						ImageLoader.getInstance().displayImage(
								cl.getImage(),
								holder.imageView,
								options,
								new ClubSimpleImageLoadingListener(
										holder.progressBar));
					} else {
						// Show default image
						holder.imageView
								.setImageResource(R.drawable.thumbail_empty);
						// No load starts without an image, so the spinner is hidden.
						holder.progressBar.setVisibility(View.GONE);
					}
				}

				if (holder.title1 != null) {
					// Check if the Text is available
					holder.title1.setVisibility(TextUtils.isEmpty(cl.getText1()) ? View.GONE
							: View.VISIBLE);
					holder.title1.setText(cl.getText1());
				}

				if (holder.title2 != null) {
					// Check if the Text is available
					holder.title2.setVisibility(TextUtils.isEmpty(cl.getText2()) ? View.GONE
							: View.VISIBLE);
					holder.title2.setText(cl.getText2());
				}
				

				if (holder.imageButton != null) {
					holder.imageButton.setVisibility(mListener == null ? View.GONE : View.VISIBLE);
					// Every bind replaces this handler, so the captured position is always the row
					// the view currently shows.
					holder.imageButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mListener != null) {
								mListener.onClickCancelImageButton(position);
							}
						}
					});
				}
				

				if (holder.button1 != null) {
					holder.button1.setVisibility(mListener == null ? View.GONE : View.VISIBLE);
					// Only text3 decides the final state: null or empty hides the button, and
					// anything else shows it.
					if(cl.getText3() != null && !cl.getText3().isEmpty()) {
						holder.button1.setVisibility(View.VISIBLE);
					} else {
						holder.button1.setVisibility(View.GONE);
					}
					holder.button1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mListener != null) {
								mListener.onClickExtraButton(position);
							}
						}
					});
				}
				
				if (holder.button2 != null) {
					holder.button2.setVisibility(mListener == null ? View.GONE : View.VISIBLE);
					// isButton2Available sets the final visibility.
					holder.button2.setVisibility(cl.isButton2Available() ? View.VISIBLE: View.GONE);

					// An empty label restores the layout's own label.
					if (!TextUtils.isEmpty(cl.getTextButton2Text())) {
						holder.button2.setText(cl.getTextButton2Text());
					} else {
						// Without this, a recycled view would keep the label of its previous row.
						// For example, a row labelled Pay followed by a row with an empty label
						// would still read Pay.
						holder.button2.setText((CharSequence) holder.button2.getTag(R.id.button2));
					}

					holder.button2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mListener != null) {
								mListener.onClickCellButton2(position);
							}
						}
					});
					
				}
				
				
				
				
				if (holder.parentText != null) {
					// A tap on the text area reports the whole row.
					holder.parentText.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mListener != null) {
								mListener.onClickCellParent(position);
							}
						}
					});
				}
				
				if (holder.parentImage != null) {
					// This follows the same text3 rule as button1, so the two are visible
					// together.
					if (cl.getText3() != null && !cl.getText3().isEmpty()) {
						holder.parentImage.setVisibility(View.VISIBLE);
					} else {
						holder.parentImage.setVisibility(View.GONE);
					}
				}
				
			}

		}

		return v;
	}
}
