/*
 * Fills donation_history_item rows from a list of DonationHistory, using the context it was built
 * with to inflate them.
 */
package in.elnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.elnotec.R;
import in.elnotec.storage.DonationHistory;

import java.util.ArrayList;

/** A row a donation: units, date and location. */
public class DonationHistoryAdapter extends ArrayAdapter<DonationHistory> {

    public DonationHistoryAdapter(Context context, ArrayList<DonationHistory> list) {
        super(context, R.layout.donation_history_item, list);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A non-null row is recycled and reused; inflating with parent but attach false lets the
        // list view add the row itself while layout parameters still come from parent.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.donation_history_item, parent, false);
        }
        DonationHistory history = getItem(position);
        ((TextView) row.findViewById(R.id.unit)).setText(history.getDonationUnit());
        ((TextView) row.findViewById(R.id.donation_date)).setText(history.getDonation_date());
        ((TextView) row.findViewById(R.id.location)).setText(history.getLocation());
        return row;
    }
}
