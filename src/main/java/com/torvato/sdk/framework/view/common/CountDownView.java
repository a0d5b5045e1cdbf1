/*
 * Wraps a CountDownTool of the given length around a TextView and exposes start and stop; the
 * view's text at construction becomes the label that CountDownTextCallback restores when the
 * countdown ends.
 */
package com.torvato.sdk.framework.view.common;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.torvato.sdk.framework.model.CountDownTool;

public class CountDownView
{
    private CountDownTool timer;

    public CountDownView(TextView view,int seconds,Activity activity)
    {
        String s = (String)view.getText();
        timer = new CountDownTool(seconds);
        timer.setCallback(new CountDownTextCallback(this, view, activity, s));
    }

    public void stop()
    {
        timer.stop();
    }

    public void start()
    {
        timer.start();
    }

    final int getResourceId(String name, String defType, Activity activity)
    {
        // Stays 0 when the lookup throws, the same value getIdentifier returns for an unknown
        // name, so callers get 0 rather than an exception.
        int id = 0;
        try
        {
            id = activity.getResources().getIdentifier(name, defType, activity.getPackageName());
        }catch(Exception exception) {
            exception.printStackTrace();
            Log.d("CountDownView", "资源未找到：name=" + name + "_type=" + defType);
        }
        return id;
    }


}
