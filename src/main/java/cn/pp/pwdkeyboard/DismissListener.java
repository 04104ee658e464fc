package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.widget.ImageView;

import cn.pp.view.KeyboardViewManager;

import java.util.Arrays;

/**
 * 键盘消失: runs after the result was delivered; wipes the entered digits and pwdBuffer.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    private final PPKeyboard keyboard;

    DismissListener(PPKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each entry is cast to byte[] and zeroed in place before the list drops it. Other
        // references to the same arrays see the zeros too.
        for (Object digit : keyboard.pwdDigits) {
            Arrays.fill((byte[]) digit, (byte) 0);
        }
        keyboard.pwdDigits.clear();
        // pwdBuffer keeps its length and only its contents are zeroed.
        Arrays.fill(keyboard.pwdBuffer, (byte) 0);
        // A keyboard shown again before this ran starts empty as well.
        KeyboardViewManager helper = keyboard.keyboardHelper;
        for (ImageView dot : helper.digitImageViews) {
            dot.setImageDrawable(helper.getEmptyDotDrawable());
        }
        // No digits remain, so confirm stays off until digits are entered again.
        helper.confirmButton.setEnabled(false);
    }
}
