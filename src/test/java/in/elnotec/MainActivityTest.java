/*
 * Clicks each MainActivity button in turn and checks that both start DonarListActivity, differing
 * only in the SearchFilter extra.
 */
package in.elnotec;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends StubbedApi {

    @Test
    public void eachButtonOpensTheDonorListWithItsFilter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnBlood).performClick();
        // started is read right after each click, so each intent is taken before the next button
        // fires.
        Intent blood = started();
        main.findViewById(R.id.btnEye).performClick();
        Intent eye = started();
        assertEquals(DonarListActivity.class.getName(), blood.getComponent().getClassName());
        assertEquals("blood", blood.getStringExtra("SearchFilter"));
        assertEquals(DonarListActivity.class.getName(), eye.getComponent().getClassName());
        assertEquals("eye", eye.getStringExtra("SearchFilter"));
    }
}
