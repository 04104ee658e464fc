/*
 * Robolectric tests that drive the password keyboard dialog the way a user would. Each test shows
 * the keyboard, clicks key views it finds by their text, and then checks the six dot colours,
 * whether the confirm key is enabled and the strings the keyboard listener left in heard.
 * Dismissing, the back key and showing again are covered, and so is the exception that show throws
 * after a failed initialisation. The main looper is idled after every step so that work the dialog
 * posts has run before anything is asserted.
 */
package cn.pp.pwdkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pp.custom.PwdKeyboardException;
import cn.pp.view.KeyboardViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PPKeyboardTest {
    /**
     * The expected colours of a dot's GradientDrawable for a position that has no digit yet
     * (EMPTY) and one that has a digit (FILLED).
     */
    private static final int EMPTY = 0xFFD0D0D0;
    private static final int FILLED = 0xFF212121;
    /**
     * Every keyboard made by create appends to this one list, including the landscape keyboard
     * built partway through a test. The asserts therefore see every callback in the order it
     * fired.
     */
    private final List<String> heard = new ArrayList<>();
    private PPKeyboard keyboard;

    @Before
    public void setUp() {
        keyboard = create(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private PPKeyboard create(Activity activity) {
        PPKeyboard k = new PPKeyboard(activity);
        // Each callback is stored as "value,length,result". For example, confirming six digits
        // adds the encrypted value followed by ",6,1".
        k.setOnPwdKeyboardListener((value, length, result) -> heard.add(value + "," + length + "," + result));
        return k;
    }

    @Test
    public void showBuildsDotsAndPadByOrientation() throws Exception {
        keyboard.pwdKeyboardShow();
        idle();
        assertTrue(keyboard.isPwdKeyboardShowing());
        // In portrait the root holds the dot row and four key rows, and row 1 has three keys. In
        // landscape, checked below, it holds the dot row and two key rows of six keys each.
        assertEquals(1 + 4, root().getChildCount());
        assertEquals(3, ((LinearLayout) root().getChildAt(1)).getChildCount());
        assertDots(0);
        assertFalse(key("确定").isEnabled());

        // The qualifier applies only to activities built after it, so a new activity and a new
        // keyboard are created to get the landscape layout.
        RuntimeEnvironment.setQualifiers("+land");
        keyboard = create(Robolectric.buildActivity(Activity.class).setup().get());
        keyboard.pwdKeyboardShow();
        idle();
        assertEquals(1 + 2, root().getChildCount());
        assertEquals(6, ((LinearLayout) root().getChildAt(2)).getChildCount());
        assertDots(0);
    }

    @Test
    public void digitsFillDotsAndConfirmDeliversEncryptedPassword() throws Exception {
        show();
        type("12345");
        assertDots(5);
        assertFalse(key("确定").isEnabled());
        // Only the 6 is taken: the dots stop at six and the 7 is ignored, which is what lets the
        // confirm key turn on.
        type("67");
        assertDots(6);
        assertTrue(key("确定").isEnabled());
        type("删");
        assertDots(5);
        assertFalse(key("确定").isEnabled());
        // After the delete the kept digits are 1, 2, 3, 4, 5 and 9. Confirming delivers their
        // encrypted form with length 6 and result 1, and closes the dialog.
        type("9确");
        assertEquals("[MTIzNDU5,6,1]", heard.toString());
        assertFalse(keyboard.isPwdKeyboardShowing());

        // The next entry starts empty.
        show();
        assertDots(0);
        assertFalse(key("确定").isEnabled());
        // A delete on an empty entry changes nothing, so only the 1 fills a dot.
        type("删1");
        assertDots(1);
    }

    @Test
    public void dismissByAppBackKeyAndShowingAgain() throws Exception {
        // A dismiss while nothing is showing adds nothing to heard; the expected list at the end
        // starts with the later dismiss.
        keyboard.pwdKeyboardDismiss();
        show();
        type("123");
        keyboard.pwdKeyboardDismiss();
        idle();
        assertFalse(keyboard.isPwdKeyboardShowing());

        show();
        type("123456");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The key-down event is consumed but leaves the dialog open. Only the matching key-up
        // closes it, with result 2.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(keyboard.isPwdKeyboardShowing());
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(keyboard.isPwdKeyboardShowing());

        show();
        type("12");
        // Showing again while the keyboard is already showing clears the entry and reports the two
        // typed digits as ",2,4", the same report as a dismiss.
        show();
        assertTrue(keyboard.isPwdKeyboardShowing());
        assertDots(0);
        type("1");
        assertDots(1);
        // The list's toString separates entries with ", ", which is where the leading spaces come
        // from.
        assertEquals("[,3,4, MTIzNDU2,6,2, ,2,4]", heard.toString());
    }

    @Test
    public void creditInfoIsEncrypted() {
        assertEquals("Y2FyZCA2MjIy", keyboard.getCreditInfoEncrypt("card 6222"));
    }

    @Test
    public void failedInitialisationThrowsOnShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Changing the package name recorded in the activity's ApplicationInfo makes the keyboard
        // fail to initialise; the toast text is the sign of that failure.
        activity.getApplicationInfo().packageName = "other.app";
        keyboard = create(activity);
        assertEquals("密码键盘初始化错误，请重试！", ShadowToast.getTextOfLatestToast());
        try {
            keyboard.pwdKeyboardShow();
            fail();
        } catch (PwdKeyboardException e) {
            assertEquals("PPKeyboard is not initialized", e.getMessage());
        }
        // After a failed initialisation, dismiss neither throws nor reports anything.
        keyboard.pwdKeyboardDismiss();
        assertFalse(keyboard.isPwdKeyboardShowing());
        assertTrue(heard.isEmpty());
    }

    private void show() throws PwdKeyboardException {
        keyboard.pwdKeyboardShow();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LinearLayout root() {
        // The dots sit in the dot row, and the dot row's parent is the keyboard's root layout.
        return (LinearLayout) ((LinearLayout) KeyboardViewManager.getInstance().digitImageViews[0].getParent()).getParent();
    }

    /** Checks that the first n dots are filled and the rest empty. */
    private static void assertDots(int n) {
        ImageView[] dots = KeyboardViewManager.getInstance().digitImageViews;
        assertEquals(6, dots.length);
        for (int i = 0; i < dots.length; i++) {
            int color = ((GradientDrawable) dots[i].getDrawable()).getColor().getDefaultColor();
            assertEquals("dot " + i, i < n ? FILLED : EMPTY, color);
        }
    }

    private static View key(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches text that contains the search string, ignoring case, so "确"
        // finds the "确定" key. If nothing matches, get(0) throws.
        return found.get(0);
    }

    /** Clicks a key per char: digits, 删 (delete), 确 (confirm). */
    private static void type(String keys) {
        for (char c : keys.toCharArray()) {
            key(String.valueOf(c)).performClick();
        }
        // The looper is idled once after all the clicks, not after each one.
        idle();
    }
}
