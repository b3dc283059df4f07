/*
 * Fills a grid with one cell per reservable service, showing the service's name and its icon,
 * which the shared ImageLoader loads with the options ClubAdapter builds. The caller chooses the
 * cell layout and its side length in pixels. A recycled convertView is reused as it is. The cell's
 * views are looked up on every bind, and the item id is simply the position.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The cells of the reservable services' grid: each service's icon and name, in square cells of
 * the given size.
 */
public class ClubGridImageAdapter extends ClubAdapter {

    private final List<ClubResService> services;
    private final int cellSize;
    private final int layout;

    public ClubGridImageAdapter(Context context, List<ClubResService> services, String colorClub, int cellSize, int layout) {
        super(context, colorClub);
        this.services = services;
        this.cellSize = cellSize;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        // Set on every bind, recycled cells included, so each cell takes cellSize as both width
        // and height; a cellSize of 200 gives a 200 by 200 cell.
        cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        // Tints on every bind, whether the cell was just inflated or recycled.
        setColor((ViewGroup) cell.findViewById(R.id.parentLayout), colorClub);
        ClubResService service = services.get(position);
        ((TextView) cell.findViewById(R.id.title1)).setText(service.name);
        ImageLoader.getInstance().displayImage(service.icon, (ImageView) cell.findViewById(R.id.image), options);
        return cell;
    }
}
