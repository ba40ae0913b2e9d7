/*
 * Builds the hoopers screen: a tab strip over a two-page pager that holds a friends composer page
 * and a one-to-one chat page, plus a card for the user's public group. The composer page reports
 * the friends it loads through onFriendsLoad, which passes them to the chat page. Selecting page 1
 * refreshes that page's latest chats. webCallCreateCourt geocodes a picked place into a JSON body
 * and posts it, then opens either the detail screen of the first court returned or a create-court
 * screen seeded from that same body. webCallGetGlobalGroup fetches the user's groups and sends the
 * first "Public" one to onPublicGroupGetListener, which fills the card and stores publicGroupId
 * for the two group links.
 */
package com.solrozo.fragments;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.places.Place;
import com.google.gson.Gson;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Model.group.GroupDetail;
import com.solrozo.Web.Response.ResponseGetCourts;
import com.solrozo.Web.Response.group.ResponseGroupList;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.ChatAndGroupChatPagerAdapter;
import com.solrozo.fragments.ChatFragments.OneToOneChatFragment;
import com.solrozo.fragments.hoopers.Group.AllGroupsFragment;
import com.solrozo.fragments.hoopers.MyFriendListFragment;
import com.solrozo.interfaces.OnPublicGroupGetListener;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewSemiBold;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoopersFragment extends BaseFragment {

	public final String TAG = this.getClass().getName();
	@BindView(R.id.vpPager)
	ViewPager vpPager;
	@BindView(R.id.tablayout)
	TabLayout tabLayout;

	@BindView(R.id.txt_group_name)
	TextViewSemiBold txtPublicGroupName;

	@BindView(R.id.txt_group_members)
	TextViewSemiBold txt_group_members;

	@BindView(R.id.img_public_group)
	ImageView imgPublicGroup;


	ChatFriendsComposerFragment chatFriendsComposerFragment;
	OneToOneChatFragment oneToOneChatFragment;
	View root;

	HomeActivity mActivity;
	/**
	 * Stays null until onPublicGroupGet receives a non-null group; onGroupClick and onAllGroups
	 * pass it on as is, so a click before that passes null.
	 */
	String publicGroupId;
	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hard cast: attaching this fragment to any activity other than HomeActivity throws
		// ClassCastException here, and every later mActivity call relies on it.
		mActivity=(HomeActivity)getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_hoopers, container, false);
		// Swallow clicks so they don't reach views underneath this fragment
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// Binding must happen before initView, which uses the injected tabLayout and vpPager.
		ButterKnife.bind(this, root);
		initView();
		return root;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	void initView(){
		// Tabs come from the adapter set a few lines below, one per page; both pages are added
		// with empty titles.
		tabLayout.setupWithViewPager(vpPager);
		chatFriendsComposerFragment=  new ChatFriendsComposerFragment();
		// The listener is set before the chat page is created, which is why onFriendsLoad
		// null-checks oneToOneChatFragment.
		chatFriendsComposerFragment.setOnFriendsLoadListener(onFriendsLoad);
		oneToOneChatFragment=new OneToOneChatFragment();

		ChatAndGroupChatPagerAdapter adapter=new ChatAndGroupChatPagerAdapter(getChildFragmentManager());
		adapter.addFragment(chatFriendsComposerFragment,"");
		adapter.addFragment(oneToOneChatFragment,"");
		vpPager.setAdapter(adapter);

		// Position 1 is oneToOneChatFragment because it was added second; reordering the
		// addFragment calls would refresh the wrong page.
		vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				if (position==1){
					oneToOneChatFragment.refreshLatestChatView();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		// Looked up on root directly rather than bound, so it has no field and is not cleared on
		// unbind.
		CircleImageView imgMembers2 = root.findViewById(R.id.img_profile_pic);
		MyUtils.loadProfilePic(imgMembers2,mActivity);
		MyUtils.getAllChatMessages(getContext());
	}


	interface OnFriendsLoad{
		void onFriendsLoad(ArrayList<UserData> mUsers);
	}
	/**
	 * Forwards the composer page's loaded users to the chat page; a call before
	 * oneToOneChatFragment exists is dropped.
	 */
	OnFriendsLoad onFriendsLoad=new OnFriendsLoad() {
		@Override
		public void onFriendsLoad(ArrayList<UserData> mUsers) {
			if (oneToOneChatFragment!=null)
			oneToOneChatFragment.setFriends(mUsers);
		}
	};


	/**
	 * Recreated from APIClient at the start of each web call rather than once per fragment.
	 */
	APIInterface apiInterface;


	/**
	 * Shows a no-internet message and returns when offline; otherwise shows the progress dialog,
	 * builds the body, and handles the reply on the callback. Both paths need root, so this must
	 * run after onCreateView.
	 */
	public void webCallCreateCourt(Place place) {
		if (!WebUtils.isNetworkAvailable(mActivity)) {
			MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
			return;
		}
		System.gc();
		apiInterface = APIClient.getClient().create(APIInterface.class);

		MyUtils.showDialog(mActivity);
		// Built before the request; when geocoding finds no address the body is "{}", and that
		// empty object is still posted.
		final JSONObject parameters = setParametersCreateCourts(place);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), parameters.toString());
		Call<ResponseGetCourts> call = apiInterface.PickCourt(requestBody);
		call.enqueue(new Callback<ResponseGetCourts>() {
			@Override
			public void onResponse(Call<ResponseGetCourts> call, Response<ResponseGetCourts> response) {
				MyUtils.dismissDialog();
				// The dialog is dismissed before this check, so it closes even when the fragment
				// has been detached meanwhile.
				if (!isAdded()){
					return;
				}
				System.gc();
				if (response == null) {
					MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), 0);
					return;
				}
				// A successful reply with no body is shown as "no courts found" rather than as a
				// server error.
				if (response.isSuccessful() && response.body() == null) {
					MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), 0);
					return;
				}
				Log.i(TAG, "onResponse: " + response.body());
				final ResponseGetCourts courts = response.body();
				if (response.isSuccessful()) {
					if (courts != null) {
						// Only 0 and 1 are handled; any other success code shows nothing.
						switch (courts.getSuccess()) {
							case 0:
								MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
								break;
							case 1:
								// With several matches only the first court is opened, by its id.
								if (courts.getListCourts()!= null && courts.getListCourts().size()>0) {
									Log.i(TAG, "onResponse: " + courts.getListCourts().get(0).getCourtName());
									CourtDetailFragment fragment = CourtDetailFragment.newInstance(mActivity, courts.getListCourts().get(0).getCourtId());
									try {
										FragmentHandler.getInstance().addFragment(mActivity, fragment, fragment.TAG);
										mActivity.closeKeyboard();
										mActivity.hideBottomBar();
									} catch (IllegalAccessException e) {
										e.printStackTrace();
									}
								}else {
									// No court matches yet: the create screen gets the place as it was sent.
									CourtData courtData = new Gson().fromJson(parameters.toString(), CourtData.class);
									// City is copied explicitly from the CityName key; when the
									// body is "{}", optString yields "" here.
									courtData.setCity(parameters.optString("CityName"));
									CreateCourtFragment fragment = CreateCourtFragment.newInstance(mActivity, courtData);
									try {
										FragmentHandler.getInstance().addFragment(mActivity, fragment, fragment.TAG);
										mActivity.closeKeyboard();
										mActivity.hideBottomBar();
									} catch (IllegalAccessException e) {
										e.printStackTrace();
									}
								}
								break;
						}
					} else {
						MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
					}
				} else {
					// A non-2xx reply shows whatever message WebUtils extracts from the error
					// response.
					MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
				}
			}

			@Override
			public void onFailure(Call<ResponseGetCourts> call, Throwable t) {
				Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
				MyUtils.dismissDialog();
				MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
			}
		});
	}

	/**
	 * Asks the geocoder for at most one address and fills the body only if one comes back.
	 * Geocoding runs on the calling thread. String values are built with "" + value, so a null
	 * locality is sent as the text "null", for example "CityName":"null".
	 */
	JSONObject setParametersCreateCourts(Place place) {
		JSONObject jsonObject = new JSONObject();
		Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
		List<Address> addresses=null;
		try {
			addresses = gcd.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
			if (addresses != null && addresses.size() > 0) {
				Log.i(TAG, "setParametersCreateCourts:  Locality = " + addresses.get(0).getLocality());
				Log.i(TAG, "setParametersCreateCourts:  Country  = " + addresses.get(0).getCountryName());

				Log.i(TAG, "setParametersCreateCourts:  getLatitude = " + addresses.get(0).getLatitude());
				Log.i(TAG, "setParametersCreateCourts:  getLongitude = " + addresses.get(0).getLongitude());
				Log.i(TAG, "setParametersCreateCourts:  getAdminArea = " + addresses.get(0).getAdminArea());
				Log.i(TAG, "setParametersCreateCourts:  getFeatureName = " + addresses.get(0).getFeatureName());
				Log.i(TAG, "setParametersCreateCourts:  getPostalCode = " + addresses.get(0).getPostalCode());
				Log.i(TAG, "setParametersCreateCourts:  getLocality = " + addresses.get(0).getLocality());
				jsonObject.put("CityName", "" + addresses.get(0).getLocality());
				jsonObject.put("StateName", "" + addresses.get(0).getAdminArea());
				jsonObject.put("CourtName", place.getName());
				// Sent as empty strings, not omitted, unlike the null-valued keys below.
				jsonObject.put("CourtTypeId", "");
				jsonObject.put("CourtDescription", place.getAttributions());
				jsonObject.put("Address1", place.getAddress());
				jsonObject.put("Address2", "" + addresses.get(0).getAdminArea());
				jsonObject.put("CountyName", "" + addresses.get(0).getCountryName());
				jsonObject.put("Zip", "" + addresses.get(0).getPostalCode());
				jsonObject.put("OpeningTime", "");
				jsonObject.put("ClosingTime", "");
				jsonObject.put("IsActive", true);
				// In org.json, putting a null value removes the key, so GeoFenceObject and
				// CourtMapImage never appear in the body.
				jsonObject.put("GeoFenceObject",null);
				jsonObject.put("Latitude", place.getLatLng().latitude);
				jsonObject.put("Longitude", place.getLatLng().longitude);
				jsonObject.put("CourtMapImage",null);
				jsonObject.put("GooglePlaceId",place.getId());
				// Reads the stored user; the body carries that id as a string.
				jsonObject.put("UserId", "" + MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID());
			}

		} catch (IOException e) {
			// An IOException from the geocoder leaves the body empty. A JSONException stops
			// filling partway, so any keys already put are still sent.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.i(TAG, "setParametersCreateCourts: JsonObject = " + jsonObject.toString());
		return jsonObject;
	}

	@OnClick(R.id.txt_view_group)
	void onGroupClick(){
		// Opens the public group's detail screen using the id stored by onPublicGroupGet.
		MyUtils.goToGroupDetail(mActivity,publicGroupId);
	}
	@OnClick(R.id.txt_all_groups)
	void onAllGroups(){
		AllGroupsFragment fragment=AllGroupsFragment.newInstance(publicGroupId);

		try {
			// If addFragment throws, the keyboard and bottom-bar calls are skipped along with it.
			FragmentHandler.getInstance().addFragment(mActivity,fragment,fragment.TAG);
			mActivity.closeKeyboard();
			mActivity.hideBottomBar();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNotificationArrive(Intent intent) {
		Log.i(TAG, "HoopersFragment  onNotificationArrive: ");
	}


	/**
	 * Same offline check and dialog handling as webCallCreateCourt. Here the dialog is dismissed
	 * only at the end of onResponse, after the isAdded check.
	 */
	void webCallGetGlobalGroup(){
		if (!WebUtils.isNetworkAvailable(mActivity)) {
			MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
			return;
		}
		System.gc();
		apiInterface = APIClient.getClient().create(APIInterface.class);
		MyUtils.showDialog(mActivity);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), setParameterGetUserGroups().toString());
		Call<ResponseGroupList> call = apiInterface.GetUsersGroups(requestBody);
		call.enqueue(new Callback<ResponseGroupList>() {
			@Override
			public void onResponse(Call<ResponseGroupList> call, Response<ResponseGroupList> response) {
				if (!isAdded()){
					return;
				}
				if (response.isSuccessful()){
					final ResponseGroupList list=response.body();
					// Code 0 shows the server's message; code 1 scans the groups; other codes show
					// nothing.
					switch (list.getSuccess()) {
						case 0:
							MessageUtilDialog.showMessageGray(root, mActivity, list.getMessage(), 0);
							break;
						case 1:
							// The break stops at the first group whose type matches "Public"
							// ignoring case; if none match, the card is left unchanged and no
							// message appears.
							if (list.getAlGroups()!=null && list.getAlGroups().size()>0){
								for (int i=0;i<list.getAlGroups().size();i++){
									if (list.getAlGroups().get(i).getGroupType().equalsIgnoreCase("Public")){
										GroupDetail groupDetail=list.getAlGroups().get(i);
										onPublicGroupGetListener.onPublicGroupGet(groupDetail);
										break;
									}
								}
							}else {
								MessageUtilDialog.showMessageGray(root, mActivity, "You have no group.", 0);
							}
							break;
					}
				}else {
	         		MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, mActivity), 0);
				}
				System.gc();
				MyUtils.dismissDialog();
			}

			@Override
			public void onFailure(Call<ResponseGroupList> call, Throwable t) {
				MyUtils.dismissDialog();
				MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
			}
		});
	}
	/**
	 * Needs the stored user and homeMapFragment.mCurrentLatLng to be set, since their fields are
	 * read without checks.
	 */
	JSONObject setParameterGetUserGroups() {
		JSONObject jsonObject = new JSONObject();
		UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
		try {
			jsonObject.put("UserId", userData.getUserID());
			jsonObject.put("Latitude", mActivity.homeMapFragment.mCurrentLatLng.latitude);
			jsonObject.put("Longitude", mActivity.homeMapFragment.mCurrentLatLng.longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@OnClick(R.id.img_adduser)
	public void onAddingNewUser(View view){
		// Opens the friend list using the same add-then-hide-bottom-bar sequence as the other
		// navigation handlers.
		MyFriendListFragment fragment= MyFriendListFragment.newInstance();
		try {
			FragmentHandler.getInstance().addFragment(mActivity,fragment,fragment.TAG);
			mActivity.closeKeyboard();
			mActivity.hideBottomBar();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the card from the group and saves its id for onGroupClick and onAllGroups; a null
	 * detail changes nothing.
	 */
	OnPublicGroupGetListener onPublicGroupGetListener=new OnPublicGroupGetListener() {
		@Override
		public void onPublicGroupGet(GroupDetail detail) {
			if (detail!=null){
				// "" + value turns a null name into the text "null".
				txtPublicGroupName.setText(""+detail.getGroupName());
				txt_group_members.setText(""+MyUtils.add_S_IfRequired(detail.getTotalMembers(),"Member"));
				publicGroupId=detail.getGroupId();
				MyUtils.loadImageFromUrl(MyUtils.addWebHost(detail.getGroupImageUrl()),imgPublicGroup);
			}
		}
	};
}
