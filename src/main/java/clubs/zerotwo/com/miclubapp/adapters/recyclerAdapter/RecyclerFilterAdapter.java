package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Base recycler adapter over a list: every row is inflated from one layout and its holder is built
 * by reflection through the holder class's public (View) constructor; subclasses fill the rows.
 */
public abstract class RecyclerFilterAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;
    protected int mModelLayout;
    private Class<VH> mViewHolderClass;

    /**
     * The list is kept by reference, not copied, so the caller's changes show after
     * notifyDataSetChanged. A null list gives an empty adapter.
     */
    public RecyclerFilterAdapter(List<T> data, int modelLayout, Class<VH> viewHolderClass) {
        mData = data;
        mModelLayout = modelLayout;
        mViewHolderClass = viewHolderClass;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mModelLayout, parent, false);
        // The reflection exceptions are rethrown unchecked, so a holder class without a public
        // (View) constructor fails on the first row.
        try {
            return mViewHolderClass.getConstructor(View.class).newInstance(itemView);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        populateViewHolder(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);
}
