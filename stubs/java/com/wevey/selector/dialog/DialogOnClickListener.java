// Stand-in for the com.wevey.selector dialog library: the button listener of NormalAlertDialog.
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogOnClickListener {
    void clickLeftButton(View view);

    void clickRightButton(View view);
}
