/*
 * Error handler for a contact screen request. It dismisses and clears the shared progress dialog,
 * then, if the fragment's coordinator layout can still be found, shows a long red snackbar with
 * the throwable's message.
 */
package app.booking;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.ViewIds;
import app.core.util.DialogHelper;
import app.common.ui.snackbar.SnackbarHelper;

import io.reactivex.functions.Consumer;

public final class ContactUsErrorCallback<T> implements Consumer {

  public ContactUsErrorCallback(ContactUsFragment fragment) {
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
    // findCachedView returns null once the fragment has no view, and then only the dialog is
    // dismissed.
    CoordinatorLayout container = (CoordinatorLayout) this.owner.findCachedView(ViewIds.contain);
    if (container != null) {
      String error = (throwable != null) ? throwable.getMessage() : null;
      // A null throwable, or a throwable with no message, falls back to the text "Error".
      if (error == null) {
        error = "Error";
      }
      SnackbarHelper.showSnackbar(container, error, Snackbar.LENGTH_LONG,
          "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", Color.RED);
    }
  }

  public final ContactUsFragment owner;
}
