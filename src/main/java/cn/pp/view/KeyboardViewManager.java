/*
 * Builds the password keyboard view in code, through one shared instance that keeps the last
 * build's dot views and confirm button in public fields for KeyboardCallback to change. Key clicks
 * read the callback field when clicked, so the last setKeyboardCallback gets every key.
 */
package cn.pp.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pp.pwdkeyboard.KeyboardCallback;

/**
 * 密码键盘布局: builds the keyboard in code (six dots, digit keys, delete and confirm) and passes
 * its keys to the KeyboardCallback.
 */
public class KeyboardViewManager {
    public static final String DELETE = "删除";
    public static final String CONFIRM = "确定";
    private static final int DOT_EMPTY = 0xFFD0D0D0;
    private static final int DOT_FILLED = 0xFF212121;
    private static final int TEXT = 0xFF212121;
    private static final int CONFIRM_ON = 0xFF1565C0;
    private static final int CONFIRM_OFF = 0xFFE0E0E0;
    private static final int CONFIRM_OFF_TEXT = 0xFF616161;
    private static final String[][] PORTRAIT = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {DELETE, "0", CONFIRM}};
    private static final String[][] LANDSCAPE = {
            {"1", "2", "3", "4", "5", "6"}, {"7", "8", "9", "0", DELETE, CONFIRM}};

    /**
     * The single instance for all callers, so only one build's views are held.
     */
    private static KeyboardViewManager instance;
    private KeyboardCallback callback;
    /**
     * Pixels per dp of the activity last given to createKeyboardLayout; dp() gives 0 until a build
     * sets it.
     */
    private float density;

    /** The six dots of the last built layout. */
    public ImageView[] digitImageViews;
    public Button confirmButton;

    private KeyboardViewManager() {
    }

    public static synchronized KeyboardViewManager getInstance() {
        if (instance == null) {
            instance = new KeyboardViewManager();
        }
        return instance;
    }

    public void setKeyboardCallback(KeyboardCallback callback) {
        this.callback = callback;
    }

    public KeyboardCallback getKeyboardCallback() {
        return callback;
    }

    /** Builds the keyboard: 3 keys a row in portrait, 6 in landscape. */
    public LinearLayout createKeyboardLayout(Activity activity, boolean landscape) {
        // Set before anything else, since every dp() call below sizes by it.
        density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(8), dp(8), dp(8), dp(8));

        LinearLayout dots = new LinearLayout(activity);
        dots.setGravity(Gravity.CENTER);
        // A fresh array of six replaces the last build's, so KeyboardCallback fills the dots of
        // the newest layout.
        digitImageViews = new ImageView[6];
        for (int i = 0; i < digitImageViews.length; i++) {
            digitImageViews[i] = new ImageView(activity);
            digitImageViews[i].setImageDrawable(getEmptyDotDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(16), dp(16));
            lp.setMargins(dp(8), dp(12), dp(8), dp(12));
            dots.addView(digitImageViews[i], lp);
        }
        root.addView(dots);

        // Portrait gives four rows of three keys, landscape two rows of six; both hold the same
        // twelve keys.
        for (String[] keys : landscape ? LANDSCAPE : PORTRAIT) {
            LinearLayout row = new LinearLayout(activity);
            for (String key : keys) {
                // Width 0 with weight 1 splits each row evenly, so a portrait key takes a third of
                // the row less its margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(48), 1f);
                lp.setMargins(dp(3), dp(3), dp(3), dp(3));
                row.addView(createKey(activity, key), lp);
            }
            root.addView(row);
        }
        return root;
    }

    private Button createKey(Activity activity, String key) {
        Button button = new Button(activity);
        button.setText(key);
        button.setAllCaps(false);
        button.setTextSize(18);
        if (CONFIRM.equals(key)) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] {android.R.attr.state_enabled}, shape(CONFIRM_ON, 0));
            // The empty state set matches any state and the first match wins, so it must follow
            // the enabled entry.
            background.addState(new int[0], shape(CONFIRM_OFF, 0));
            button.setBackground(background);
            button.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_enabled}, {}},
                    new int[] {Color.WHITE, CONFIRM_OFF_TEXT}));
            // Starts disabled; KeyboardCallback.onDigit enables it once the dots are filled, and
            // onDelete disables it again.
            button.setEnabled(false);
            button.setOnClickListener(v -> callback.onConfirm());
            confirmButton = button;
        } else {
            button.setBackground(shape(Color.WHITE, DOT_EMPTY));
            button.setTextColor(TEXT);
            if (DELETE.equals(key)) {
                button.setOnClickListener(v -> callback.onDelete());
            } else {
                // Digit keys are the one-character strings "0" to "9", so "7" gives 55 − 48 = 7.
                int digit = key.charAt(0) - '0';
                button.setOnClickListener(v -> callback.onDigit(digit));
            }
        }
        return button;
    }

    /** The filled dot of an entered digit. */
    public Drawable getInputDotDrawable() {
        // A new drawable on each call, so no two dots share one.
        return dot(DOT_FILLED);
    }

    /** The empty dot of a digit not entered yet. */
    public Drawable getEmptyDotDrawable() {
        return dot(DOT_EMPTY);
    }

    private static Drawable dot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        return dot;
    }

    private GradientDrawable shape(int color, int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(6));
        shape.setColor(color);
        if (stroke != 0) {
            // At least one pixel: at density 0.4, dp(1) rounds 0.4 to 0, which would draw no
            // border.
            shape.setStroke(Math.max(1, dp(1)), stroke);
        }
        return shape;
    }

    private int dp(int value) {
        // For example 48 dp at density 2.75 gives 132 pixels, and 6 dp at 1.5 gives 9.
        return Math.round(value * density);
    }
}
