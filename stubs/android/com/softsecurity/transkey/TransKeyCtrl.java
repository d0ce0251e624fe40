// Stand-in for the TransKey secure keypad SDK (com.softsecurity.transkey): an in-layout number
// keypad. Keys (0-9, backspace, clear, done) are Buttons added to the given container; typed
// digits are kept here, shown as '*' in the bound EditText, and handed back in done()/cancel()
// as mTK_* extras encrypted with a secure key (see TransKeyCipher).
package com.softsecurity.transkey;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

public class TransKeyCtrl {
    public static final String KEY_BACKSPACE = "\u2190";
    public static final String KEY_CLEAR = "C";
    public static final String KEY_DONE = "OK";

    private final Context mContext;
    private Intent mOptions = new Intent();
    private FrameLayout mContainer;
    private EditText mEditText;
    private LinearLayout mKeypad;
    private ITransKeyActionListener mListener;
    private ITransKeyActionListenerEx mListenerEx;
    private final StringBuilder mInput = new StringBuilder();
    private byte[] mSecureKey;
    private boolean mRearrange;
    private boolean mShown;

    public TransKeyCtrl(Context context) {
        mContext = context;
    }

    public void init(Intent options, FrameLayout keypadContainer, EditText editText, HorizontalScrollView scrollView,
                     LinearLayout editContainer, View clearButton, RelativeLayout balloon) {
        init(options, keypadContainer, balloon);
        mEditText = editText;
    }

    public void init(Intent options, FrameLayout keypadContainer, RelativeLayout balloon) {
        mOptions = options != null ? options : new Intent();
        mContainer = keypadContainer;
        byte[] key = mOptions.getByteArrayExtra("mTK_secureKey");
        if (key == null || key.length < 16) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
        }
        mSecureKey = key;
        mRearrange = mOptions.getBooleanExtra("mTK_random_numpad", false);
        mInput.setLength(0); // each init starts a new entry
    }

    public void setReArrangeKeapad(boolean rearrange) {
        mRearrange = rearrange;
    }

    public void setTransKeyListener(ITransKeyActionListener listener) {
        mListener = listener;
    }

    public void setTransKeyListenerEx(ITransKeyActionListenerEx listener) {
        mListenerEx = listener;
    }

    public void showKeypad(int keypadType) {
        if (mContainer == null) {
            return;
        }
        if (mKeypad == null) {
            mKeypad = buildKeypad();
        }
        if (mKeypad.getParent() != mContainer) {
            if (mKeypad.getParent() instanceof ViewGroup) {
                ((ViewGroup) mKeypad.getParent()).removeView(mKeypad);
            }
            mContainer.removeAllViews();
            mContainer.addView(mKeypad);
        }
        mContainer.setVisibility(View.VISIBLE);
        mShown = true;
    }

    private LinearLayout buildKeypad() {
        List<String> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            digits.add(String.valueOf(i));
        }
        if (mRearrange) {
            Collections.shuffle(digits, new SecureRandom());
        }
        List<String> keys = new ArrayList<>(digits.subList(0, 9));
        keys.add(KEY_CLEAR);
        keys.add(digits.get(9));
        keys.add(KEY_BACKSPACE);
        keys.add(KEY_DONE);

        LinearLayout pad = new LinearLayout(mContext);
        pad.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                pad.addView(row);
            }
            final String key = keys.get(i);
            Button button = new Button(mContext);
            button.setText(key);
            button.setTag(key);
            button.setOnClickListener(v -> press(key));
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return pad;
    }

    private void press(String key) {
        if (KEY_DONE.equals(key)) {
            done();
            return;
        }
        int flag;
        if (KEY_BACKSPACE.equals(key)) {
            if (mInput.length() > 0) {
                mInput.deleteCharAt(mInput.length() - 1);
            }
            flag = 1;
        } else if (KEY_CLEAR.equals(key)) {
            mInput.setLength(0);
            flag = 2;
        } else {
            int max = mOptions.getIntExtra("mTK_maxLength", 0);
            if (max > 0 && mInput.length() >= max) {
                return;
            }
            mInput.append(key);
            flag = 0;
        }
        showMask();
        if (mListenerEx != null) {
            mListenerEx.input(flag);
        }
        int max = mOptions.getIntExtra("mTK_maxLength", 0);
        if (flag == 0 && max > 0 && mInput.length() == max) {
            done();
        }
    }

    private void showMask() {
        if (mEditText != null) {
            StringBuilder mask = new StringBuilder();
            for (int i = 0; i < mInput.length(); i++) {
                mask.append('*');
            }
            mEditText.setText(mask);
        }
    }

    private Intent result() {
        Intent data = new Intent();
        byte[] plain = mInput.toString().getBytes();
        try {
            byte[] block = new byte[((plain.length + 15) / 16) * 16];
            System.arraycopy(plain, 0, block, 0, plain.length);
            data.putExtra("mTK_cipherData", TransKeyCipher.toHex(
                    TransKeyCipher.crypt(Cipher.ENCRYPT_MODE, "AES/CBC/NoPadding", mSecureKey, block)));
            data.putExtra("mTK_cipherDataExPadding", TransKeyCipher.toHex(
                    TransKeyCipher.crypt(Cipher.ENCRYPT_MODE, "AES/CBC/PKCS5Padding", mSecureKey, plain)));
        } catch (Exception e) {
            return data;
        }
        data.putExtra("mTK_dummyData", "");
        data.putExtra("mTK_secureKey", mSecureKey);
        data.putExtra("mTK_dataLength", plain.length);
        return data;
    }

    private void hide() {
        mShown = false;
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    public void done() {
        Intent data = result();
        hide();
        if (mListener != null) {
            mListener.done(data);
        }
    }

    public void cancel() {
        Intent data = result();
        hide();
        if (mListener != null) {
            mListener.cancel(data);
        }
    }

    public void ClearAllData() {
        mInput.setLength(0);
        showMask();
    }

    public boolean isShown() {
        return mShown;
    }

    public byte[] getSecureKey() {
        return mSecureKey;
    }

    public int getInputLength() {
        return mInput.length();
    }

    public int getCurrentKeypadHeight() {
        return mShown && mKeypad != null ? mKeypad.getHeight() : 0;
    }
}
