/*
 * Declares the server endpoints that Retrofit implements for ApiClient.getApiService. Every method
 * is a POST to a path relative to the base address and returns an Observable. On each subscription
 * it sends the request through the shared OkHttp client with the AuthInterceptor headers, emits
 * the response parsed by the Gson converter into the named model, or signals an error such as an
 * HttpException for a non-2xx status. All methods but updateUser take a prebuilt JSON RequestBody,
 * as from createJsonBody or createJsonObjectBody; updateUser sends a multipart form.
 */
package app.api;

import com.selmevik.model.responsemodel.AddCardResponse;
import com.selmevik.model.responsemodel.BookedServicesResponse;
import com.selmevik.model.responsemodel.CardsResponse;
import com.selmevik.model.responsemodel.CompaniesResponse;
import com.selmevik.model.responsemodel.FavouriteAddressResponse;
import com.selmevik.model.responsemodel.ForgetPasswordResponse;
import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.model.responsemodel.OTPResponse;
import com.selmevik.model.responsemodel.PaymentGatewaysResponse;
import com.selmevik.model.responsemodel.ProvidersResponse;
import com.selmevik.model.responsemodel.ServiceHistoryResponse;
import com.selmevik.model.responsemodel.ServiceRequestDetailResponse;
import com.selmevik.model.responsemodel.ServicesResponse;
import com.selmevik.model.responsemodel.SettingDetailResponse;
import com.selmevik.model.responsemodel.SubServiceResponse;
import com.selmevik.model.responsemodel.UserResponse;
import com.selmevik.model.responsemodel.WalletHistoryResponse;
import com.selmevik.model.responsemodel.WalletResponse;

import java.util.HashMap;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {
    /**
     * Retrofit sends the annotated Content-Type in place of the body's own media type, so bodies
     * built with ApiClient.textMediaType still go out labelled as UTF-8 JSON; the same holds for
     * every method carrying this header.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("api/otp_verification")
    Observable<OTPResponse> verifyOtp( @Body RequestBody body);

    /**
     * getOtp and verifyOtp share the OTPResponse model, and neither path sits under api/user/,
     * unlike the account and booking calls.
     */
    @POST("api/get_otp")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<OTPResponse> getOtp( @Body RequestBody body);


    /**
     * Relative paths like this resolve against baseUrl, which Retrofit requires to end in a slash;
     * a leading slash here would drop any path part of the base address.
     */
    @POST("api/user/register")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<UserResponse> register( @Body RequestBody body);


    /**
     * register, login and updateUser share UserResponse; AppHelper.saveUserSession stores a User's
     * token and id, which AuthInterceptor then sends as headers on later requests.
     */
    @POST("api/user/login")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<UserResponse> login( @Body RequestBody body);


    @POST("api/forgot_password")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ForgetPasswordResponse> forgotPassword( @Body RequestBody body);


    @POST("api/user/logout")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> logout( @Body RequestBody body);


    @POST("api/reset_password")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> resetPassword( @Body RequestBody body);


    /**
     * Every parameter, identifiers included, travels in the JSON body: no endpoint here has path
     * or query parameters, so changing what a call asks for means changing the body the caller
     * builds.
     */
    @POST("api/get_service_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ServicesResponse> getServiceList( @Body RequestBody body);


    @POST("api/get_sub_service_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<SubServiceResponse> getSubServiceList( @Body RequestBody body);


    @POST("api/user/get_provider_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ProvidersResponse> getProviderList( @Body RequestBody body);


    @POST("api/user/get_history")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ServiceHistoryResponse> getHistory( @Body RequestBody body);


    /**
     * getRequestDetail and approveAdminTime both yield ServiceRequestDetailResponse, so a caller
     * can handle either result with the same code.
     */
    @POST("api/user/get_request_detail")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ServiceRequestDetailResponse> getRequestDetail( @Body RequestBody body);


    @POST("api/user/add_fav_address")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<FavouriteAddressResponse> addFavAddress( @Body RequestBody body);


    @POST("api/user/get_fav_address")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<FavouriteAddressResponse> getFavAddress( @Body RequestBody body);


    @POST("api/user/get_setting_detail")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<SettingDetailResponse> getSettingDetail( @Body RequestBody body);


    /**
     * addWalletAmount returns WalletResponse, while changeWalletStatus returns only
     * GeneralResponse and getWalletHistory its own WalletHistoryResponse.
     */
    @POST("api/add_wallet_amount")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<WalletResponse> addWalletAmount(@Body RequestBody body);


    /**
     * No Content-Type header here: Retrofit builds the multipart/form-data type with its boundary.
     * A null file part is skipped, and each map entry becomes a form part named by its key with
     * the RequestBody as content, as from ApiClient's createTextBody; the map and its values must
     * not be null.
     */
    @Multipart
    @POST("api/user/update")
    Observable<UserResponse> updateUser( @Part MultipartBody.Part  file,  @PartMap HashMap<String, RequestBody> att);


    @POST("api/user/get_request_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<BookedServicesResponse> getRequestList( @Body RequestBody body);


    /**
     * bookRequest, cancelRequest and reviewToProvider all report only a GeneralResponse.
     */
    @POST("api/user/book_request")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> bookRequest( @Body RequestBody body);


    @POST("api/user/cancel_request")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> cancelRequest( @Body RequestBody body);


    @POST("api/user/review_to_provider")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> reviewToProvider( @Body RequestBody body);


    @POST("api/user/approve_admin_time")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ServiceRequestDetailResponse> approveAdminTime( @Body RequestBody body);


    @POST("api/check_service_available")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> checkServiceAvailable( @Body RequestBody body);


    /**
     * addCard returns AddCardResponse, deleteCard and selectCard return GeneralResponse, and
     * getCardList returns the cards as CardsResponse.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("api/add_card")
    Observable<AddCardResponse> addCard(@Body RequestBody body);

    @POST("api/company_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<CompaniesResponse> getCompanyList( @Body RequestBody body);


    @POST("api/delete_card")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> deleteCard( @Body RequestBody body);


    @POST("api/select_card")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> selectCard( @Body RequestBody body);


    @POST("api/get_card_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<CardsResponse> getCardList( @Body RequestBody body);


    @POST("api/get_payment_gateway_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<PaymentGatewaysResponse> getPaymentGatewayList( @Body RequestBody body);


    @POST("api/get_wallet_history")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<WalletHistoryResponse> getWalletHistory( @Body RequestBody body);


    @POST("api/change_wallet_status")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<GeneralResponse> changeWalletStatus(  @Body RequestBody body);

}
