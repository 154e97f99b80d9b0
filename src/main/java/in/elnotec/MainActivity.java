/*
 * Each button starts DonarListActivity with a SearchFilter extra of blood or eye; MainActivityTest
 * checks both intents.
 */
package in.elnotec;

import android.content.Intent;
import android.os.Bundle;

/**
 * The start: opens the donor list of blood donors or of eye donors.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnBlood).setOnClickListener(v -> openList("blood"));
        findViewById(R.id.btnEye).setOnClickListener(v -> openList("eye"));
    }

    void openList(String searchFilter) {
        Intent intent = new Intent(this, DonarListActivity.class);
        // Only this extra tells the two lists apart, since both buttons open the same activity.
        intent.putExtra("SearchFilter", searchFilter);
        startActivity(intent);
    }
}
