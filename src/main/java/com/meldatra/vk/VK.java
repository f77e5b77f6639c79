/*
 * Bridges the VK Android SDK and native code through static methods. Calls that use the SDK
 * (wakeup, login, logout, getFriends, wallPost, shareNewsfeed) post that work to the current
 * activity's UI thread and return at once. Results arrive in SDK listeners, which wrap a VKNative
 * call in an Event and push it through AppContext.pushEvent, so native code receives them when
 * that event queue is processed. The static accessToken and userId keep the last token seen by the
 * login callback or the token tracker. wakeup calls initialize itself; the other calls do not.
 */
package com.meldatra.vk;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKBatchRequest;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.model.VKWallPostResult;
import com.vk.sdk.dialogs.VKShareDialog;
import com.xis.android.AppContext;
import com.xis.android.Event;

public class VK {
	/**
	 * Single instance; startApiCall is the only non-static member, so the class is otherwise used
	 * statically.
	 */
	private static VK vk = new VK();
	/**
	 * Set once by initialize after the tracker and the SDK are started, and read back through
	 * initialized().
	 */
	private static boolean initialized = false;
	private static boolean logined = false;
	/**
	 * Package-private copies of the current token, written by onActivityResult and by the tracker,
	 * and nulled when the tracker sees a null new token.
	 */
	static String userId = null;
	static String accessToken = null;
	
	/**
	 * Public login-result callback: success stores the token in the static fields and then queues
	 * onLoginSuccess, while an error queues onLoginFailure with the SDK code and message.
	 */
	public static final VKCallback<VKAccessToken> onActivityResult = new VKCallback<VKAccessToken>() {
		
		@Override
		public void onResult(VKAccessToken token) {
			// Final locals let the anonymous Event capture these values, and they fix what it
			// reports even if the static fields change before it is processed.
			final String _accessToken = token.accessToken;
			final String _userId = token.userId;
			accessToken = _accessToken;
			userId = _userId;
			
			AppContext.pushEvent(new Event() {
				@Override
				public void process() {
					VKNative.onLoginSuccess(_accessToken, _userId);
				}
			});
		}
		
		@Override
		public void onError(VKError error) {
			final int err = error.errorCode;
			final String msg = error.errorMessage;
			
			AppContext.pushEvent(new Event() {
				
				@Override
				public void process() {
					VKNative.onLoginFailure(err, msg);
				}
			});
		}
	};
	
	public static final boolean initialized() {
		return initialized;
	}
	
	/**
	 * The first call starts the token tracker and initializes the SDK with the current activity's
	 * application context, and later calls return at once. It dereferences the current activity,
	 * so one must exist.
	 */
	public static final void initialize() {
        if(!initialized) {
        	vkAccessTokenTracker.startTracking();
        	Activity activity = AppContext.getCurrentActivity();
    		VKSdk.initialize(activity.getApplicationContext());
    		initialized = true;
    	}
	}

	/**
	 * Each token change is stored and forwarded: a null new token clears both fields and sends the
	 * old token's values to onTokenExpired, otherwise the new values are stored and sent to
	 * onTokenRefresh.
	 */
	private static VKAccessTokenTracker vkAccessTokenTracker = new VKAccessTokenTracker() {
		@Override
		public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
			if (newToken == null) { 
				accessToken = null;
				userId = null;
				final String _accessToken = oldToken.accessToken;
				final String _userId = oldToken.userId;
				
				AppContext.pushEvent(new Event() {
					@Override
					public void process() {
						VKNative.onTokenExpired(_accessToken, _userId);
					}
				});
			} else {
				final String _accessToken = newToken.accessToken;
				final String _userId = newToken.userId;
				accessToken = newToken.accessToken;
				userId = newToken.userId;
				AppContext.pushEvent(new Event() {
					@Override
					public void process() {
						VKNative.onTokenRefresh(_accessToken, _userId);
					}
				});
			}
		}
	}; 
	
	/**
	 * Restores a saved session on the UI thread. It initializes if needed, asks the SDK for the
	 * login state, and maps that state to onLoginSuccess or onLoginFailure.
	 */
	public static final void wakeup() {
		AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				initialize();
				Activity activity = AppContext.getCurrentActivity();
				VKSdk.wakeUpSession(activity.getApplicationContext(), new VKCallback<VKSdk.LoginState>() {
					@Override
					public void onResult(VKSdk.LoginState res) {
						// Only LoggedOut and LoggedIn have cases and there is no default, so any
						// other state pushes no event.
						switch (res) {
							case LoggedOut: {
								AppContext.pushEvent(new Event() {
									@Override
									public void process() {
										// -1 with "wakeup fail" is this class's own code for a
										// failure that carries no SDK error.
										VKNative.onLoginFailure(-1, "wakeup fail");
									}
								});
							}
							break;
							
							case LoggedIn: {
								// A LoggedIn state with no current token is still reported as a
								// failure, with the same -1 code.
								if(VKAccessToken.currentToken() != null) {
					    			VKAccessToken token = VKAccessToken.currentToken();
					    			// These locals shadow the static fields, so a wakeup success
					    			// does not update VK.accessToken or VK.userId.
					    			final String accessToken = token.accessToken;
					    			final String userId = token.userId;
									AppContext.pushEvent(new Event() {
										@Override
										public void process() {
											VKNative.onLoginSuccess(accessToken, userId);
										}
									});
				    	        } else { 
				    	        	AppContext.pushEvent(new Event() {
										@Override
										public void process() {
											VKNative.onLoginFailure(-1, "wakeup fail");
										}
									});
				    	        }
							}
							break;
						}
					}
					
					@Override
					public void onError(VKError error) {
						final int err = error.errorCode;
						final String msg = error.errorMessage;
						
						AppContext.pushEvent(new Event() {
							@Override
							public void process() {
								VKNative.onLoginFailure(err, msg);
							}
						});
					}
				});
			}
		}); 
	}
	
	/**
	 * Scopes come from a comma-separated list, so "friends,wall" gives {"friends","wall"}, and
	 * null or "" falls back to friends, wall and photos. split does not trim, so "friends, wall"
	 * yields " wall".
	 */
	public static final void login(String scopes_str) {

		// Each branch assigns this exactly once, which keeps it effectively final so the Runnable
		// can capture it.
		String[] scopes;
		
		if (scopes_str==null || "".equals(scopes_str)) {
			scopes = new String[]{"friends", "wall", "photos"};
		} else {
			scopes = scopes_str.split(",");
		}		
		
		AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Activity activity = AppContext.getCurrentActivity();
				VKSdk.login(activity, scopes);
			}
		});
		
	}
	
	/**
	 * Any exception from VKSdk.logout is caught and dropped, and no event reports how the logout
	 * went.
	 */
	public static final void logout() {
		AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					VKSdk.logout();
					} catch(Exception e) {}
			}
		});
	}
	
	/**
	 * Requests friends with id, names, sex, birth date and status. The raw JSON is parsed with
	 * Gson, and its items go to onObtainFriends with code 0. An error passes the SDK code and text
	 * with null profiles.
	 */
	public static final void getFriends() {
		AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("vksdk.get_friends ====================");
				VKParameters param = VKParameters.from("fields", "id, first_name, last_name, sex, bdate, status");
				VKRequest request = VKApi.friends().get(param);
				request.executeWithListener(new VKRequest.VKRequestListener() {
					@Override
					public void onComplete(VKResponse response) {
						System.out.println(response.responseString);

						Gson gson = new Gson();
						// Gson maps JSON keys to field names, which is why UserProfile keeps
						// first_name and last_name exactly as the response spells them.
						triggerOnObtainFriends(0, null, gson.fromJson(response.responseString, UserProfilesResponse.class).response.items); 
					}
					@Override
					public void onError(VKError error) {
						System.out.println(error.toString());
						triggerOnObtainFriends(error.errorCode, error.toString(), null); 
					}
				});
			}
		});
	}
	
	/*
	 * userids:  user ids which are separated by ","
	 * images:   photo ids in "ownerId_photoId" form, separated by ","
	 * returns -1 without user ids, -2 without a message, else 0
	 * */
	public static final int wallPost(final String userids, final String message, String images, String linkTitle, String url) {
		// Built once on the caller's thread and shared by every post in the batch, so all
		// recipients get the same photos and link.
		final VKAttachments attach = new VKAttachments();
		
		if(images != null && !images.isEmpty()) {
			String[] imgids = images.split(",");
			for(String imgid: imgids) {
				// The "photo" prefix turns an id such as "123_456" into "photo123_456".
				attach.add(new VKApiPhoto("photo"+imgid));
			}
		}

		// The link is added only for a non-empty URL, and its title only when that is non-empty
		// too.
		if(url != null && !url.isEmpty()) {
			VKApiLink link = new VKApiLink();
			link.url = url;

			if(linkTitle != null && !linkTitle.isEmpty()) {
				link.title = linkTitle;
			}
			
			attach.add(link);
		}
		
		// Returns at once. A return of 0 only means the batch was queued. The batch's outcome reaches
		// triggerOnWallPost: 0 with a null message on success, else the error.
		if (userids==null || "".equals(userids)) {
			return -1;
		} else if (message==null || "".equals(message)) {
			return -2;		
		} else {
			AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					System.out.println("wall post run >>>>>>>----------");
					// One wall.post per id: "1,2" builds two requests that post the same message
					// and attachments to owners 1 and 2.
					String[] uids = userids.split(",");
					VKRequest[] requests = new VKRequest[uids.length];
					for(int i=0; i<uids.length; i++) {
						requests[i] = VKApi.wall().post(VKParameters.from(
								"owner_id", uids[i],
								"message", message, 
								"attachments", attach));
						// Makes the SDK parse each reply into VKWallPostResult.
						requests[i].setModelClass(VKWallPostResult.class);
					}
					VKBatchRequest vkBatch = new VKBatchRequest(requests);
					vkBatch.executeWithListener(new VKBatchRequest.VKBatchRequestListener() {
			            @Override
			            public void onComplete(VKResponse[] responses) {
			                // onComplete reports a single success for the whole batch, not one per
			                // user.
			                super.onComplete(responses);
			                System.out.print("wall post success >>>>>>>>>>>>>>>>>>>>" + responses.toString());
			                for (VKResponse resp: responses) {
			                	System.out.println(resp.json);
			                	System.out.println(resp.responseString);
			                }
			                triggerOnWallPost(0, null);
			            }
			            @Override
			            public void onError(VKError error) {
			            	System.out.println(error.toString());
			            	triggerOnWallPost(error.errorCode, error.toString());
			            }
			        });
				}
			});
			
			return 0;
		}
	}
	
	/*
	 * images:   photo ids in "ownerId_photoId" form, separated by ","
	 * */
	public static final void shareNewsfeed(final String text, String images, String linkTitle, final String link) {
		// The current activity must be a FragmentActivity, because the dialog is shown through its
		// support fragment manager. Any other activity fails this cast on the caller's thread.
		final FragmentActivity activity = (FragmentActivity)AppContext.getCurrentActivity();
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        
				// Completion forwards the new post id and cancel forwards -2, both through
				// onShareNewsfeed.
				VKShareDialog.VKShareDialogListener dialogListener = new VKShareDialog.VKShareDialogListener() {
			          @Override
			          public void onVkShareComplete(int postId) {
			        	  triggerOnShareNewsfeed(postId);
			          }
	
			          @Override
			          public void onVkShareCancel() {
			        	  triggerOnShareNewsfeed(-2);
			          }
			     };
				 VKPhotoArray photos = new VKPhotoArray();
				 if(images != null && !images.isEmpty()) {
					 String[] photoids = images.split(",");
					 for(String id: photoids) {
						 // Same "photo" prefix as in wallPost.
						 photos.add(new VKApiPhoto("photo"+id));
					 }
				 }
			     new VKShareDialog()
		        .setText(text)
		        .setUploadedPhotos(photos)
		        .setAttachmentLink(linkTitle, link)
		        .setShareDialogListener(dialogListener)
		        .show(activity.getSupportFragmentManager(), "VK_SHARE_DIALOG");
			}
		    
		});
	}
	
	/**
	 * Each trigger wraps its arguments in an Event, so VKNative runs when AppContext processes the
	 * event, not on the SDK callback's thread.
	 */
	static void triggerOnObtainFriends(final int err, final String msg, final UserProfile[] profiles) {
		AppContext.pushEvent(new Event() {
			@Override
			public void process() {
				VKNative.onObtainFriends(err, msg, profiles);
			}
		});
	}
	
	/**
	 * Code 0 with a null message means the batch succeeded.
	 */
	static void triggerOnWallPost(final int err, final String msg) {
		AppContext.pushEvent(new Event() {
			@Override
			public void process() {
				VKNative.onWallPost(err, msg);
			}
		});
	}
	
	/**
	 * The value is a post id on success or -2 on cancel.
	 */
	static void triggerOnShareNewsfeed(final int err) {
		AppContext.pushEvent(new Event() {
			@Override
			public void process() {
				VKNative.onShareNewsfeed(err);
			}
		});
	}
	
	/**
	 * Relaunches the current activity's class, with the id from request.registerObject under the
	 * "request" extra.
	 */
	private void startApiCall(VKRequest request) {

		Activity activity = AppContext.getCurrentActivity();
        Class classObject = AppContext.getCurrentActivityClass();
        Intent i = new Intent(activity, classObject);
        i.putExtra("request", request.registerObject());
        activity.startActivity(i);
	}
}
