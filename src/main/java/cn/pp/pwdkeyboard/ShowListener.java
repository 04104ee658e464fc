package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

/**
 * 键盘显示: hands the shown dialog to the key callback, so that confirm can close it.
 */
class ShowListener implements DialogInterface.OnShowListener {
    private final PPKeyboard keyboard;

    ShowListener(PPKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // This goes through the singleton's current callback, so setKeyboardCallback must run
        // before the dialog shows.
        keyboard.keyboardHelper.getKeyboardCallback().dialog = dialog;
    }
}
