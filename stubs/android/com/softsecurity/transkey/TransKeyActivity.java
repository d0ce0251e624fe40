// Stand-in for the TransKey secure keypad SDK (com.softsecurity.transkey): the full-screen keypad
// activity. The app only names it as the target of the option intent it hands to TransKeyCtrl.
package com.softsecurity.transkey;

import android.app.Activity;

public class TransKeyActivity extends Activity {
}
