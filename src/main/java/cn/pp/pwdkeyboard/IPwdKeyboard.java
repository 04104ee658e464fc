package cn.pp.pwdkeyboard;

/**
 * 密码键盘回调: hears the result when the keyboard closes.
 * value: the encrypted password, or "" with fewer than 6 digits; length: the digit count;
 * result: 1 = confirm key, 2 = back key, 4 = closed by the app (pwdKeyboardDismiss() or a new
 * pwdKeyboardShow()).
 */
public interface IPwdKeyboard {
    int RESULT_CONFIRM = 1;
    int RESULT_BACK = 2;
    int RESULT_CLOSED = 4;

    /**
     * Called before the dialog is dismissed, so the dialog is still showing during this call.
     */
    void onDismiss(String value, int length, int result);
}
