// Stand-in for the fcp Album library (browse module): a picture that can be shown from a local file path.
package com.fcp.browse.bean;

import android.os.Parcelable;

public interface Picture extends Parcelable {
    String getPath();
}
