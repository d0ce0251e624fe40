// Stand-in for the TransKey secure keypad SDK (com.softsecurity.transkey): per-key callback
// (0 input, 1 backspace, 2 clear).
package com.softsecurity.transkey;

public interface ITransKeyActionListenerEx {
    void input(int flag);
}
