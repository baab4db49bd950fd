/*
 * Shows a list of service providers. Each row has a logo, name, rating, an optional description
 * and a total price. When the pending service request lets providers set their own price, the row
 * also holds a nested list of sub-service prices. Binding reads the pending request from SaveData,
 * so its state at bind time decides whether the nested section appears. All nested lists share one
 * RecycledViewPool and get a fresh SubServiceAdapter on each bind. Tapping a provider row pushes
 * that provider into providerSelectSubject through a ProviderClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmevik.model.datamodal.CompanyProvider;
import com.selmevik.model.datamodal.CompanyProviderServicePrice;
import com.selmevik.model.datamodal.CreateServiceRequest;
import com.selmevik.model.datamodal.SubService;
import com.selmevik.model.singletone.SaveData;
import com.scvrepairs.R;

import java.text.NumberFormat;
import java.util.List;

import app.api.AppHelper;
import app.constant.CurrencyFormatter;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import io.reactivex.subjects.PublishSubject;

public final class ProviderAdapter extends RecyclerView.Adapter {
   /**
    * Holds a NumberFormat for the saved currency code; it is typed as a raw Lazy, so its value is
    * cast where it is used.
    */
   public final Lazy currencyFormat;
   public final Context context;
   /**
    * Shared by every nested sub-service list, so inner rows can be reused across provider rows
    * instead of each list keeping its own pool.
    */
   public final RecyclerView.RecycledViewPool recycledViewPool;
   public List<CompanyProvider> providers;
   public final PublishSubject<CompanyProvider> providerSelectSubject;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ProviderViewHolder viewHolder = (ProviderViewHolder) holder;
      List<CompanyProvider> providers = this.providers;
      CompanyProvider provider = providers != null ? providers.get(position) : null;
      com.bumptech.glide.Glide.with(this.context)
            .load(AppHelper.instance.buildUrl(provider != null ? provider.getImageUrl() : null))
            .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(viewHolder.logo);
      viewHolder.name.setText(String.valueOf(provider != null ? provider.getName() : null));
      Double rate;
      // RatingBar takes a float, so a rate of 4.5 becomes 4.5f; a missing provider or rate shows
      // 0.
      viewHolder.rating.setRating(provider != null && (rate = provider.getRate()) != null
            ? (float) rate.doubleValue() : 0.0F);

      CharSequence description = provider != null ? provider.getDescription() : null;
      // A null or empty description hides the view with GONE rather than leaving a blank line. The
      // else branch sets VISIBLE again because a recycled row may have been hidden by an earlier
      // bind.
      if (description == null || description.length() == 0) {
         viewHolder.description.setVisibility(View.GONE);
      } else {
         viewHolder.description.setText(provider != null ? provider.getDescription() : null);
         viewHolder.description.setVisibility(View.VISIBLE);
      }

      CreateServiceRequest createServiceRequest = SaveData.INSTANCE.getCreateServiceRequest();
      // The nested section shows only when isProviderCanSetPrice is exactly TRUE; a null request
      // or a null flag hides it.
      if (Boolean.TRUE.equals(createServiceRequest != null ? createServiceRequest.isProviderCanSetPrice() : null)) {
         viewHolder.getServicesLayout().setVisibility(View.VISIBLE);
         RecyclerView subServiceList = viewHolder.subServiceList;
         // Nested scrolling is turned off so the inner list moves with the outer list instead of
         // scrolling on its own.
         subServiceList.setNestedScrollingEnabled(false);
         Context listContext = subServiceList.getContext();
         subServiceList.setLayoutManager(new LinearLayoutManager(listContext));
         Context adapterContext = subServiceList.getContext();
         List<CompanyProviderServicePrice> servicePriceList;
         CompanyProviderServicePrice servicePrice;
         List<SubService> subServicePrices;
         // Only the first price entry is used; a missing or empty price list shows no sub-services.
         if (provider != null && (servicePriceList = provider.getProviderServicePriceList()) != null
               && !servicePriceList.isEmpty() && (servicePrice = servicePriceList.get(0)) != null) {
            subServicePrices = servicePrice.getProviderSubServicePrices();
         } else {
            subServicePrices = null;
         }
         // A new SubServiceAdapter is attached on each bind; it receives a null list when no
         // usable price entry exists.
         subServiceList.setAdapter(new SubServiceAdapter(adapterContext, subServicePrices));
         subServiceList.setRecycledViewPool(this.recycledViewPool);
      } else {
         viewHolder.getServicesLayout().setVisibility(View.GONE);
      }

      // The listener captures the provider bound now, so a recycled row reports the provider it
      // currently shows.
      viewHolder.providerLayout.setOnClickListener(new ProviderClickListener(this, provider));
      Double totalServicePrice = provider != null ? provider.getTotalServicePrice() : null;
      // A missing total is shown as 0.
      viewHolder.totalPrice.setText(((NumberFormat) this.currencyFormat.getValue())
            .format(totalServicePrice != null ? totalServicePrice : 0.0));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_provider_detail, parent, false);
      return new ProviderViewHolder(view);
   }

   @Override
   public int getItemCount() {
      List<CompanyProvider> providers = this.providers;
      return providers != null ? providers.size() : 0;
   }

   public ProviderAdapter(Context context, List<CompanyProvider> providers) {
      super();
      this.context = context;
      this.providers = providers;
      this.providerSelectSubject = PublishSubject.create();
      // Currency formatter is created on first use
      this.currencyFormat = kotlin.LazyKt.lazy(new Function0<Object>() {
         @Override
         public Object invoke() {
            // The currency code is read only when the formatter is first needed. A later change in
            // SaveData does not alter the formatter this adapter already holds.
            return CurrencyFormatter.getInstance(ProviderAdapter.this.context)
                  .getFormatter(SaveData.INSTANCE.getCurrencyCode());
         }
      });
      this.recycledViewPool = new RecyclerView.RecycledViewPool();
   }

   /**
    * Looks up each child view once, when the row is inflated, so binding only has to set values.
    */
   public final class ProviderViewHolder extends RecyclerView.ViewHolder {
      public final RatingBar rating;
      public final ImageView logo;
      public final TextView name;
      public final TextView description;
      public final RecyclerView subServiceList;
      public final ConstraintLayout servicesLayout;
      public final TextView totalPrice;
      public final ConstraintLayout providerLayout;

      public final ConstraintLayout getServicesLayout() {
         return this.servicesLayout;
      }

      public ProviderViewHolder(View itemView) {
         super(itemView);
         this.logo = (ImageView) itemView.findViewById(R.id.ivProvider);
         this.name = (TextView) itemView.findViewById(R.id.tvProviderName);
         this.description = (TextView) itemView.findViewById(R.id.tvProviderDescription);
         TextView serviceName = (TextView) itemView.findViewById(R.id.tvServiceName);
         this.rating = (RatingBar) itemView.findViewById(R.id.providerRate);
         this.subServiceList = (RecyclerView) itemView.findViewById(R.id.rcvProviderSubService);
         this.servicesLayout = (ConstraintLayout) itemView.findViewById(R.id.llServices);
         this.totalPrice = (TextView) itemView.findViewById(R.id.tvServiceTotalPrice);
         this.providerLayout = (ConstraintLayout) itemView.findViewById(R.id.clProvider);
      }
   }
}
