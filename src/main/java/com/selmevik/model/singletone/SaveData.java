/*
 * Keeps session data shared across the app in public static fields, such as currency, time zone,
 * user, a pending service request, a Places autocomplete token and an address. Each instance
 * getter and setter reads or writes the same static field, so INSTANCE is only a handle for
 * calling them, and every writer replaces the value for all readers. Nothing is synchronized or
 * persisted.
 */
package com.selmevik.model.singletone;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.selmevik.model.datamodal.CreateServiceRequest;
import com.selmevik.model.datamodal.ServiceAddress;
import com.selmevik.model.datamodal.User;

public final class SaveData
{
    public static final SaveData INSTANCE = new SaveData();
    /**
     * The two strings start empty rather than null, so an empty value means they were never set.
     */
    public static String currencyCode = "";
    public static String timeZone = "";
    /**
     * The user and the three fields below start as null until their setters run.
     */
    public static User user = null;
    public static CreateServiceRequest createServiceRequest;
    public static AutocompleteSessionToken autocompleteSessionToken;
    public static ServiceAddress serviceAddress;

    public final String getCurrencyCode() {
        return currencyCode;
    }

    public final void setCurrencyCode(String currencyCode) {
        SaveData.currencyCode = currencyCode;
    }


    public final void setTimeZone(String timeZone) {
        SaveData.timeZone = timeZone;
    }


    public final String getTimeZone() {
        return timeZone;
    }

    public final User getUser() {
        return user;
    }

    /**
     * This setter is static, unlike the others, so it can be called without INSTANCE; passing null
     * clears the user.
     */
    public static void setUser(User user) {
        SaveData.user = user;
    }

    public final CreateServiceRequest getCreateServiceRequest() {
        return createServiceRequest;
    }

    public final void setCreateServiceRequest(CreateServiceRequest createServiceRequest) {
        SaveData.createServiceRequest = createServiceRequest;
    }

    public final AutocompleteSessionToken getAutocompleteSessionToken() {
        return autocompleteSessionToken;
    }

    public final void setAutocompleteSessionToken(AutocompleteSessionToken autocompleteSessionToken) {
        SaveData.autocompleteSessionToken = autocompleteSessionToken;
    }

    public final ServiceAddress getServiceAddress() {
        return serviceAddress;
    }

    public final void setServiceAddress(ServiceAddress serviceAddress) {
        SaveData.serviceAddress = serviceAddress;
    }
}
