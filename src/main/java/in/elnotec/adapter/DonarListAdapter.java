/*
 * Binds each DonarDetails to a donar_list_item row showing name, blood group, city, mobile and
 * last donation date, inflating only when no row is recycled.
 */
package in.elnotec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.elnotec.DonarListActivity;
import in.elnotec.R;
import in.elnotec.storage.DonarDetails;

import java.util.ArrayList;

/** A row a donor; tapping it hands the donor's id to the activity's onItemClick. */
public class DonarListAdapter extends ArrayAdapter<DonarDetails> {

    private final DonarListActivity activity;

    public DonarListAdapter(DonarListActivity activity, ArrayList<DonarDetails> list) {
        super(activity, R.layout.donar_list_item, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as is, so every field below is set again to overwrite the
        // earlier donor's values.
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.donar_list_item, parent, false);
        }
        final DonarDetails donar = getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText(donar.getName());
        ((TextView) row.findViewById(R.id.blood_group)).setText(donar.getBlood_group());
        ((TextView) row.findViewById(R.id.city)).setText(donar.getCity());
        ((TextView) row.findViewById(R.id.mobile)).setText(donar.getMobile());
        ((TextView) row.findViewById(R.id.last_donation_date)).setText(donar.getLastDonationDate());
        // The listener is replaced on every bind, so a recycled row reports the donor now at this
        // position, not the one it first showed.
        row.setOnClickListener(v -> activity.onItemClick(donar.getId()));
        return row;
    }
}
