/*
 * On every layout pass, takes the soft keyboard's height as the root view's height minus
 * rootLayout's height, logs it and hands it to the game's keyboard listener.
 */
package com.nq.ninequiz;

import android.util.Log;
import android.view.ViewTreeObserver;

class KeyboardHeightListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    ActionResolverAndroid resolver;

    @Override
    public void onGlobalLayout()
    {
        int i = ((MainActivity)resolver.context).rootLayout.getRootView().getHeight() - ((MainActivity)resolver.context).rootLayout.getHeight();
        Log.d("NQ", (new StringBuilder("Android soft keyboard height: ")).append(i).toString());
        ((MainActivity)resolver.context).gameController.keyboardListener.onKeyboardHeightChanged(i);
    }
}
