/*
 * Robolectric tests that walk the boot setup wizard: welcome, database install, storage folder,
 * the Arabic then Persian font pick with the size and spacing popup, and the final save that opens
 * main. External storage is marked mounted before each build so the folder step can create its
 * directory. The helpers click a view and then idle the main looper, so posted work is done before
 * the next assertion.
 */
package ir.prinorix.menhaj;

import static ir.prinorix.menhaj.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Uses the plain runner without StubServer; nothing in the wizard needs the network.
 */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    boot wizard;

    @Before
    public void startWizard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        wizard = Robolectric.buildActivity(boot.class).setup().get();
    }

    /**
     * Reads a TextView on the wizard screen by id; it throws ClassCastException if the view is
     * another type.
     */
    private String text(int id) {
        return ((TextView) wizard.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        wizard.findViewById(id).performClick();
        idle();
    }

    /** Welcome → database → storage folder → Arabic font list. */
    private void throughStorage() {
        // The first click installs the database and moves to the storage step. The second opens
        // the storage dialog, whose dismiss button accepts the default folder.
        click(R.id.btnAction);
        click(R.id.btnAction);
        Dialog storage = ShadowDialog.getLatestDialog();
        storage.findViewById(R.id.dismissbtn).performClick();
        idle();
    }

    private void pickFont(int position) {
        ListView fonts = (ListView) wizard.findViewById(R.id.listFonts);
        // populateItems creates the adapter's row views, so performItemClick has a row to click.
        shadowOf(fonts).populateItems();
        shadowOf(fonts).performItemClick(position);
        idle();
    }

    @Test
    public void welcomeThenDatabaseInstallWithRetry() throws Exception {
        assertEquals("خوش آمدید", text(R.id.txtTitle));
        // The databases folder is replaced by a plain file, so creating the database fails and the
        // button offers a reinstall. Deleting that file lets the retry succeed.
        File databases = RuntimeEnvironment.getApplication().getDatabasePath("dbquran.db").getParentFile();
        databases.delete();
        assertTrue(databases.createNewFile());
        click(R.id.btnAction);
        assertEquals("نصب مجدد پایگاه داده", text(R.id.btnAction));

        databases.delete();
        click(R.id.btnAction);
        assertEquals("انتخاب مسیر", text(R.id.txtTitle));
        // The installed database has 114 rows in soreh.
        assertEquals("114", query("select count(*) from soreh"));
    }

    @Test
    public void storageFolderIsMadeAndSaved() {
        throughStorage();
        // MainPath is the external storage root plus Menhaj_Data, with a trailing slash.
        String expected = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Menhaj_Data/";
        assertEquals(expected, config("MainPath"));
        assertTrue(new File(expected).isDirectory());
        // Reaching the font step fills the Arabic font list with 11 entries.
        assertEquals(11, ((ListView) wizard.findViewById(R.id.listFonts)).getAdapter().getCount());
    }

    @Test
    public void fontsSizesAndSpacingAreChosenThenSavedAndMainOpens() {
        throughStorage();
        pickFont(1);
        // Position 1 in the Arabic list is B-Badr.ttf, and the sample text changes to an Arabic
        // verse.
        assertEquals("B-Badr.ttf", wizard.arabicFontFile);
        assertTrue(text(R.id.txtMessage).startsWith("يُسَبِّحُ لِلَّهِ"));

        click(R.id.btnRefresh);
        PopupWindow popup = wizard.popUp;
        popup.getContentView().findViewById(R.id.btnMenhajPopupSmaller).performClick();
        // One smaller gives 31, so the starting size was 32 with a step of 1. Two bigger then give
        // 33.
        assertEquals(31, wizard.arabicFontSize.intValue());
        popup.getContentView().findViewById(R.id.btnMenhajPopupBigger).performClick();
        popup.getContentView().findViewById(R.id.btnMenhajPopupBigger).performClick();
        assertEquals(33, wizard.arabicFontSize.intValue());
        popup.getContentView().findViewById(R.id.btnMenhajPopupLineSpaceIncrease).performClick();
        // One line-spacing increase gives 1.3.
        assertEquals(1.3, wizard.arabicLineSpacing, 1e-9);
        popup.getContentView().findViewById(R.id.btnMenhajPopupExit).performClick();
        assertTrue(!popup.isShowing());

        // This click moves from the Arabic step to the Persian list, where position 1 is
        // B-Nazanin.ttf.
        click(R.id.btnAction);
        pickFont(1);
        assertEquals("B-Nazanin.ttf", wizard.persianFontFile);
        assertTrue(text(R.id.txtMessage).length() > 0);
        click(R.id.btnAction);

        // The saved order is Arabic font, Persian font, Arabic size 33, Persian size 25, Arabic
        // spacing 1.3, Persian spacing 1.1, two false flags, then white. Only the Arabic values
        // were changed, so 25 and 1.1 are the Persian values left as they were.
        assertEquals("B-Badr.ttf,B-Nazanin.ttf,33,25,1.3,1.1,false,false,white", config("strStyle"));
        // strStyle_learning starts with the same six values as strStyle.
        assertTrue(config("strStyle_learning").startsWith("B-Badr.ttf,B-Nazanin.ttf,33,25,1.3,1.1,"));
        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertEquals(main.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        // The first back press starts nothing. A second press within a second starts a
        // HOME-category intent.
        wizard.onBackPressed();
        assertEquals(null, shadowOf(wizard).getNextStartedActivity());
        wizard.onBackPressed();
        assertTrue(shadowOf(wizard).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shaperJoinsInitialMedialAndFinalForms() {
        // beh, seen, meem: initial beh U+FE91, medial seen U+FEB4, final meem U+FEE2.
        assertEquals("\ufe91\ufeb4\ufee2", ArabicShaper.shape("\u0628\u0633\u0645"));
    }
}
