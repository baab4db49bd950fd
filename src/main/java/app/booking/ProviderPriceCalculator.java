/*
 * Mapping step for a providers response. For each provider it reads the sub services of the first
 * service price entry and matches each one against the services chosen in the saved create-service
 * request. It copies name, description and selected hour onto each match, adjusts hourly prices,
 * and writes three totals back onto the provider. The same response object is returned with its
 * providers changed in place; the total-price comparators read these totals.
 */
package app.booking;

import android.text.TextUtils;

import com.selmevik.model.datamodal.CompanyProvider;
import com.selmevik.model.datamodal.CompanyProviderServicePrice;
import com.selmevik.model.datamodal.CreateServiceRequest;
import com.selmevik.model.datamodal.SubService;
import com.selmevik.model.responsemodel.CompaniesResponse;
import com.selmevik.model.singletone.SaveData;

import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the selected services' details onto each provider's sub services and sums up the
 * provider's total, fixed-price and hourly-price amounts.
 */
public final class ProviderPriceCalculator<T, R> implements Function<T, R> {
  public static final ProviderPriceCalculator INSTANCE = new ProviderPriceCalculator();

  @Override
  public Object apply(Object result) {
    double totalServicePrice;
    double totalHourPrice;
    double totalFixedPrice;
    CompaniesResponse response = (CompaniesResponse) result;
    // A null response or a null provider list is returned untouched, and no totals are computed.
    if ((response != null ? response.getProviderList() : null) == null) {
      return response;
    }
    List<CompanyProvider> providers = response.getProviderList();
    // Null providers are still walked, but no totals are written for them.
    for (CompanyProvider provider : providers) {
      List<CompanyProviderServicePrice> servicePriceList;
      CompanyProviderServicePrice servicePrice;
      List<SubService> providerSubServicePrices = null;
      // Only the first entry of the provider's service price list is read. An empty list gives no
      // sub services.
      if (provider != null && (servicePriceList = provider.getProviderServicePriceList()) != null
          && !servicePriceList.isEmpty() && (servicePrice = servicePriceList.get(0)) != null) {
        providerSubServicePrices = servicePrice.getProviderSubServicePrices();
      }
      // The saved request is read again for each provider, so every provider is matched against
      // the same selection.
      CreateServiceRequest it = SaveData.INSTANCE.getCreateServiceRequest();
      List<SubService> selectedSubService =
          (it != null) ? it.getSelectedServiceRequestList() : null;
      if (providerSubServicePrices != null) {
        totalServicePrice = 0.0;
        totalFixedPrice = 0.0;
        totalHourPrice = 0.0;
        // totalServicePrice adds every sub service's own fixed price, matched or not, while
        // totalHourPrice and totalFixedPrice grow only for sub services that matched a selection.
        for (SubService subService : providerSubServicePrices) {
          SubService selectedService = null;
          if (selectedSubService != null) {
            // first selected service that matches this provider sub service
            Iterator<SubService> iterator = selectedSubService.iterator();
            while (iterator.hasNext()) {
              SubService candidate = iterator.next();
              String selectedId = (candidate != null) ? candidate.getId() : null;
              String subServiceId = (subService != null) ? subService.getSubServiceId() : null;
              // TextUtils.equals treats two nulls as equal, so a selected service with no id
              // matches a sub service with no sub-service id.
              if (TextUtils.equals(selectedId, subServiceId)) {
                selectedService = candidate;
                break;
              }
            }
          }
          if (selectedService != null) {
            if (subService != null) {
              subService.setName(selectedService.getName());
            }
            if (subService != null) {
              subService.setDescription(selectedService.getDescription());
            }
            if (subService != null) {
              subService.setSelectedHour(selectedService.getSelectedHour());
            }
            Integer priceType = (subService != null) ? subService.getPriceType() : null;
            Integer priceType2;
            // The hourly branch needs price type 1 on both the provider's sub service and the
            // selected service; any other combination, including a null type, is treated as fixed
            // price.
            if (priceType != null && priceType.intValue() == 1
                && (priceType2 = selectedService.getPriceType()) != null && priceType2.intValue() == 1) {
              int selectHour;
              Integer selectedHour = selectedService.getSelectedHour();
              if (selectedHour != null) {
                selectHour = selectedHour.intValue();
              } else {
                selectHour = 0;
              }
              CreateServiceRequest createServiceRequest1 = SaveData.INSTANCE.getCreateServiceRequest();
              // When the provider may set its price, the sub service's own rates are used and its
              // fixed price is rewritten only if the selected hours exceed the included ones.
              // Otherwise the selected service's rates are used, and the result always replaces
              // the sub service's fixed price.
              if (Intrinsics.areEqual((createServiceRequest1 != null) ? createServiceRequest1.isProviderCanSetPrice() : null,
                  Boolean.valueOf(true))) {
                double extraPriceForHour = 0.0;
                double fixedPrice = 0.0;
                double fixedPriceHour = 0.0;
                int fixedHour = 0;
                Double extraPriceForHour2 = (subService != null) ? subService.getExtraPriceForHour() : null;
                if (extraPriceForHour2 != null) {
                  extraPriceForHour = extraPriceForHour2.doubleValue();
                }
                Double fixedPriceHour2 = (subService != null) ? subService.getFixedPriceHour() : null;
                if (fixedPriceHour2 != null) {
                  fixedPriceHour = fixedPriceHour2.doubleValue();
                }
                // The included hours are truncated to an int; for example, 2.7 becomes 2.
                fixedHour = (int)fixedPriceHour;
                if (selectHour > fixedHour) {
                  int extraHour = selectHour - fixedHour;
                  Double currentFixedPrice = (subService != null) ? subService.getFixedPrice() : null;
                  if (currentFixedPrice != null) {
                    fixedPrice = currentFixedPrice.doubleValue();
                  }
                  // Example: 5 selected hours, 2 included, 10 per extra hour and a fixed price of
                  // 50 give 3 * 10 + 50 = 80.
                  subService.setFixedPrice(Double.valueOf(extraPriceForHour * extraHour + fixedPrice));
                }
              } else {
                double extraPriceForHour = 0.0;
                double fixedPriceHour = 0.0;
                int fixedHour = 0;
                Double extraPriceForHour2 = selectedService.getExtraPriceForHour();
                if (extraPriceForHour2 != null) {
                  extraPriceForHour = extraPriceForHour2.doubleValue();
                }
                Double fixedPriceHour2 = selectedService.getFixedPriceHour();
                if (fixedPriceHour2 != null) {
                  fixedPriceHour = fixedPriceHour2.doubleValue();
                }

                fixedHour = (int)fixedPriceHour;
                Double fixedPrice = selectedService.getFixedPrice();
                if (selectHour > fixedHour) {
                  int extraHour = selectHour - fixedHour;
                  fixedPrice = extraPriceForHour * extraHour
                      + ((fixedPrice != null) ? fixedPrice.doubleValue() : 0.0);
                }

                // When the selected hours are at or below the included hours, the selected
                // service's fixed price is copied as is, even when it is null.
                subService.setFixedPrice(fixedPrice);
              }
              // The hourly total adds the price just set, counting null as 0.
              Double fixedPrice1 = subService.getFixedPrice();
              totalHourPrice += (fixedPrice1 != null) ? fixedPrice1.doubleValue() : 0.0;
            } else {
              CreateServiceRequest createServiceRequest1 = SaveData.INSTANCE.getCreateServiceRequest();
              double fixedPrice = 0.0;
              // Fixed-price matches add the provider's own price when it may set prices, and
              // otherwise the selected service's. The sub service's fixed price is not changed, so
              // totalServicePrice still adds the provider's value.
              if (Intrinsics.areEqual((createServiceRequest1 != null) ? createServiceRequest1.isProviderCanSetPrice() : null, Boolean.valueOf(true))) {
                Double serviceFixedPrice = (subService != null) ? subService.getFixedPrice() : null;
                if (serviceFixedPrice != null) {
                  fixedPrice = serviceFixedPrice.doubleValue();
                }
              } else {
                Double selectedFixedPrice = selectedService.getFixedPrice();
                if (selectedFixedPrice != null) {
                  fixedPrice = selectedFixedPrice.doubleValue();
                }
              }
              totalFixedPrice += fixedPrice;
            }
          }
          Double subServiceFixedPrice = (subService != null) ? subService.getFixedPrice() : null;
          totalServicePrice += (subServiceFixedPrice != null) ? subServiceFixedPrice.doubleValue() : 0.0;
        }
      } else {
        // A provider without sub services gets all three totals set to 0.
        totalServicePrice = 0.0;
        totalFixedPrice = 0.0;
        totalHourPrice = 0.0;
      }
      if (provider != null) {
        provider.setTotalServicePrice(Double.valueOf(totalServicePrice));
      }

      if (provider != null) {
        provider.setTotalFixedPrice(Double.valueOf(totalFixedPrice));
      }

      if (provider != null) {
        provider.setTotalHourPrice(Double.valueOf(totalHourPrice));
      }

    }
    return response;
  }
}
