/*
 * Drives PPKeyboard in a Robolectric activity the way a user would: it shows the keyboard, clicks
 * keys found by their text in the latest dialog, and prints whether the "确定" key is enabled and
 * whether the keyboard is showing. The first round types 12345, adds a 9, deletes it and types 6
 * before pressing "确定". The second round types 789 and dismisses the keyboard instead. After each
 * show, confirm or dismiss, idle() runs the work posted to the main looper before the next check.
 */
package cn.pp.pwdkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** Plays an app that asks for a 6-digit password with PPKeyboard. */
@RunWith(RobolectricTestRunner.class)
public class PPKeyboardExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPKeyboard keyboard = new PPKeyboard(activity);
        // The listener only prints each result it is given, and nothing is asserted, so the
        // printed lines are the whole record of what happened.
        keyboard.setOnPwdKeyboardListener((value, length, result) -> System.out.println(
                "listener: value=\"" + value + "\" length=" + length + " result=" + result));

        keyboard.pwdKeyboardShow();
        idle();
        System.out.println("shown: " + keyboard.isPwdKeyboardShowing());
        for (String digit : new String[] {"1", "2", "3", "4", "5"}) {
            key(digit).performClick();
        }
        System.out.println("typed 12345, confirm enabled: " + key("确定").isEnabled());
        // Typing 9 after 12345 and then deleting it should leave 12345, so the following 6 makes
        // six digits, and the print that follows shows whether "确定" is enabled now.
        key("9").performClick();
        key("删除").performClick();
        key("6").performClick();
        System.out.println("typed 123456, confirm enabled: " + key("确定").isEnabled());
        key("确定").performClick();
        idle();
        System.out.println("after confirm, shown: " + keyboard.isPwdKeyboardShowing());

        keyboard.pwdKeyboardShow();
        idle();
        key("7").performClick();
        key("8").performClick();
        key("9").performClick();
        System.out.println("typed 789, confirm enabled: " + key("确定").isEnabled());
        keyboard.pwdKeyboardDismiss();
        idle();
        System.out.println("after dismiss, shown: " + keyboard.isPwdKeyboardShowing());

        System.out.println("getCreditInfoEncrypt(\"card 6222 0000 1111\") = "
                + keyboard.getCreditInfoEncrypt("card 6222 0000 1111"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks a key up by its visible text in the most recently created dialog, so it only works
     * while a keyboard dialog exists. It returns the first match and throws
     * IndexOutOfBoundsException when no view has that text.
     */
    private static View key(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
