/*
 * Checks the drawing picker screen. Helpers idle the main looper so the RecyclerView lays out,
 * scroll a position into view and read that row's ll_thumb visibility as its saved mark. One test
 * expects 25 rows, a tap on row 7 that starts the drawing screen with image_id "7" and sets the
 * static clicked_pos, and a back arrow that goes home. The other seeds the mypref preferences and
 * expects the mark only on drawings recorded there.
 */
package mg.ph.cb.cblearntodrawglowanimal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_ChoosePhotoActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MainActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MyHomeActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** The picker's list, as the screen's own layout pass leaves it. */
    static RecyclerView rows(Magic_Glow_ChoosePhotoActivity picker) {
        // Idling lets work posted to the main looper during setup run before the list is read.
        shadowOf(getMainLooper()).idle();
        return picker.findViewById(R.id.recyclerViewHome);
    }

    /** A row's view, scrolled onto the screen as a user would. */
    static View row(RecyclerView list, int position) {
        // Only rows that are laid out on screen have a view holder, so the helper scrolls first
        // and idles for the layout pass; the assertion fails if the position still has no holder.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is on screen", holder);
        return holder.itemView;
    }

    /**
     * Returns View.VISIBLE when the row shows its saved mark and View.GONE when it does not.
     */
    static int mark(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.ll_thumb).getVisibility();
    }

    @Test
    public void tappingARowOpensThatDrawingAndBackGoesHome() {
        Magic_Glow_ChoosePhotoActivity picker = Robolectric.buildActivity(Magic_Glow_ChoosePhotoActivity.class).setup().get();
        RecyclerView list = rows(picker);
        assertEquals(25, list.getAdapter().getItemCount());

        row(list, 7).performClick();
        Intent drawing = shadowOf(picker).getNextStartedActivity();
        assertEquals(Magic_Glow_MainActivity.class.getName(), drawing.getComponent().getClassName());
        assertEquals("7", drawing.getStringExtra("image_id"));
        // clicked_pos is a static field of Magic_Glow_Utils, so the value outlives this activity.
        assertEquals(7, Magic_Glow_Utils.clicked_pos);

        // A fresh picker is built because the first one has already started the drawing screen.
        picker = Robolectric.buildActivity(Magic_Glow_ChoosePhotoActivity.class).setup().get();
        picker.findViewById(R.id.iv_back).performClick();
        assertEquals(Magic_Glow_MyHomeActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedDrawingsCarryTheMark() {
        // As the drawing screen's save records drawings 3 and 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putInt("clickpos3", 3).putInt("clickpos0", 0).commit();
        // The keys are clickpos followed by the row index; rows 3 and 0 are stored and row 1 is
        // not.
        RecyclerView list = rows(Robolectric.buildActivity(Magic_Glow_ChoosePhotoActivity.class).setup().get());
        assertEquals(View.VISIBLE, mark(list, 3));
        assertEquals(View.GONE, mark(list, 1));
        // Row 0 needs isFirst as well, which only a save of drawing 0 sets.
        assertEquals(View.GONE, mark(list, 0));

        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", true).commit();
        // A new picker is built so that the rows are read from the updated preferences: with
        // isFirst set as well, row 0 now shows the mark while the unsaved row 1 still does not.
        list = rows(Robolectric.buildActivity(Magic_Glow_ChoosePhotoActivity.class).setup().get());
        assertEquals(View.VISIBLE, mark(list, 0));
        assertEquals(View.GONE, mark(list, 1));
    }
}
