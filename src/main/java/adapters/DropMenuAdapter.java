/*
 * Shows each Menu of the list by its title in a padded TextView, and reuses a recycled row when
 * that row is already a TextView.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.base.bean.Menu;

import java.util.List;

/**
 * Rows of a drop-down menu list: each menu's title. The resource argument is not used; each row
 * is a plain TextView.
 */
public class DropMenuAdapter extends ArrayAdapter<Menu> {

    public DropMenuAdapter(Context context, int resource, List<Menu> menus) {
        super(context, resource, menus);
    }

    /**
     * getItem(position) must not be null here, because its title is read directly. The padding is
     * 10 dp on each side and is converted to pixels on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        int padding = DensityUtils.dp2px(10);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
