/*
 * Turns the dialog's back key into an end of the password entry with the back result.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键: ends the entry with result 2 and consumes the key.
 */
class KeyListener implements DialogInterface.OnKeyListener {
    private final PPKeyboard keyboard;

    KeyListener(PPKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Down and up both come here; finishing only on the up event ends the entry once per
        // press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            KeyboardCallback.finish(keyboard, dialog, IPwdKeyboard.RESULT_BACK);
        }
        return true;
    }
}
