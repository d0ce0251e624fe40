// Stand-in for the TransKey secure keypad SDK (com.softsecurity.transkey): done/cancel callback.
package com.softsecurity.transkey;

import android.content.Intent;

public interface ITransKeyActionListener {
    void cancel(Intent data);

    void done(Intent data);
}
