/*
 * Checks the saved-pictures screen under Robolectric. Each test registers the media provider,
 * writes PNG files to external storage where needed, opens the screen and idles the main looper,
 * then inspects the grid and the intents the screen starts. The first test expects only the
 * pictures under GlowDraw, newest first, and a tap opens the share screen for that file. The
 * second expects no adapter when nothing is saved, and the third drives the overflow popup's three
 * entries.
 */
package mg.ph.cb.cblearntodrawglowanimal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import media.ImageMediaProvider;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MyCreationActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MyHomeActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_ShareActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /**
     * Runs before every test, so the screen's queries to the "media" authority reach a provider
     * that answers from the image files on external storage.
     */
    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(ImageMediaProvider.class, "media");
    }

    /**
     * Writes an 8x8 PNG at folder/name under external storage and sets its modification time; the
     * provider orders files by that time, so the modified argument decides the grid's order. The
     * content is PNG even when the name ends in .jpeg, because the provider only looks at the
     * extension.
     */
    static File picture(String folder, String name, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // Creates the folder if it is missing; the result of mkdirs is not checked, and a missing
        // folder would make the stream's constructor throw.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the try block has closed the stream, so that the write itself does not
        // leave the file with the current time.
        file.setLastModified(modified);
        return file;
    }

    /**
     * setup() takes the screen through create, start and resume. Idling afterwards runs any work
     * posted to the main looper during setup before the test reads views.
     */
    static Magic_Glow_MyCreationActivity open() {
        Magic_Glow_MyCreationActivity activity = Robolectric.buildActivity(Magic_Glow_MyCreationActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedPicturesAreListedNewestFirstAndOpenTheShareScreen() throws IOException {
        File older = picture("GlowDraw", "Animal_1000.jpeg", 1_000_000L);
        File newer = picture("GlowDraw", "Animal_2000.jpeg", 2_000_000L);
        // Other/photo.png is the newest of the three but lies outside GlowDraw, so the count of 2
        // below shows that the screen lists that folder only.
        picture("Other", "photo.png", 3_000_000L);

        Magic_Glow_MyCreationActivity activity = open();
        GridView grid = activity.findViewById(R.id.Image_list);
        assertEquals(2, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.iv_grid_image)).getDrawable());
        // Newest first puts Animal_2000 (modified 2,000,000) at position 0 and Animal_1000 at
        // position 1, so tapping position 1 should send the older file's path.
        grid.performItemClick(grid.getChildAt(1), 1, 0);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Magic_Glow_ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("videourl"));
        assertTrue(share.getBooleanExtra("fromList", false));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(newer.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("videourl"));

        // The captured intent carries fromList, and here back returns to this list. In
        // SaveShareTest the intent has no fromList, and back goes home instead.
        Magic_Glow_ShareActivity screen = Robolectric.buildActivity(Magic_Glow_ShareActivity.class, share).setup().get();
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals(Magic_Glow_MyCreationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSavedPicturesLeaveTheGridEmptyAndBackGoesHome() {
        Magic_Glow_MyCreationActivity activity = open();
        // With no files the screen sets no adapter at all, so the grid's adapter is null rather
        // than an empty adapter.
        assertNull(((GridView) activity.findViewById(R.id.Image_list)).getAdapter());
        activity.findViewById(R.id.backbtn).performClick();
        assertEquals(Magic_Glow_MyHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the overflow popup from iv_more, taps the entry with the given id, asserts the tap
     * closed the popup and returns the intent that the tap started. It reads the application's
     * latest popup, so each call opens a fresh one.
     */
    static Intent popupEntry(Magic_Glow_MyCreationActivity activity, int entry) {
        activity.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        assertTrue(!popup.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void moreOffersTellAFriendRateAndPrivacyPolicy() {
        Magic_Glow_MyCreationActivity activity = open();
        // Both the tell-a-friend text and the rate link are expected to use this store address for
        // the app's own package.
        String store = "http://play.google.com/store/apps/details?id=mg.ph.cb.cblearntodrawglowanimal";

        Intent tell = popupEntry(activity, R.id.ll_tell);
        assertEquals(Intent.ACTION_CHOOSER, tell.getAction());
        Intent text = tell.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        Intent rate = popupEntry(activity, R.id.ll_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        Intent policy = popupEntry(activity, R.id.ll_pp);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://apps.example/privacy-policy.html", policy.getDataString());
    }
}
