// Stand-in for the app-wall library, which no registry here serves: no app list ever loads, and
// the wall's layout stays empty.
package com.mobmatrix.mobmatrixappwall.AppWall;

import android.content.Context;
import android.widget.LinearLayout;

public class MobMatrixAppWall {
    public void MobMatrixStartAppWall(Context context, String storeLink) {
    }

    public void MobMatrixExitAppWall(Context context, String storeLink) {
    }

    public LinearLayout layout_recycle(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
