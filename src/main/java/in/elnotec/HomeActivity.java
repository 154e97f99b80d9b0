/*
 * Titles the screen with the session's donor name, hosts the donation history fragment in the
 * content view, and offers profile editing and logout from its menu.
 */
package in.elnotec;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import in.elnotec.SpitechKit.MySession;

/**
 * The logged-in donor's home: the donation history, titled with the donor's name.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(MySession.getLoggedInName(this));
        // On recreation the fragment manager restores the fragment already added, so adding only
        // when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new DonationHistoryFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_update_profile) {
            startActivity(new Intent(this, ProfileEditActivity.class));
        }
        // Logout clears the session before finishing, so no donor id outlives the screen.
        if (id == R.id.action_logout) {
            MySession.clearMySession(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
