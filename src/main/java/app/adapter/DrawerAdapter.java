/*
 * Drives a navigation drawer list whose first row is a user header and whose other rows are menu
 * labels taken from a resource array. Adapter positions are one ahead of array indices, and the
 * selected item is stored as an array index. Taps go into two subjects: a menu tap sends its array
 * index to itemSelectSubject, and a tap on the header's logout text sends a constant 0 to
 * logoutSubject. The context used while binding is captured in onCreateViewHolder, which
 * RecyclerView always calls before it binds a holder it created.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selmevik.model.datamodal.User;
import com.selmevik.model.singletone.SaveData;
import com.scvrepairs.R;

import app.api.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import io.reactivex.subjects.PublishSubject;

public final class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public Context context;
   /**
    * Index into drawerItems, not an adapter position; as an int field it starts at 0, so the first
    * menu item is highlighted until a tap changes it.
    */
   public int selectedPosition;
   public final TypedArray drawerItems;
   public final PublishSubject<Integer> itemSelectSubject;
   public final PublishSubject<Integer> logoutSubject;

   @Override
   @SuppressLint({"SetTextI18n"})
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof DrawerAdapter.HeaderViewHolder) {
         DrawerAdapter.HeaderViewHolder headerHolder = (DrawerAdapter.HeaderViewHolder) holder;
         RequestManager glideRequests = Glide.with(this.context);
         AppHelper appHelper = AppHelper.instance;
         // The header reads the current user from SaveData on every bind; the placeholder drawable
         // stands in while the image loads and when the load fails.
         User user = SaveData.INSTANCE.getUser();
         glideRequests.load(appHelper.buildUrl(user != null ? user.getImageUrl() : null))
               .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(headerHolder.userImage);
         User firstNameUser = SaveData.INSTANCE.getUser();
         // First and last name are joined by one space, so "Ana" and "Lee" give "Ana Lee".
         StringBuilder nameBuilder = new StringBuilder()
               .append(firstNameUser != null ? firstNameUser.getFirstName() : null).append(' ');
         User lastNameUser = SaveData.INSTANCE.getUser();
         headerHolder.userName.setText(nameBuilder
               .append(lastNameUser != null ? lastNameUser.getLastName() : null).toString());
      } else {
         DrawerAdapter.MenuViewHolder menuHolder = (DrawerAdapter.MenuViewHolder) holder;
         // Position 0 is the header, so menu items are offset by one
         int itemIndex = position - 1;
         menuHolder.menuItemText.setText(this.drawerItems.getString(itemIndex));
         // Only the row whose index matches selectedPosition gets the selection colour. Other rows
         // have their background cleared, because a recycled row may still carry the colour from
         // an earlier bind.
         if (this.selectedPosition == itemIndex) {
            menuHolder.menuItemText.setBackgroundColor(
                  ResourcesCompat.getColor(this.context.getResources(), R.color.colorSelection, null));
         } else {
            menuHolder.menuItemText.setBackground(null);
         }
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context parentContext = parent.getContext();
      // Stored for onBindViewHolder, which needs it for Glide and for resolving the selection
      // colour.
      this.context = parentContext;
      View view;
      RecyclerView.ViewHolder holder;
      // -1 is the header type from getItemViewType; every other value inflates a menu row.
      if (viewType == -1) {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_menu_drawer, parent, false);
         holder = new DrawerAdapter.HeaderViewHolder(view);
      } else {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_drawer, parent, false);
         holder = new DrawerAdapter.MenuViewHolder(view);
      }

      return holder;
   }

   public final PublishSubject<Integer> getLogoutSubject() {
      return this.logoutSubject;
   }

   public final PublishSubject<Integer> getItemSelectSubject() {
      return this.itemSelectSubject;
   }

   @Override
   public int getItemCount() {
      // One extra row for the header, so three menu strings give four rows.
      return this.drawerItems.length() + 1;
   }

   @Override
   public int getItemViewType(int position) {
      // Only position 0 is the header; all later positions are menu rows.
      return position == 0 ? -1 : 0;
   }

   public DrawerAdapter(TypedArray drawerItems) {
      super();
      this.drawerItems = drawerItems;
      this.itemSelectSubject = PublishSubject.create();
      this.logoutSubject = PublishSubject.create();
   }

   public final class MenuViewHolder extends RecyclerView.ViewHolder {
      public TextView menuItemText;

      public MenuViewHolder(View itemView) {
         super(itemView);
         this.menuItemText = (TextView) itemView.findViewById(R.id.tvMenuItem);
         itemView.findViewById(R.id.viewDiv);
         itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // Converts the tapped adapter position back to an array index, so position 3
               // becomes index 2, and emits it. The highlight changes only when rows are bound
               // again, since binding is where selectedPosition is checked.
               DrawerAdapter.this.selectedPosition = MenuViewHolder.this.getAdapterPosition() - 1;
               DrawerAdapter.this.itemSelectSubject.onNext(Integer.valueOf(DrawerAdapter.this.selectedPosition));
            }
         });
      }
   }

   public final class HeaderViewHolder extends RecyclerView.ViewHolder {
      public ImageView userImage;
      public TextView userName;
      public TextView logoutText;

      public HeaderViewHolder(View itemView) {
         super(itemView);
         this.userImage = (ImageView) itemView.findViewById(R.id.ivUserImage);
         this.userName = (TextView) itemView.findViewById(R.id.tvUserName);
         this.logoutText = (TextView) itemView.findViewById(R.id.tvLogout);
         this.logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The logout event carries no data; the 0 only signals that it happened.
               DrawerAdapter.this.logoutSubject.onNext(Integer.valueOf(0));
            }
         });
      }
   }
}
