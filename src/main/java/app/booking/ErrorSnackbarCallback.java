/*
 * Error handler for a cards request. It dismisses and clears the shared progress dialog, then
 * shows a long snackbar with red text on the owner's view, using the throwable's message or
 * "Error" when there is none.
 */
package app.booking;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.functions.Consumer;

public final class ErrorSnackbarCallback implements Consumer {

  public ErrorSnackbarCallback(CardsFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void accept(Object t) {
    Throwable throwable = (Throwable) t;
    Dialog progressDialog = DialogHelper.progressDialog;
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    DialogHelper.progressDialog = null;
    View view = this.owner.view;
    // No snackbar is shown when the owner has no view.
    if (view != null) {
      String error = (throwable != null) ? throwable.getMessage() : null;
      if (error == null) {
        error = "Error";
      }
      Snackbar snackbar = Snackbar.make(view, error, Snackbar.LENGTH_LONG);
      snackbar.setTextColor(Color.RED);
      snackbar.show();
    }
  }

  public final CardsFragment owner;
}
