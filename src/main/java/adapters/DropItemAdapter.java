/*
 * Shows each string of the list as a padded TextView, and reuses a recycled row when that row is
 * already a TextView.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvivan.ehui.utils.DensityUtils;

import java.util.List;

/**
 * Rows of a drop-down list: one line of text per item. The resource argument is not used; each
 * row is a plain TextView.
 */
public class DropItemAdapter extends ArrayAdapter<String> {

    public DropItemAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }

    /**
     * Any other kind of recycled view is dropped and a new TextView is made. The 10 dp padding is
     * converted to pixels and set on every call, so reused rows keep the same spacing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        int padding = DensityUtils.dp2px(10);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position));
        return view;
    }
}
