/*
 * Sets up a chat session for an app user through a chain of asynchronous callbacks. The chain
 * initialises the chat SDK, registers the user and logs in by user ID. It then stores the name and
 * password in preferences and adds the server's super users as chat friends. Next it finds or
 * creates a public group named after the state and joins that group. Each step starts only from
 * the previous step's callback, and once the chain reaches the group step it ends by calling the
 * supplied CometChatLoginCompleted listener. The activity, cometChat, stateName and listener
 * fields are shared by every callback; the one-argument constructor leaves cometChat null, so
 * createUserAndLogin and login need the four-argument constructor.
 */
package com.solrozo.CometChat.Utility;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.Comet.CometGroupModel;
import com.solrozo.Web.Response.ResponseCheckinStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.interfaces.comet.OnCometsAddRemoveFriends;
import com.solrozo.interfaces.comet.OnCometsGroups;
import com.solrozo.resource.MyUtils;
import com.inscripts.enums.GroupType;
import com.inscripts.helpers.PreferenceHelper;
import com.inscripts.interfaces.Callbacks;
import com.inscripts.utils.Logger;
import com.inscripts.utils.SessionData;

import cometchat.inscripts.com.cometchatcore.coresdk.CometChat;

import java.util.ArrayList;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CometChatMethods {
    String TAG = getClass().getName();
    Activity activity;
    CometChat cometChat;
    long userid = -1;
    /**
     * Listener told when setup ends; it may be null, and every call site checks for that before
     * invoking it.
     */
    CometChatLoginCompleted cometChatLoginCompleted;
    /**
     * Name of the group to find or create; null with a listener present ends setup right after the
     * friend step.
     */
    String stateName = null;
    /**
     * Builds a helper without starting any chat setup, so only joinGroup and the web-call methods
     * are meant to be used on it.
     */
    public CometChatMethods(Activity activity)
    {
      this.activity = activity;
    }

    /**
     * Starts the whole setup chain immediately; the constructor returns before any of it
     * completes, and the listener fires later from a callback.
     */
    public CometChatMethods(Activity activity, UserData userData, CometChatLoginCompleted cometChatLoginCompleted, String stateName)
    {
        this.activity = activity;
        this.cometChatLoginCompleted = cometChatLoginCompleted;
        this.stateName = stateName;
        initaliseCometChat(userData);
    }

    /**
     * Shows a progress dialog while the SDK initialises and dismisses it in both callbacks; user
     * creation begins only on success, and on failure the chain stops here.
     */
    void initaliseCometChat(final UserData userData)
    {
        cometChat = CometChat.getInstance(activity);
        MyUtils.showDialog(activity);
        cometChat.initializeCometChat("", "YOUR_COMETCHAT_LICENSE_KEY", "YOUR_COMETCHAT_API_KEY"
                , true, new Callbacks() {
            @Override
            public void successCallback(JSONObject jsonObject) {
                MyUtils.dismissDialog();
                createUserAndLogin(userData);
            }

            @Override
            public void failCallback(JSONObject jsonObject) {
                MyUtils.dismissDialog();
            }
        });
    }

    /**
     * Registers the user with the chat service, then logs in with the same ID string used at
     * registration, so the two calls must agree on the userID + "" form.
     */
    void createUserAndLogin(final UserData userData)
    {
        MyUtils.showDialog(activity);
        // Each chat account gets its own password; the app itself logs in by UID.
        final String chatPassword = UUID.randomUUID().toString();
        // The numeric user ID is turned into a string with + "", and the picture URL comes from
        // MyUtils, choosing between the social and normal profile picture.
        cometChat.createUser(activity, userData.getUserID() + "", MyUtils.getFullName(userData.getFirstName(), userData.getLastName()), "" + MyUtils.getProfilePicSocialOrNormal(userData.getProfilePic(), activity), chatPassword, "", new Callbacks() {
            @Override
            public void successCallback(JSONObject jsonObject) {
                Log.i(TAG, "createUserAndLogin :Response  "+jsonObject.toString());
                try {
                    // The response is re-parsed from its text; a parse error or any other
                    // exception lands in the catch below, which dismisses the dialog and ends the
                    // chain.
                    JSONObject jobj  = new JSONObject(jsonObject.toString());
                    if(jobj.has("success"))
                    {
                    }
                    else if(jobj.has("failed"))
                    {
                    }
                    // Login is attempted whether the createUser JSON carries a success key, a
                    // failed key or neither.
                    cometChat.loginWithUID(activity, userData.getUserID() + "", new Callbacks() {
                        @Override
                        public void successCallback(JSONObject jsonObject) {
                            MyUtils.dismissDialog();
                            Log.i(TAG, "Login successCallback: "+jsonObject.toString());
                            // The full name and the password generated above are stored under
                            // USERNAME and PASSWORD; each run makes a new UUID, so these keys are
                            // overwritten every time.
                            PreferenceHelper.save("USERNAME", MyUtils.getFullName(userData.getFirstName(), userData.getLastName()));
                            PreferenceHelper.save("PASSWORD", chatPassword);
                            // Both the success and failure outcomes of adding super users lead to
                            // the group step, so a failed friend call never blocks joining the
                            // state group.
                            webCallGetAllSuperUsers(activity, new OnCometsAddRemoveFriends() {
                                @Override
                                public void onCometAdd_Remove_FriendsSuccessful(boolean isAdd) {
                                    CreateRoomAndAddUser();
                                }

                                @Override
                                public void onCometAdd_Remove_FriendsFailed(boolean isAdd) {
                                    CreateRoomAndAddUser();
                                }
                            });
                        }

                        @Override
                        public void failCallback(JSONObject jsonObject) {
                            // On login failure only the dialog is dismissed; no later step runs.
                            Log.i(TAG, "Login failCallback: "+jsonObject.toString());
                            MyUtils.dismissDialog();
                        }
                    });

                } catch (Exception ex){
                    Log.e(TAG, "successCallback: Error - "+ex.getMessage());
                    MyUtils.dismissDialog();
                }
            }

            @Override
            public void failCallback(JSONObject jsonObject) {
                Log.i(TAG, "failCallback: "+jsonObject.toString());
                MyUtils.dismissDialog();
            }
        });
    }

    /***
     * joins the group named after the state, creating it first if it does not exist
     */

    void CreateRoomAndAddUser()
    {
        // With no state to join, setup is reported finished right away instead of fetching groups.
        if(stateName == null && cometChatLoginCompleted != null)
        {
            cometChatLoginCompleted.onCometChatLoginCompleted();
            return;
        }

       MyUtils.webCallCometGetAllGroups(activity, new OnCometsGroups() {
           @Override
           public void onCometsGroupsSuccessful(ArrayList<CometGroupModel> al_users) {
              // A null group list ends the callback without creating or joining anything.
              if(al_users != null) {
                  CometGroupModel model = null;
                  boolean isGroupExists = false;
                  // Linear scan that skips groups with a null name and stops at the first
                  // case-insensitive match; stateName "Texas" matches a group named "TEXAS".
                  for (int i = 0; i < al_users.size(); i++) {
                      if (al_users.get(i).getGroup_name() == null) {
                      } else if (al_users.get(i).getGroup_name().equalsIgnoreCase(stateName)) {
                          isGroupExists = true;
                          model = al_users.get(i);
                          break;
                      }
                  }
                  Log.i(TAG, "GET ALL GROUP stateName = "+stateName);
                  if (!isGroupExists) {
                      // No match, so a public group is created under the state name.
                      CometChat.getInstance(activity).createGroup(stateName,"", GroupType.PUBLIC_GROUP, new Callbacks() {
                          @Override
                          public void successCallback(JSONObject jsonObject) {
                              Log.i(TAG, "GROUP CREATED: stateName = "+stateName);
                              try{
                                  Logger.error(TAG, ": createChatroom() : "+jsonObject);
                                  Logger.error(TAG, "jsonObject.getString(group_id) : "+jsonObject.getString("group_id"));
                                  // The join uses the group_id and groupname returned by creation;
                                  // a JSONException from a missing key is caught and printed
                                  // below.
                                  joinGroup(jsonObject.getString("group_id"), jsonObject.getString("groupname"));
                                  // Fills in type 0 and the session user's ID as createdby on the
                                  // response object when the server left them out.
                                  if(!jsonObject.has("type")){
                                      jsonObject.put("type",0);
                                  }

                                  if (!jsonObject.has("createdby")){
                                      jsonObject.put("createdby", SessionData.getInstance().getId());
                                  }

                              } catch (JSONException e) {
                                  e.printStackTrace();
                              }
                          }

                          @Override
                          public void failCallback(JSONObject jsonObject) {
                              Logger.error(TAG, "Create public chatroom fail responce = "+jsonObject);
                              // A failed group creation still reports setup as finished.
                              if(cometChatLoginCompleted != null)
                                  cometChatLoginCompleted.onCometChatLoginCompleted();
                          }
                      });
                  } else {
                      // An existing group was found, so it is joined directly using its stored ID
                      // and name.
                      joinGroup(model.getGroupid(), model.getGroup_name());
                  }
              }
           }
        @Override
        public void onCometsGroupsSuccessfulFailed() {
            if(cometChatLoginCompleted != null)
                cometChatLoginCompleted.onCometChatLoginCompleted();
        }
       });

    }

    /**
     * Joins a group and notifies the listener on success and on failure alike, so callers learn
     * only that the attempt ended, not its result.
     */
    public void joinGroup(String groupID, String groupName)
    {
        Log.i(TAG, "joinGroup: groupID = "+groupID+"  groupName = "+groupName);
        CometChat.getInstance(activity).joinGroup(groupID,groupName,""
                , new Callbacks() {
                    @Override
                    public void successCallback(JSONObject jsonObject) {
                        if(cometChatLoginCompleted != null)
                            cometChatLoginCompleted.onCometChatLoginCompleted();
                    }

                    @Override
                    public void failCallback(JSONObject jsonObject) {
                        if(cometChatLoginCompleted != null)
                            cometChatLoginCompleted.onCometChatLoginCompleted();
                    }
                });

    }


    /**
     * Fetches the super-user list and, on a success code of 1, adds every user in it as a chat
     * friend; each exit reports to onCometsAddFriends with isAdd true.
     */
    public void webCallGetAllSuperUsers(final Activity context, final OnCometsAddRemoveFriends onCometsAddFriends) {
        // Offline: a toast is shown and the failure is reported before any dialog appears.
        if (!WebUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
            return;
        }
        System.gc();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call callCourts;
        // The dialog shown here is dismissed in both callbacks before their result is examined.
        MyUtils.showDialog(context);
        callCourts = apiInterface.getSuperUsers();

        callCourts.enqueue(new Callback() {   // Asynchronous call for response.
            @Override
            public void onResponse(Call call, Response response) {
                Log.i(TAG, "onLocationFetched: webCallGetCourts response");
                System.gc();
                MyUtils.dismissDialog();


                // A null response or a null body ends as failure; the listener call for a null
                // body is wrapped so an exception thrown inside it is swallowed.
                if(response==null){
                    onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
                    return;
                }
                else if(response.body() == null) {
                    try{
                        onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
                    } catch (Exception e) {
                    }
                    return;
                } else{
                    Log.i(TAG, "onResponse: "+response.body().toString());
                }

                ResponseCheckinStatus courtCheckinsModel = (ResponseCheckinStatus) response.body();    // get the response object
                if (response.isSuccessful()) {
                    if (courtCheckinsModel != null) {

                        // A success code of 0 means a server error with a toast, 1 proceeds to add
                        // friends, and any other value fails without a toast.
                        switch (courtCheckinsModel.getSuccess()) {
                            case 0:
                                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                                onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
                                break;
                            case 1: {
                                if(courtCheckinsModel.getAlUserData() != null)
                                {
                                    // Joins the IDs with commas and no trailing comma; users 12,
                                    // 45 and 78 give "12,45,78", and an empty list gives "".
                                    StringBuilder friendsUserID = new StringBuilder();
                                    for(int i=0; i<courtCheckinsModel.getAlUserData().size(); i++)
                                    {
                                        friendsUserID.append(courtCheckinsModel.getAlUserData().get(i).getUserID());
                                        if(i < courtCheckinsModel.getAlUserData().size() -1)
                                            friendsUserID.append(",");
                                    }
                                    // The add-friend result is forwarded to the same listener, so
                                    // the caller hears once from whichever path finishes.
                                    webCallAddFriendOnCometChat(context, true, friendsUserID.toString(), onCometsAddFriends);
                                }
                                else
                                    onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
                                break;
                            }
                            default:
                                onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
                                break;
                        }
                    } else {
                        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                        onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
                    }
                } else {
                    Toast.makeText(context, WebUtils.readErrorMessages(response, context), Toast.LENGTH_SHORT).show();
                    onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {  //Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response.
                MyUtils.dismissDialog();
                onCometsAddFriends.onCometAdd_Remove_FriendsFailed(true);
            }
        });
    }

    /**
     * Adds or removes friends for the stored user in one request; isAddFriend picks the endpoint
     * and is passed back unchanged in every listener call.
     */
    public void webCallAddFriendOnCometChat(final Activity context, final boolean isAddFriend, final String friendsUserID, final OnCometsAddRemoveFriends onCometsAddFriends) {
        Log.i(TAG, "webCallAddFriendOnCometChat: friendsUserID = "+friendsUserID);
        // Offline: the failure is reported without a toast or a dialog.
        if (!WebUtils.isNetworkAvailable(context)) {
            onCometsAddFriends.onCometAdd_Remove_FriendsFailed(isAddFriend);
            return;
        }
        MyUtils.showDialog(context);
        // The current user's ID comes from the user data saved in MyPrefrences and is sent as a
        // text/plain part next to the friend IDs.
        okhttp3.RequestBody userId = okhttp3.RequestBody.create(MediaType.parse("text/plain"), MyPrefrences.getInstance(context).getUerData(context).getUserID()+"");
        okhttp3.RequestBody friendsID = okhttp3.RequestBody.create(MediaType.parse("text/plain"), friendsUserID+"");
        // Uses the chat-specific API client, unlike the super-user fetch, which uses the general
        // client.
        APIInterface apiInterface = APIClient.getClientComet().create(APIInterface.class);

        Call callback = null;

        if(isAddFriend){
            callback = apiInterface.addFriend(userId, friendsID);
        } else {
            callback = apiInterface.removeFriend(userId, friendsID);
        }

        callback.enqueue(new Callback() { // Asynchronous call for response.
            @Override
            public void onResponse(Call call, Response response) {
                System.gc();
                // Any 2xx status counts as success and the body is never read; the listener is
                // called before the dialog is dismissed.
                if (response.isSuccessful())
                    onCometsAddFriends.onCometAdd_Remove_FriendsSuccessful(isAddFriend);
                else
                    onCometsAddFriends.onCometAdd_Remove_FriendsFailed(isAddFriend);
                Log.i("MyUtils", "onResponse: success");
                MyUtils.dismissDialog();
            }
            @Override
            public void onFailure(Call call, Throwable t) {  //Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response.
                Log.i(TAG, "onFailure: ERROR = "+t.getMessage());
                onCometsAddFriends.onCometAdd_Remove_FriendsFailed(isAddFriend);
                MyUtils.dismissDialog();
            }
        });
    }

    /**
     * Logs in with the user ID passed as both credentials; it needs cometChat from the
     * four-argument constructor, and its callbacks only log the result.
     */
    void login(UserData userData)
    {
        cometChat.login(userData.getUserID(), userData.getUserID(), new Callbacks() {
            @Override
            public void successCallback(JSONObject jsonObject) {
                Log.i(TAG, "Login12 successCallback: "+jsonObject.toString());

            }

            @Override
            public void failCallback(JSONObject jsonObject) {
                Log.i(TAG, "Login12 failCallback: "+jsonObject.toString());
            }
        });
    }
}
