// Stand-in for the com.wevey.selector dialog library: the item listener of NormalSelectionDialog.
package com.wevey.selector.dialog;

import android.widget.Button;

public interface DialogOnItemClickListener {
    void onItemClick(Button button, int position);
}
