/*
 * Binds a list of saved payment cards to rows showing a masked card number, a marker for the
 * default card and a delete icon. Each bind looks up the card at its position and attaches new
 * click listeners that carry this adapter and that card. The adapter also exposes two subjects,
 * one for selection and one for deletion. A null card list yields zero rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmevik.model.datamodal.Card;
import com.scvrepairs.R;

import java.util.ArrayList;

import io.reactivex.subjects.PublishSubject;
import unnamed.CardActionClickListener;

public final class CardAdapter extends RecyclerView.Adapter {
   public ArrayList<Card> cards;
   public final PublishSubject<Card> selectSubject;
   public final PublishSubject<Card> deleteSubject;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CardViewHolder cardHolder = (CardViewHolder) holder;
      ArrayList<Card> cards = this.cards;
      // With last four digits "4242" the row reads "****4242".
      Card selectedCard = cards != null ? cards.get(position) : null;
      cardHolder.cardNumber.setText(new StringBuilder().append("****")
            .append(selectedCard != null ? selectedCard.getLastFour() : null).toString());
      Boolean isDefault = selectedCard != null ? selectedCard.isDefault() : null;
      // The marker shows only when isDefault is exactly TRUE; false or null hides it with GONE, so
      // it takes no space in the row.
      cardHolder.selectIcon.setVisibility(Boolean.TRUE.equals(isDefault) ? View.VISIBLE : View.GONE);
      // 0 reports a card selection, 1 a card deletion
      cardHolder.itemView.setOnClickListener(new CardActionClickListener(0, this, selectedCard));
      // Listeners are rebuilt on every bind, so a recycled row never acts on the card it showed
      // before.
      cardHolder.deleteIcon.setOnClickListener(new CardActionClickListener(1, this, selectedCard));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
      return new CardViewHolder(view);
   }

   @Override
   public int getItemCount() {
      ArrayList<Card> cards = this.cards;
      return cards != null ? cards.size() : 0;
   }

   public CardAdapter(ArrayList<Card> cards) {
      this.cards = cards;
      this.selectSubject = PublishSubject.create();
      this.deleteSubject = PublishSubject.create();
   }

   public final class CardViewHolder extends RecyclerView.ViewHolder {
      public final TextView cardNumber;
      public final ImageView selectIcon;
      public final ImageView deleteIcon;

      public CardViewHolder(View itemView) {
         super(itemView);
         this.cardNumber = (TextView) itemView.findViewById(R.id.card);
         this.selectIcon = (ImageView) itemView.findViewById(R.id.ivCardSelect);
         this.deleteIcon = (ImageView) itemView.findViewById(R.id.ivCardDelete);
      }
   }
}
