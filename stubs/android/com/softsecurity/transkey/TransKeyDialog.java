// Stand-in for the TransKey secure keypad SDK (com.softsecurity.transkey): the dialog keypad.
// The app only constructs it.
package com.softsecurity.transkey;

import android.content.Context;

public class TransKeyDialog {
    public TransKeyDialog(Context context) {
    }
}
