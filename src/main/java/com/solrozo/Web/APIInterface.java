/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, as LikeApi does with
 * APIClient.getClient().create(APIInterface.class). Each method returns a Call that the caller
 * enqueues or executes once. For @Body methods the caller serializes JSON into a RequestBody. For
 * @Multipart methods the caller passes one RequestBody per form field plus MultipartBody.Part
 * files. The declared Call type only decides how the reply is decoded, so several methods share
 * one path with different result types. Paths starting with a slash resolve from the host root of
 * the base URL, and paths without one are appended to the base URL's path.
 */
package com.solrozo.Web;

import com.solrozo.Web.Model.PlayingLevel.PlayingLevelBean;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.Advertisement.AdvertisementBaseResponse;
import com.solrozo.Web.Response.Comet.CometRootResponse;
import com.solrozo.Web.Response.FriendCountResponse.FriendCountResponse;
import com.solrozo.Web.Response.Friends.ResponseRequestedFriend;
import com.solrozo.Web.Response.Friends.ResponseSearchUser;
import com.solrozo.Web.Response.OTP.SendOTPResponse;
import com.solrozo.Web.Response.OTP.VerifyOTPResponse;
import com.solrozo.Web.Response.ResponseAddList;
import com.solrozo.Web.Response.ResponseCheckinStatus;
import com.solrozo.Web.Response.ResponseComet;
import com.solrozo.Web.Response.ResponseCourtDetails;
import com.solrozo.Web.Response.ResponseGeoFencing;
import com.solrozo.Web.Response.ResponseGetCourts;
import com.solrozo.Web.Response.ResponseGetPastSignal;
import com.solrozo.Web.Response.ResponseGetUserByEmail;
import com.solrozo.Web.Response.ResponseLogin;
import com.solrozo.Web.Response.ResponseSchedules;
import com.solrozo.Web.Response.ResponseSendSignal;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.Response.UserProfile.ResponseMyProfileAndFeeds;
import com.solrozo.Web.Response.group.ResponseAllGroupFeeds;
import com.solrozo.Web.Response.group.ResponseGetComments;
import com.solrozo.Web.Response.group.ResponseGroupDetail;
import com.solrozo.Web.Response.group.ResponseGroupList;
import com.solrozo.Web.Response.group.ResponseIsGroupMember;
import com.solrozo.Web.Response.group.ResponseSubmitRating;
import com.solrozo.payment.payment_details.SubscriptionProductsBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Java tells same-named overloads apart by parameter count and types, so adding or removing a part
 * on one overload must not make two signatures identical.
 */
public interface APIInterface {

    //====================
    // Authentication
    //====================

    @POST("/api/User/Login")
    Call<ResponseLogin> login(@Body RequestBody id);

    /**
     * Uses the same path as the multipart signUpTemp overloads, but here the whole sign-up goes as
     * one JSON body, and the reply is decoded into ResponseLogin like login.
     */
    @POST("/api/user/Signup")
    Call<ResponseLogin> signUp(@Body RequestBody signUpDetailsJson);

    /**
     * Multipart update with no file part. Each field is sent as its own RequestBody part named by
     * its annotation, so the caller must build every body before calling.
     */
    @Multipart
    @POST("/api/user/Update")
    Call<ResponseLogin> updateProfileWithOutPart( @Part("FirstName") RequestBody firstName,
                                                  @Part("LastName") RequestBody lastName,
                                                  @Part("UserName") RequestBody userName,
                                                  @Part("City") RequestBody city,
                                                  @Part("UserId") RequestBody userId,
                                                  @Part("Email") RequestBody email,
                                                  @Part("Birthday") RequestBody dob);

    @Multipart
    @POST("/api/user/Signup")
    Call<ResponseLogin> signUpTemp(@Part MultipartBody.Part image, @Part("FirstName") RequestBody firstName,
                                   @Part("LastName") RequestBody lastName,
                                   @Part("UserName") RequestBody userName,
                                   @Part("City") RequestBody city,
                                   @Part("Password") RequestBody password,
                                   @Part("Email") RequestBody email,
                                   @Part("Birthday") RequestBody dob);


    /**
     * Adds Gender, DeviceToken and PlayingLevel parts. Java picks it over the eight-argument
     * overload by arity, so the two must keep different parameter counts.
     */
    @Multipart
    @POST("/api/user/Signup")
    Call<ResponseLogin> signUpTemp(@Part MultipartBody.Part image, @Part("FirstName") RequestBody firstName,
                                   @Part("LastName") RequestBody lastName,
                                   @Part("UserName") RequestBody userName,
                                   @Part("City") RequestBody city,
                                   @Part("Password") RequestBody password,
                                   @Part("Email") RequestBody email,
                                   @Part("Birthday") RequestBody dob,
                                   @Part("Gender") RequestBody Gender,
                                   @Part("DeviceToken") RequestBody Device,
                                   @Part("PlayingLevel") RequestBody PlayingLevel);

    /**
     * Sign-up without a file part and without City, still posted as multipart to the same path as
     * the JSON signUp.
     */
    @Multipart
    @POST("/api/user/Signup")
    Call<ResponseLogin> signUpTempWithOutImage(
                                    @Part("FirstName") RequestBody firstName,
                                    @Part("LastName") RequestBody lastName,
                                    @Part("UserName") RequestBody userName,
                                    @Part("Password") RequestBody password,
                                    @Part("Email") RequestBody email,
                                    @Part("Birthday") RequestBody dob);


    /**
     * IsActive is a Boolean rather than a RequestBody, so Retrofit turns it into a part through
     * the client's converter instead of using a prebuilt body.
     */
    @Multipart
    @POST("/api/user/Update")
    Call<ResponseLogin> updateProfile(@Part MultipartBody.Part image, @Part("FirstName") RequestBody firstName,
                                      @Part("LastName") RequestBody lastName,
                                      @Part("UserName") RequestBody userName,
                                      @Part("City") RequestBody city,
                                      @Part("UserId") RequestBody userId,
                                      @Part("Email") RequestBody email,
                                      @Part("Birthday") RequestBody dob,
                                      @Part("Gender") RequestBody gender,
                                      @Part("PlayingLevel") RequestBody playing,
                                      @Part("IsActive") Boolean isActive);

    /**
     * Sends only the UserId and City parts to the update path, decoded as ResponseLogin.
     */
    @Multipart
    @POST("/api/user/Update")
    Call<ResponseLogin> updateProfileEmail(@Part("UserId") RequestBody userId,
                                      @Part("City") RequestBody city);
    /**
     * JSON variant of the update path. The caller decides which fields go in the body, and the
     * result is still decoded as ResponseLogin.
     */
    @POST("/api/user/Update")
    Call<ResponseLogin> updateProfileWithOutImage(@Body RequestBody data);

    /**
     * Shorter update overload with the image but without Gender, PlayingLevel and IsActive: eight
     * parameters against eleven for the overload above.
     */
    @Multipart
    @POST("/api/user/Update")
    Call<ResponseLogin> updateProfile(@Part MultipartBody.Part image, @Part("FirstName") RequestBody firstName,
                                      @Part("LastName") RequestBody lastName,
                                      @Part("UserName") RequestBody userName,
                                      @Part("City") RequestBody city,
                                      @Part("UserId") RequestBody userId,
                                      @Part("Email") RequestBody email,
                                      @Part("Birthday") RequestBody dob);



    /**
     * Can upload a picture part and also sends ProfilePic as a text part. The JSON overload on the
     * same ExternalLogin path decodes into UserData instead.
     */
    @Multipart
    @POST("/api/user/ExternalLogin")
    Call<ResponseLogin> loginSocialMedia(@Part MultipartBody.Part image, @Part("UserName") RequestBody username,
                                         @Part("FirstName") RequestBody firstName,
                                         @Part("LastName") RequestBody lastName,
                                         @Part("OsType") RequestBody osType,
                                         @Part("Email") RequestBody email,
                                         @Part("City") RequestBody city,
                                         @Part("LoggedInAccount") RequestBody loggedInAccount,
                                         @Part("ProfilePic") RequestBody profilePic,
                                         @Part("DeviceToken") RequestBody deviceToken);

    /**
     * Has no leading slash, so it is appended to the base URL path. It reaches the same endpoint
     * as the slash-prefixed update methods only when the base URL has no path segment, and its
     * reply is read as ResponseStatus.
     */
    @POST("api/user/Update")
    Call<ResponseStatus> update(@Body RequestBody data);


    /**
     * JSON overload of the external login, separated from the multipart one by its single
     * RequestBody parameter. The reply is read as UserData, not ResponseLogin.
     */
    @POST("/api/user/ExternalLogin")
    Call<UserData> loginSocialMedia(@Body RequestBody data);

    /**
     * Returns only the generic ResponseStatus wrapper, so callers learn success or failure but
     * receive no user data.
     */
    @POST("/api/User/forgotpassword")
    Call<ResponseStatus> forgotPassword(@Body RequestBody data);

    /**
     * Relative path, resolved under the base URL path like update above.
     */
    @POST("api/user/ChangePassword")
    Call<ResponseStatus> getChangePassword(@Body RequestBody data);

    /**
     * Posts a JSON body and decodes the lookup into ResponseGetUserByEmail.
     */
    @POST("/api/user/GetByEmail")
    Call<ResponseGetUserByEmail> getCityByEmail(@Body RequestBody data);

    @POST("/api/User/Logout")
    Call<ResponseStatus> logout(@Body RequestBody data);

    /**
     * Decodes into SubscriptionProductsBean, the same type getallSubscriptionItems uses for its
     * GET.
     */
    @POST("/api/MasterData/SubscriptionPlans")
    Call<SubscriptionProductsBean> getSubscriptionPlans(@Body RequestBody data);


    /**
     * GET with no parameters, decoded into the same SubscriptionProductsBean as the POST above.
     */
    @GET("/api/Payment/Getall")
    Call<SubscriptionProductsBean> getallSubscriptionItems();

    /**
     * Same GET path as getAllAdds, which decodes the reply into ResponseAddList. Each type fills
     * only the fields that match the server's JSON.
     */
    @GET("/api/Advertisement/GetAll")
    Call<AdvertisementBaseResponse> getAdvertisementsAll();

    /**
     * Raw ResponseBody, so no converter runs. The caller parses the payment reply itself and must
     * read it fully or close it, as OkHttp requires, to release the connection.
     */
    @POST("/api/Payment/Pay")
    Call<ResponseBody> makePayment(@Body RequestBody data);

    /**
     * Also raw, so the same closing rule applies.
     */
    @POST("/api/Payment/DeleteSavedCard")
    Call<ResponseBody> deleteCard(@Body RequestBody data);

    /**
     * Raw reply; parsing the card list is left to the caller.
     */
    @POST("/api/Payment/GetSavedCards")
    Call<ResponseBody> getSavedCards(@Body RequestBody data);

    /**
     * Two file parts, an image and its thumbnail, each named inside its own MultipartBody.Part,
     * plus eight text fields. Retrofit skips a null file part.
     */
    @Multipart
    @POST("/api/Advertisement/Manage")
    Call<ResponseStatus> CreateAdvertisement(@Part MultipartBody.Part imageSelected,
                                             @Part MultipartBody.Part imageSelectedThumbImage,
                                             @Part("CourtId") RequestBody courtId,
                                             @Part("UserId") RequestBody userId,
                                             @Part("SubscriptionId") RequestBody subscriptionId ,
                                             @Part("Email") RequestBody userEmail ,
                                             @Part("ValidFrom") RequestBody ValidFrom ,
                                             @Part("ValidTill") RequestBody ValidTill ,
                                             @Part("FirstName") RequestBody fName ,
                                             @Part("LastName") RequestBody lName);

    //====================
    // Friend
    //====================
    @POST("api/Friends/SendFriendRequest")
    Call<ResponseStatus> sendFriendRequest(@Body RequestBody data);

    /**
     * Like most friend endpoints here, this path is relative and resolves under the base URL path.
     */
    @POST("api/Friends/GetUserFriendRequests")
    Call<ResponseRequestedFriend> getRequestedFriends(@Body RequestBody data);

    @POST("api/Friends/AcceptRejectFriendRequest")
    Call<ResponseStatus> acceptRejectFriendRequest(@Body RequestBody data);

    @POST("api/Friends/CancelFriendRequest")
    Call<ResponseStatus> CancelRequestedFriend(@Body RequestBody data);

    /**
     * getMyFriendList, getMySuggestedFriendList, SearchFriends and SearchUser all decode into
     * ResponseSearchUser, so a change to that class affects all four.
     */
    @POST("api/Friends/MyFriendList")
    Call<ResponseSearchUser> getMyFriendList(@Body RequestBody data);

    @POST("api/friends/suggestedfriends")
    Call<ResponseSearchUser> getMySuggestedFriendList(@Body RequestBody data);

    @POST("api/Friends/RemoveFriend")
    Call<ResponseStatus> removeFriend(@Body RequestBody data);

    @POST("api/Friends/SearchFriends")
    Call<ResponseSearchUser> SearchFriends(@Body RequestBody data);

    /**
     * Absolute path under User rather than Friends, yet decoded into the same ResponseSearchUser.
     */
    @POST("/api/User/GetByUsername")
    Call<ResponseSearchUser> SearchUser(@Body RequestBody data);

    //====================
    // Courts
    //====================
    @POST("/api/Court/PickCourt")
    Call<ResponseGetCourts> PickCourt(@Body RequestBody data);

    /**
     * Reply is a full ResponseCourtDetails, the same type getCourtDetail returns.
     */
    @POST("api/Court/AddUpdateCourt")
    Call<ResponseCourtDetails> AddUpdateCourt(@Body RequestBody data);

    //====================
    // GROUPS
    //====================
    @POST("api/groups/Get")
    Call<ResponseGroupList> GetAllGroups(@Body RequestBody data);

    /**
     * Same path as GetAllGroups; only the declared type differs. The method chosen must match the
     * shape the server returns for the body sent.
     */
    @POST("api/groups/Get")
    Call<ResponseGroupDetail> GetGroup(@Body RequestBody data);

    @POST("api/groups/UserGroups")
    Call<ResponseGroupList> GetUsersGroups(@Body RequestBody data);

    /**
     * JSON create returns ResponseStatus, while the multipart overloads on the same path decode
     * into ResponseLogin.
     */
    @POST("api/groups/create")
    Call<ResponseStatus> CreateGroup(@Body RequestBody data);

    /**
     * Seven-argument group creation with an image; no IsPremiumGroup part is sent.
     */
    @Multipart
    @POST("api/groups/create")
    Call<ResponseLogin> CreateGroupWithImage(@Part MultipartBody.Part image,
                                      @Part("GroupName") RequestBody groupName,
                                      @Part("CreatedBy") RequestBody createdBy,
                                      @Part("GroupDescription") RequestBody groupDescription,
                                      @Part("GroupTypeId") RequestBody groupTypeId,
                                      @Part("Latitude") RequestBody Latitude,
                                      @Part("Longitude") RequestBody Longitude);

    /**
     * Eight-argument overload that adds IsPremiumGroup between GroupDescription and GroupTypeId.
     * Retrofit writes parts in parameter order.
     */
    @Multipart
    @POST("api/groups/create")
    Call<ResponseLogin> CreateGroupWithImage(@Part MultipartBody.Part image,
                                      @Part("GroupName") RequestBody groupName,
                                      @Part("CreatedBy") RequestBody createdBy,
                                      @Part("GroupDescription") RequestBody groupDescription,
                                      @Part("IsPremiumGroup") RequestBody isPremium,
                                      @Part("GroupTypeId") RequestBody groupTypeId,
                                      @Part("Latitude") RequestBody Latitude,
                                      @Part("Longitude") RequestBody Longitude);



    @POST("api/groups/SendGroupJoinRequest")
    Call<ResponseStatus> joinGroup(@Body RequestBody data);

    @POST("api/groups/AcceptRejectJoinRequest")
    Call<ResponseStatus> acceptRejectGroupMember(@Body RequestBody data);

    @POST("api/groups/Leave")
    Call<ResponseStatus> leaveGroup(@Body RequestBody data);

    @POST("api/groups/Delete")
    Call<ResponseStatus> deleteGroup(@Body RequestBody data);

    /**
     * The membership check has its own reply type, ResponseIsGroupMember, rather than
     * ResponseStatus.
     */
    @POST("api/groups/ValidateGroupMember")
    Call<ResponseIsGroupMember> isGroupMember(@Body RequestBody data);

    //====================
    // Group Discussion
    //====================
    @Multipart
    @POST("api/feed/Create")
    Call<ResponseStatus> createDiscussion(@Part MultipartBody.Part image,
                                          @Part("FeedText") RequestBody feedText,
                                          @Part("UserId") RequestBody UserId,
                                          @Part("GroupId") RequestBody GroupId);

    /**
     * Text-only overload of createDiscussion: same path, no file part.
     */
    @Multipart
    @POST("api/feed/Create")
    Call<ResponseStatus> createDiscussion(
                                          @Part("FeedText") RequestBody feedText,
                                          @Part("UserId") RequestBody UserId,
                                          @Part("GroupId") RequestBody GroupId);

    /**
     * One of three methods on Court/ManageRating, with submitRatings and setLikeUnLike, and each
     * decodes the same endpoint into its own type.
     */
    @POST("api/Court/ManageRating")
    Call<ResponseStatus> manageRating(@Body RequestBody data);
    //====================
    //  Rating
    //====================
    @POST("/api/Court/ManageRating")
    Call<ResponseSubmitRating> submitRatings(@Body RequestBody submitRatingsJson);

    //====================
    // Signals
    //====================
    @POST("/api/Signals/AddUpdateSignal")
    Call<ResponseSendSignal> signalUpdate(@Body RequestBody sendSignalJson);

    /**
     * Shares the ResponseSendSignal reply with signalUpdate but posts to a different path.
     */
    @POST("/api/Signals/SendSignal")
    Call<ResponseSendSignal> sendSignal(@Body RequestBody sendSignalJson);

    @POST("/api/Signals/GetScheduledSignals")
    Call<ResponseSchedules> getScheduledSignals(@Body RequestBody data);

    @POST("api/Signals/GetSignals")
    Call<ResponseGetPastSignal> getPastSignals(@Body RequestBody data);

    /**
     * Decodes into the same ResponseGetCourts as the location and search calls, but posts to the
     * fence-notification endpoint.
     */
    @POST("/api/court/CourtFenceNotificationCourts")
    Call<ResponseGetCourts> get20NearestCourts(@Body RequestBody data);

    /**
     * Pairs with GetGeoFencing: this one posts geofence data, and that one reads it back as
     * ResponseGeoFencing.
     */
    @POST("/api/court/ManageGeoFence")
    Call<ResponseStatus> sendGeoFencing(@Body RequestBody data);

    @POST("/api/court/GetGeoFence")
    Call<ResponseGeoFencing> GetGeoFencing(@Body RequestBody data);

    /**
     * The check-in path is under User, not court, and replies with ResponseCheckinStatus, the type
     * getSuperUsers also uses.
     */
    @POST("/api/User/GeofenceCheckin")
    Call<ResponseCheckinStatus> setGeoFencingChecin(@Body RequestBody data);

    //====================
    // Court
    //====================

    //Get Court List
    @POST("api/court/GetByLocation")
    Call<ResponseGetCourts> getCourtsAsPerLocation(@Body RequestBody data);


    //Get Court Detail
    @POST("/api/court/Detail")
    Call<ResponseCourtDetails> getCourtDetail(@Body RequestBody data);

    /**
     * Relative path, unlike the slash-prefixed court calls around it.
     */
    @POST("api/court/GetCourtsByUserLike")
    Call<ResponseGetCourts> getCourtsByUserLike(@Body RequestBody data);

    /**
     * The only GET among the court calls, so it takes no body.
     */
    @GET("/api/court/getall")
    Call<ResponseGetCourts> getCourts();

    //Search Courts
    @POST("/api/court/Search")
    Call<ResponseGetCourts> getSearchedCourts(@Body RequestBody data);


    /**
     * LikeApi posts CourtId, IsLike and UserId here and reads getSuccess() from the ResponseStatus
     * reply.
     */
    @POST("/api/Court/ManageRating")
    Call<ResponseStatus> setLikeUnLike(@Body RequestBody data);


    /**
     * GET with a relative path whose user list is decoded into ResponseCheckinStatus.
     */
    @GET("api/user/GetSuperusers")
    Call<ResponseCheckinStatus> getSuperUsers();

    @GET("/api/Advertisement/GetAll")
    Call<ResponseAddList> getAllAdds();

    @POST("/api/user/GetUserProfile")
    Call<ResponseMyProfileAndFeeds> getUserProfileAndFeeds(@Body RequestBody data);

    @POST("/api/tips/add")
    Call<ResponseStatus> addTips(@Body RequestBody data);

    //ADD COURT MEDIA
    @Multipart
    @POST("/api/court/UploadCourtMedia")
    Call<ResponseStatus> uploadCourtMedia(@Part MultipartBody.Part image, @Part("CourtId") RequestBody courtId,
                                          @Part("MediaType") RequestBody mediatype);


    /**
     * Same upload as uploadCourtMedia but returns the raw body, so the caller parses it and must
     * close it.
     */
    @Multipart
    @POST("/api/court/UploadCourtMedia")
    Call<ResponseBody> uploadCourtMediaNew(@Part MultipartBody.Part image, @Part("CourtId") RequestBody courtId,
                                           @Part("MediaType") RequestBody mediatype);


    //------------ send otp -----------------------------------

    @POST("/api/OTP/SendOTP")
    Call<SendOTPResponse> sendOTP(@Body RequestBody sendOTPJson);

    /**
     * Verification is a separate call from SendOTP, with its own VerifyOTPResponse type.
     */
    @POST("/api/OTP/ValidateOTP")
    Call<VerifyOTPResponse> verifyOTP(@Body RequestBody verifyOtpJson);


    //--------- comet chat -------------------------------------------------

    @Headers({"api-key: YOUR_API_KEY"})
    @Multipart
    @POST("/api/v2/updateUser")
    Call<ResponseComet> updateCometProfile(@Part("UID") RequestBody UID,
                                             @Part("name") RequestBody name,
                                             @Part("avatarURL") RequestBody avatarURL);

    /**
     * Like updateCometProfile, Retrofit adds the fixed api-key header to every call of this
     * method. The path is absolute.
     */
    @Headers({"api-key: YOUR_API_KEY"})
    @Multipart
    @POST("/api/v2/addFriends")
    Call<ResponseComet> addFriend(@Part("UID") RequestBody UID,
                                  @Part("friendsUID") RequestBody friendsUID);

    /**
     * Shares the name removeFriend with the Friends call, which takes one RequestBody. Java picks
     * this one by its two parameters, and the two post to different paths.
     */
    @Headers({"api-key: YOUR_API_KEY"})
    @Multipart
    @POST("/api/v2/deleteFriends")
    Call<ResponseComet> removeFriend(@Part("UID") RequestBody UID,
                                  @Part("friendsUID") RequestBody friendsUID);


    /**
     * POST with no body parameter; Retrofit sends an empty request body.
     */
    @Headers({"api-key: YOUR_API_KEY"})
    @POST("/api/v2/getGroupList")
    Call<CometRootResponse> getGroupList();

    //feeds
    @POST("/api/feed/Get")
    Call<ResponseAllGroupFeeds> getAllFeeds(@Body RequestBody data);
    //comments
    @POST("/api/feed/Comment")
    Call<ResponseGetComments> getComments(@Body RequestBody data);

    /**
     * Same Comment path as getComments, but only the ResponseStatus fields are decoded.
     */
    @POST("/api/feed/Comment")
    Call<ResponseStatus> postComments(@Body RequestBody data);

    // ============ explore module media ----------------
    @GET("/api/exploremedia/message")
    Call<ResponseBody> getCustomMessage();

    /**
     * Raw reply, like the other ExploreMedia calls, so callers parse and close it.
     */
    @POST("/api/ExploreMedia/InsertComment")
    Call<ResponseBody> putComment(@Body RequestBody data);

    @POST("/api/ExploreMedia/CommentsDetail")
    Call<ResponseBody> getCommentDetail(@Body RequestBody data);

    @Multipart
    @POST("/api/ExploreMedia/InsertMedia")
    Call<ResponseBody> putMedia(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> data);

    @POST("/api/ExploreMedia/MediaDetail")
    Call<ResponseBody> getMediaDetail(@Body RequestBody data);

    @POST("/api/ExploreMedia/InsertLike")
    Call<ResponseBody> putLike(@Body RequestBody data);

    @POST("/api/ExploreMedia/LikesDetail")
    Call<ResponseBody> getLikesDetail(@Body RequestBody data);

    @POST("/api/MasterData/GetFieldValues")
    Call<ResponseBody> getFieldValue(@Body RequestBody data);

    /**
     * Same GetFieldValues path as getFieldValue, but decoded into PlayingLevelBean instead of raw.
     */
    @POST("/api/MasterData/GetFieldValues")
    Call<PlayingLevelBean> getPlayingLevel(@Body RequestBody data);

    /**
     * Raw reply; paging values travel in the JSON body.
     */
    @POST("/api/ExploreMedia/MediaByPaging")
    Call<ResponseBody> getAllMedia(@Body RequestBody data );

    @POST("/api/ExploreMedia/MediaBySearch")
    Call<ResponseBody> getSearchMedia (@Body RequestBody data);

    @POST("api/User/TestNotification")
    Call<ResponseStatus> getTestNotification(@Body RequestBody data);

    @POST("/api/User/FriendsCount")
    Call<FriendCountResponse> gettingFriendCount(@Body RequestBody data);

    /**
     * Raw reply that the caller must read or close.
     */
    @POST("/api/user/UpdateDeviceToken")
    Call<ResponseBody> updateDeviceToken(@Body RequestBody data);

}
