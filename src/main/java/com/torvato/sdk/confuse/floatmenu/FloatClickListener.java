/*
 * Handles a tap on the ball. When FloatBall.type is 1, it opens the url of the first item with a
 * non-empty url through WebLauncher and returns. Otherwise, or when no such item exists or the
 * lookup throws, it toggles the popup menu.
 */
package com.torvato.sdk.confuse.floatmenu;

import android.text.TextUtils;
import android.view.View;

import com.torvato.sdk.confuse.debug.WebLauncher;

class FloatClickListener implements View.OnClickListener {
    final FloatBall owner;

    FloatClickListener(FloatBall floatBall) {
        this.owner = floatBall;
    }

    public void onClick(View view) {
        try {
            if (this.owner.type == 1) {
                for (int i = 0; i < this.owner.items.size(); i++) {
                    if (!TextUtils.isEmpty(this.owner.items.get(i).url)) {
                        WebLauncher.openWebUrl(this.owner.activity, this.owner.items.get(i).url);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.toggleMenu();
    }
}
