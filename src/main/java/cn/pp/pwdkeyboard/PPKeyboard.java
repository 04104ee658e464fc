/*
 * Manages a password-entry dialog whose digits are encrypted by a native library. The constructor
 * loads that library from the app's files directory, registers a KeyboardCallback with the shared
 * KeyboardViewManager, and builds the AlertDialog; initNative must run before initDialog, because
 * only a successful load sets activity. Entered digits build up in pwdDigits as byte arrays.
 * Whenever the dialog is dismissed through dismissWithResult, the listener gets an empty string
 * for fewer than six digits, or else the encrypted concatenation. If loading fails, no dialog
 * exists, so pwdKeyboardShow throws and the dismiss paths do nothing.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pp.custom.PwdKeyboardException;
import cn.pp.view.KeyboardViewManager;

import java.util.Vector;

/**
 * 密码键盘管理器
 */
public class PPKeyboard {
    /**
     * Called without a null check in dismissWithResult, so setOnPwdKeyboardListener must be called
     * before any dismissal can happen.
     */
    IPwdKeyboard listener = null;
    int maxLength = 5;
    private Activity activity;
    private AlertDialog dialog;
    /**
     * Each element is a byte array, and getEnteredPassword joins the elements in index order; the
     * size of this vector is the digit count reported to the listener.
     */
    Vector pwdDigits;
    byte[] pwdBuffer;
    InitKeyboard keyboardInit;
    KeyboardViewManager keyboardHelper;

    public PPKeyboard(Activity activity) {
        initNative(activity);
        registerKeyboardCallback(activity); // 回调接口
        initDialog();
    }

    private void initDialog() {
        // 初始化失败时不创建对话框，显示时会提示未初始化
        if (activity == null) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.setOnShowListener(new ShowListener(this));
        dialog.setOnKeyListener(new KeyListener(this));
    }


    private void dismissWithResult(int result) {
        // Six digits is the threshold: with 4 digits the listener receives ("", 4, result), and
        // with 6 it receives the encrypted value and 6.
        if(pwdDigits.size() < 6){
            listener.onDismiss("", pwdDigits.size(), result);
        }  else {
            // 调用 加密方法.
            String pwdKeyValue = keyboardInit.encryptPassword(getEnteredPassword());
            listener.onDismiss(pwdKeyValue, pwdDigits.size(), result); // 安全键盘消失的时候...结果传递给上层.
        }
        // Dismissal happens after the listener returns, so the listener runs while the dialog is
        // still showing.
        dialog.dismiss();
    }


    private void initNative(Activity context) {
        keyboardInit = new InitKeyboard();

        // The library path is built from the package name, e.g.
        // /data/data/<package>/files/libpp_encrypt.so, and the same path goes to both loadLibrary
        // and initialize.
        String path = "/data/data/" + context.getPackageName() + "/files/libpp_encrypt.so";
        if (keyboardInit.loadLibrary(path, context) != 0) {
            Toast.makeText(context, "密码键盘初始化错误，请重试！", Toast.LENGTH_LONG).show();
            // Returning here leaves activity, pwdDigits and the dialog null, and that null state
            // is what the other methods check for.
            return;
        }

        InitKeyboard.initialize(context, path);
        this.activity = context;
        // 密码键盘缓冲区
        pwdDigits = new Vector();
        pwdBuffer = new byte[6];
    }


    /*
     * 安全键盘消失
     */
    private void dismissIfShowing(int result) {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            // 安全键盘消失，要做的事
            dismissWithResult(result);
        }
    }



    // 回调提交密码方法.
    private void registerKeyboardCallback(Activity context) {
        keyboardHelper = KeyboardViewManager.getInstance();
        keyboardHelper.setKeyboardCallback(new KeyboardCallback(this));
    }


    /**
     * Copies element j to offset j. With one-byte elements, three entered digits give a 3-byte
     * array, and an empty vector gives a zero-length array.
     */
    final byte[] getEnteredPassword() {
        byte[] password = new byte[pwdDigits.size()];
        int j = 0;
        do {
            if (j >= pwdDigits.size()) {
                return password;
            }
            System.arraycopy(pwdDigits.get(j), 0, password, j,
                    ((byte[]) pwdDigits.get(j)).length);
            j++;
        }while(true);
    }


    /**
     * sdk调用者，提供一个方法用于调用So中加密方法.
     */
    public String getCreditInfoEncrypt(String params) {
        // The bytes come from String.getBytes(), so they use the platform default charset.
        return keyboardInit.encryptData(params.getBytes());
    }



    // 密码键盘是否已经弹出.
    public boolean isPwdKeyboardShowing(){
        if(dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }


    /**
     * 提供外部的调用接口.
     */
    public void pwdKeyboardDismiss(){
        if(dialog == null) {
            return;
        }
        if(dialog.isShowing()) {
            dismissWithResult(IPwdKeyboard.RESULT_CLOSED);
        }
    }



    /**
    * 显示密码键盘
    */
    public void pwdKeyboardShow() throws PwdKeyboardException {
        if (dialog == null) {
            throw new PwdKeyboardException("PPKeyboard is not initialized");
        }
        // Any keyboard already open is closed first with RESULT_CLOSED, the same code the public
        // dismiss uses, so the listener sees the earlier entry before a new layout is shown.
        dismissIfShowing(IPwdKeyboard.RESULT_CLOSED); // 先关闭已显示的安全键盘.

        // 判断布局
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The layout is chosen by the current orientation and rebuilt on every show, so a rotation
        // between shows gets the matching layout.
        LinearLayout keyboardLayout = keyboardHelper.createKeyboardLayout(activity, isLandscape);

        // 布局为空时视为未初始化.
        if (keyboardLayout == null) {
            throw new PwdKeyboardException("PPKeyboard is not initialized");
        }

        // setContentView follows show(); the dialog gets its layout only after show() has been
        // called.
        dialog.show();
        dialog.setContentView(keyboardLayout);

        // pwdDigits is not cleared in this class, so the input dots are redrawn for any digits
        // kept from an earlier display.
        for (int i = 0; i < pwdDigits.size(); i++) {
            keyboardHelper.digitImageViews[i].setImageDrawable(keyboardHelper.getInputDotDrawable());
        }

        // The confirm button stays disabled until six digits exist, which matches the threshold
        // dismissWithResult uses.
        if (pwdDigits.size() < 6) {
            keyboardHelper.confirmButton.setEnabled(false);
        }

    }

    /**
     * 设置密码键盘回调
     */
    public void setOnPwdKeyboardListener(IPwdKeyboard callback){
        this.listener = callback;
    }
}
