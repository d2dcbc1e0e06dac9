/*
 * Forwards any cancel of the dialog this listener is attached to straight to the owner's
 * callback.onCancelled(), without checking which dialog sent it.
 */
package com.chartboost.sdk.view;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
  final DialogPresenter owner;
  
  DialogCancelListener(DialogPresenter paramPresenter) {
    this.owner = paramPresenter;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface) {
    this.owner.callback.onCancelled();
  }
}
