/*
 * Finishes the customer-service activity it was given whenever the clicked view is tapped.
 */
package com.torvato.sdk.msdk.activity;

import android.view.View;

class CloseButtonListener implements View.OnClickListener
{
  final SdkCustomerServiceActivity activity;
  
  CloseButtonListener(SdkCustomerServiceActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    activity.finish();
  }
}
