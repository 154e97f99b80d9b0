/*
 * ArrayAdapter renders each SpinnerNavItem through its toString, the title, in nav_title when
 * closed and in the platform dropdown item when open.
 */
package in.elnotec.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.elnotec.R;

import java.util.ArrayList;

/** Shows the titles of the action bar dropdown. */
public class TitleNavigationAdapter extends ArrayAdapter<SpinnerNavItem> {

    public TitleNavigationAdapter(Context context, ArrayList<SpinnerNavItem> items) {
        super(context, R.layout.nav_title, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
