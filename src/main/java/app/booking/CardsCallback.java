/*
 * Handles a cards response for a cards screen. A success flag hands the response to the listener,
 * stores the card list on the fragment, gives it to the adapter and refreshes the list; otherwise
 * the response's message and code are shown. Either way it then dismisses and clears the shared
 * progress dialog.
 */
package app.booking;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CardAdapter;
import app.core.util.DialogHelper;
import com.selmevik.model.responsemodel.CardsResponse;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class CardsCallback implements Consumer {

  public CardsCallback(CardsFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void accept(Object t) {
    CardsResponse it = (CardsResponse) t;
    // Only an explicit true success flag counts; a null flag or a null response goes to the else
    // branch.
    if (Intrinsics.areEqual(it != null ? it.getSuccess() : null, Boolean.valueOf(true))) {
      CardsFragment.CardsListener listener = this.owner.listener;
      if (listener != null) {
        // The listener is called before the fragment's cards field is updated, so it still sees
        // the previous list there.
        listener.onCardsLoaded(it);
      }
      this.owner.cards = it.getCards();
      CardsFragment fragment = this.owner;
      CardAdapter cardAdapter = fragment.adapter;
      if (cardAdapter != null) {
        cardAdapter.cards = fragment.cards;
      }
      RecyclerView.Adapter recyclerAdapter = this.owner.adapter;
      if (recyclerAdapter != null) {
        recyclerAdapter.notifyDataSetChanged();
      }
    } else {
      DialogHelper.ResponseSnackbar.show(this.owner.view, it.getMessage(), it.getCode());
    }
    Dialog progressDialog = DialogHelper.progressDialog;
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    DialogHelper.progressDialog = null;
  }

  public final CardsFragment owner;
}
