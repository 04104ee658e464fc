package cn.pp.custom;

/**
 * 密码键盘异常: thrown by PPKeyboard.pwdKeyboardShow() when the keyboard is not initialised.
 */
public class PwdKeyboardException extends Exception {
    /**
     * Carries only a message. No cause is chained.
     */
    public PwdKeyboardException(String message) {
        super(message);
    }
}
