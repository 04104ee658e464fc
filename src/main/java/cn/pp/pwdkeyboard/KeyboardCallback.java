package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

import cn.pp.view.KeyboardViewManager;

import java.util.Arrays;
import java.util.Vector;

/**
 * 按键回调: what KeyboardViewManager calls on a key of the keyboard of a PPKeyboard.
 */
public class KeyboardCallback {
    private final PPKeyboard keyboard;
    // The shown keyboard dialog, handed over by ShowListener.
    DialogInterface dialog;

    KeyboardCallback(PPKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * Adds a digit and fills its dot; confirm is enabled once all dots are filled. maxLength is
     * the index of the last dot.
     */
    public void onDigit(int digit) {
        Vector digits = keyboard.pwdDigits;
        KeyboardViewManager helper = keyboard.keyboardHelper;
        // A size above maxLength means every dot is filled. With maxLength 5, the sixth digit
        // makes size 6 and any further digits are ignored.
        if (digits.size() > keyboard.maxLength) {
            return;
        }
        // Each digit is its own one-byte array, so a deleted digit can be zeroed alone.
        digits.add(new byte[] {(byte) ('0' + digit)});
        helper.digitImageViews[digits.size() - 1].setImageDrawable(helper.getInputDotDrawable());
        if (digits.size() > keyboard.maxLength) {
            helper.confirmButton.setEnabled(true);
        }
    }

    /** Removes the last digit, empties its dot and disables confirm. */
    public void onDelete() {
        Vector digits = keyboard.pwdDigits;
        KeyboardViewManager helper = keyboard.keyboardHelper;
        if (digits.isEmpty()) {
            return;
        }
        // The removed digit's byte is zeroed before it is dropped. After removal, size is the
        // index of the dot to empty.
        Arrays.fill((byte[]) digits.remove(digits.size() - 1), (byte) 0);
        helper.digitImageViews[digits.size()].setImageDrawable(helper.getEmptyDotDrawable());
        // After any delete, fewer than all digits remain, so confirm goes off.
        helper.confirmButton.setEnabled(false);
    }

    public void onConfirm() {
        finish(keyboard, dialog, IPwdKeyboard.RESULT_CONFIRM);
    }

    /**
     * Ends the entry as PPKeyboard.dismissWithResult does: the listener hears the result first,
     * then the dialog is dismissed.
     */
    static void finish(PPKeyboard keyboard, DialogInterface dialog, int result) {
        // Fewer than 6 digits skips encryption and reports value "".
        int count = keyboard.pwdDigits.size();
        String value = "";
        if (count >= 6) {
            byte[] password = keyboard.getEnteredPassword();
            value = keyboard.keyboardInit.encryptPassword(password);
            // The plain bytes returned are cleared once they are encrypted.
            Arrays.fill(password, (byte) 0);
        }
        keyboard.listener.onDismiss(value, count, result);
        dialog.dismiss();
    }
}
