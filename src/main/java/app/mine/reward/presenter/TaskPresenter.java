/*
 * Drives a task-and-reward screen. It calls the app's service through startTask, turns the replies
 * into TaskEntity rows and view calls, and runs the frame and fade animations for the pointer,
 * tree and water images. loadData starts a chain: the reward totals arrive first, then the type
 * "2" task list, then type "1", then the invite rows. Every step appends to one shared dailyTasks
 * list, which reaches the view only at the end. Claim, exchange and feed actions refresh user info
 * and config after success, with flags such as feeding, update_times and reloadEnabled blocking
 * repeat requests or skipping a reload. Most callbacks call view directly, so attachView must run
 * before any request.
 */
package app.mine.reward.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import com.app.mine.MineApp;
import com.app.mine.R;
import com.app.mine.entity.CatFoodParams;
import com.app.mine.entity.ExchangeGoldParm;
import com.app.mine.entity.ExchangeShopEntity;
import com.app.mine.entity.ExchargeConfigEntity;
import com.app.mine.entity.ExchargeParam;
import com.app.mine.entity.InviteUserEntity;
import com.app.mine.entity.TaskNotyStatusEntity;
import com.frame.common.entity.ReceiveTaskCoinEntity;
import com.frame.common.entity.SelectTaskListRequestParams;
import com.frame.common.entity.TaskAdParams;
import com.frame.common.entity.TaskEntity;
import com.frame.common.entity.TaskGoldChipEntity;
import com.frame.common.entity.TaskParm;
import com.frame.common.entity.TaskPopEntity;
import com.frame.common.entity.UpdateTaskJoinRequestParams;
import com.frame.core.base.BaseApp;
import com.frame.core.common.RxBus;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.RequestListParm;
import com.frame.core.entity.RequestParams;
import com.frame.core.entity.SingParmWithId;
import com.frame.core.entity.UserInfo;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;

import app.base.BasePresenter;
import app.dialog.FrameAnimator;
import app.task.contract.CoinTaskContract;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class TaskPresenter extends BasePresenter implements CoinTaskContract.TaskPresenter {
	/**
	 * Codes compared with TaskEntity.getTaskCode(). collectTasks, buildTaskItem, getDetailTaskCode
	 * and onTaskJoinResult choose per-code behaviour from them, while INVITE_FRIEND_TASK is only
	 * stamped on the rows that onInviteUserResult builds itself.
	 */
	public static final String NEW_SIGN_TASK = "newqdrw";
	public static final String SPECIAL_TASK = "tsrw";
	public static final String INVITE_TASK_CODE = "yqrw";
	public static final String DURATION_TASK = "scrw";
	public static final String SEARCH_TASK = "ssrw";
	public static final String SHARE_TASK = "fxrw";
	public static final String VIEW_DURATION_TASK = "llrw";
	public static final String ALL_TASK = "allrw";
	public static final String CHECK_IN_TASK = "scssrw";
	public static final String SHOP_BROWSE_TASK = "scgwrw";
	public static final String WECHAT_TASK = "txwxrw";
	public static final String BIND_PHONE_TASK = "bdsjrw";
	public static final String TRIAL_TASK = "syxsrw";
	public static final String AD_TASK = "wmrw";
	public static final String VIDEO_TASK = "dsrw";
	public static final String RATE_TASK = "pgrw";
	public static final String FOLLOW_TASK = "gzrw";
	public static final String PRAISE_TASK = "hpyjrw";
	public static final String INVITE_FRIEND_TASK = "invite_task";
	public static final String HUBBLE_TYPE = "HUBBLE";
	public static final String SIGNIN_TYPE = "SIGNIN";
	public static final String GOLDCHIP_TYPE = "GOLDCHIP";
	/**
	 * Set only by attachView. Several callbacks dereference it without a null check, so attachView
	 * has to run before any request is started.
	 */
	private CoinTaskContract.TaskView view;

	private UserInfo userInfo;
	private ExchargeConfigEntity exchargeConfig;
	/**
	 * Together with dailyGoldText, holds the reward totals as strings, starting at "0" until
	 * onRewardUpdated fills them from the reward reply. onTaskListResult formats them into the
	 * header rows of the type "2" and type "1" sections, which is why requestUsedReward runs
	 * before the task lists load.
	 */
	private String newbieGoldText = "0";

	private String dailyGoldText = "0";
	/**
	 * Indexes into dailyTasks where each section starts. dailyTaskStart is set to the list size
	 * just before the type "1" header is added. The type "2" section sets newbieTaskStart and
	 * dailyTaskStart to 0. inviteTaskStart is the size just before getInviteUser may append the
	 * invite rows.
	 */
	public int dailyTaskStart = 0;
	public int newbieTaskStart = 0;
	public int inviteTaskStart = 0;
	/**
	 * True when the follow task's first subtask has userStatus 3 in a collected reply; each type
	 * "2" reply resets it to false before its tasks are collected.
	 */
	public boolean followTaskDone = false;
	/**
	 * The active sign task, built by buildTaskItem but kept out of dailyTasks; getSignTask exposes
	 * it.
	 */
	private TaskEntity signTask;
	public static final String TJZMKJ_TASK = "tjzmkj";

	/**
	 * Set while a feed request and the countdown reload after it are in flight; feedCat returns
	 * early while it is true, and onDownTimeResult, onDownTimeError or a failed feed clears it.
	 */
	public boolean feeding=false;

	/**
	 * Lets updateTaskTimes2 send at most one times update per task-list reply; onTaskListResult
	 * clears it at the start of each reply.
	 */
	private boolean update_times = false;

	/**
	 * When false, the next reward reply skips reloading the task lists and sets it back to true.
	 * refreshAfterReward clears it because it does not reset dailyTasks, so a reload there would
	 * append a second copy of every section.
	 */
	private boolean reloadEnabled = true;

	@Override
	public void attachView(CoinTaskContract.TaskView view) {
		this.view = view;
	}

	/**
	 * Shared by fadeOut and fadeInView, so starting either fade cancels whichever fade is still
	 * running, on any view.
	 */
	private ObjectAnimator pointerAnimator;

	/**
	 * Stops the looping pointer frames and hides the image; if no pointer animation is running,
	 * the view is left as it is.
	 */
	public void hidePointer(@Nullable ImageView ivPointer) {
		if (ivPointer == null) {
			return;
		}
		if (null != pointerAnim) {
			pointerAnim.stop();
			pointerAnim = null;
			ivPointer.setVisibility(View.GONE);
		}
	}

	/**
	 * Animates alpha from 1 to 0 over 500 ms and sets the view GONE only when the fade ends, so
	 * its visibility is unchanged while it fades.
	 */
	private void fadeOut(ImageView ivPointer) {
		if (null != pointerAnimator) {
			pointerAnimator.cancel();
		}
		pointerAnimator = ObjectAnimator.ofFloat(ivPointer, "alpha", 1f, 0f);
		pointerAnimator.setDuration(500L);
		pointerAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				ivPointer.setVisibility(View.GONE);
				pointerAnimator.cancel();
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		pointerAnimator.start();
	}

	/**
	 * Animates alpha from 0 to 1 over 500 ms, but VISIBLE is only set when the fade ends, so the
	 * view must already be visible for the fade itself to show.
	 */
	private void fadeInView(ImageView imageView) {
		if (null != pointerAnimator) {
			pointerAnimator.cancel();
		}
		pointerAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
		pointerAnimator.setDuration(500L);
		pointerAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				imageView.setVisibility(View.VISIBLE);
				pointerAnimator.cancel();
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		pointerAnimator.start();
	}

	/**
	 * One FrameAnimator per image. Each play method stops and drops the previous instance before
	 * creating a new one, and releaseAnimators stops all four.
	 */
	private FrameAnimator redTreeBackAnim = null;
	private FrameAnimator pointerAnim = null;
	private FrameAnimator waterBackAnim = null;

	/**
	 * Water cycle counter: -1 means no water animation is running, and playWaterAnim sets it to 0.
	 * Each finished cycle adds one until the second cycle stops the animation and resets it to -1.
	 * feedCat reads it so it does not restart the water.
	 */
	public int animCounter = -1;

	private FrameAnimator redTreeAnim = null;

	/**
	 * Restarts the pointer frames from scratch on each call; resume is only called if the new
	 * animator reports itself paused.
	 */
	public void playPointerAnim(@Nullable ImageView ivPointer) {
		if (ivPointer == null) {
			return;
		}
		if (null != pointerAnim) {
			pointerAnim.stop();
			pointerAnim = null;
		}
		pointerAnim = new FrameAnimator(ivPointer, this.getPointerAnimResIds(), 83, true);
		if (pointerAnim.isPaused()) {
			pointerAnim.resume();
		}
	}

	/**
	 * 1 while the red-tree frames are playing, 0 otherwise. playRedTreeAnim ignores calls while it
	 * is 1, and the listener's onAnimationEnd sets it back to 0.
	 */
	private int redTreeAnimState = 0;

	public void playRedTreeAnim(@Nullable ImageView imageView) {
		if (imageView == null) {
			return;
		}
		if (redTreeAnimState == 1) {
			return;
		}
		if (null != redTreeAnim) {
			redTreeAnim.stop();
			redTreeAnim = null;
		}
		redTreeAnimState = 1;
		// The listener shows the image at each cycle start and hides it when the animation ends,
		// so the image is only visible while it plays.
		redTreeAnim = new FrameAnimator(imageView, this.getRedTreeAnimResIds(), 83, false);
		redTreeAnim.setListener(new FrameAnimator.AnimationListener() {
			@Override
			public void onAnimationEnd() {
				redTreeAnimState = 0;
				imageView.setVisibility(View.GONE);
			}

			@Override
			public void onCycleStart() {
				imageView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCycleEnd() {

			}
		});
		if (redTreeAnim.isPaused()) {
			redTreeAnim.resume();
		}
	}

	/**
	 * Same restart pattern as playPointerAnim, with no listener and no guard against overlapping
	 * calls.
	 */
	public void playRedTreeBackAnim(@Nullable ImageView imageView) {
		if (imageView == null) {
			return;
		}
		if (null != redTreeBackAnim) {
			redTreeBackAnim.stop();
			redTreeBackAnim = null;
		}
		redTreeBackAnim = new FrameAnimator(imageView, this.getRedTreeBackAnimResIds(), 83, true);
		if (redTreeBackAnim.isPaused()) {
			redTreeBackAnim.resume();
		}
	}

	/**
	 * Plays the water frames on top of a fade-in and lets them run for two cycles before fading
	 * out. Example: the counter starts at 0, the first onCycleEnd makes it 1, and the second makes
	 * it 2, which meets the limit. The animator is then stopped, the counter goes back to -1 and
	 * fadeOut hides the image.
	 */
	public void playWaterAnim(@Nullable ImageView imageView) {
		if (imageView == null) {
			return;
		}
		if (null != waterBackAnim) {
			waterBackAnim.stop();
			waterBackAnim = null;
		}
		animCounter = 0;
		fadeInView(imageView);
		waterBackAnim = new FrameAnimator(imageView, this.getWaterBackAnimResIds(), 83, true);
		waterBackAnim.setListener(new FrameAnimator.AnimationListener() {
			@Override
			public void onAnimationEnd() {

			}

			@Override
			public void onCycleStart() {

			}

			@Override
			public void onCycleEnd() {
				animCounter++;
				if (animCounter >= 2) {
					// The null check skips the stop when waterBackAnim has already been cleared,
					// here or by releaseAnimators.
					if (null != waterBackAnim) {
						animCounter = -1;
						waterBackAnim.stop();
						waterBackAnim = null;
						fadeOut(imageView);
					}
				}
			}
		});

	}

	/**
	 * Reads the drawable ids of a typed-array resource in order; an entry that is not a resource
	 * becomes -1. The TypedArray must be recycled after reading, which each of the four loaders
	 * does before returning.
	 */
	private int[] getPointerAnimResIds() {
		TypedArray ta = BaseApp.getInstance().getResources().obtainTypedArray(R.array.pointerBacAnim);
		int animLen = ta.length();
		int[] resId = new int[animLen];
		for (int i = 0; i < animLen; i++) {
			resId[i] = ta.getResourceId(i, -1);
		}
		ta.recycle();
		return resId;
	}

	/**
	 * Same reading pattern as getPointerAnimResIds, for the water frames.
	 */
	private int[] getWaterBackAnimResIds() {
		TypedArray ta = BaseApp.getInstance().getResources().obtainTypedArray(R.array.WaterBacAnim);
		int animLen = ta.length();
		int[] resId = new int[animLen];
		for (int i = 0; i < animLen; i++) {
			resId[i] = ta.getResourceId(i, -1);
		}
		ta.recycle();
		return resId;
	}

	private int[] getRedTreeAnimResIds() {
		TypedArray ta = BaseApp.getInstance().getResources().obtainTypedArray(R.array.RedTreeAnim);
		int animLen = ta.length();
		int[] resId = new int[animLen];
		for (int i = 0; i < animLen; i++) {
			resId[i] = ta.getResourceId(i, -1);
		}
		ta.recycle();
		return resId;
	}

	private int[] getRedTreeBackAnimResIds() {
		TypedArray ta = BaseApp.getInstance().getResources().obtainTypedArray(R.array.redTreeBacAnim);
		int animLen = ta.length();
		int[] resId = new int[animLen];
		for (int i = 0; i < animLen; i++) {
			resId[i] = ta.getResourceId(i, -1);
		}
		ta.recycle();
		return resId;
	}

	/**
	 * Claims a piece, then refreshes the user record and finally the countdown, passing the claim
	 * reply's data string to the view as its isShow argument.
	 */
	public void takeTaskPiece() {
		view.showLoading();
		RequestParams params = new RequestParams();
		startTask(MineApp.getInstance().getService().taskGetPiece(params), new Consumer<BaseResponse<String>>() {
			@Override
			public void accept(BaseResponse<String> response) throws Exception {
				onTaskGetPiece(response);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				if (view != null) {
					view.hideLoading();
					view.showToast(throwable.getMessage());
				}
			}
		});
	}

	/**
	 * On success the piece reply is held until the user lookup finishes. loadPieceDownTime runs
	 * whether that lookup succeeds, fails with a reply or errors, so the countdown is refreshed
	 * after every successful claim.
	 */
	private void onTaskGetPiece(BaseResponse<String> response) throws Exception {
		view.hideLoading();
		if (response.isOk()) {
			UserInfo.Parm params = new UserInfo.Parm();
			params.setId(BaseInfo.getInstance().getUserInfo().getUserId());
			startTask(MineApp.getInstance().getService().appSelectUser(params), new Consumer<BaseResponse<UserInfo>>() {
				@Override
				public void accept(BaseResponse<UserInfo> userResponse) throws Exception {
					onSelectUserForPiece(response, userResponse);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					loadPieceDownTime(response.getData());
				}
			});

		} else {
			view.showToast(response.getMessage());
		}
	}

	/**
	 * Stores the fresh user in this presenter and in the shared BaseInfo before reloading the
	 * exchange config, so getCurrentUserInfo and feedCat's food check read the new values.
	 */
	private void onSelectUserForPiece(BaseResponse<String> response, BaseResponse<UserInfo> userResponse) throws Exception {
		if (userResponse.isOk()) {
			userInfo = userResponse.getData();
			if (BaseInfo.getInstance() != null) {
				BaseInfo.getInstance().setUserInfo(userInfo);
			}
			getExchargeConfig();
			loadPieceDownTime(response.getData());

		} else {
			loadPieceDownTime(response.getData());
		}
	}

	/**
	 * Fetches the piece countdown and passes it with isShow to the view. Both the reply and the
	 * error path clear feeding, which is how a feed request's busy flag ends.
	 */
	public void loadPieceDownTime(String isShow) {
		RequestParams params = new RequestParams();
		startTask(MineApp.getInstance().getService().taskGetPieceDownTime(params), new Consumer<BaseResponse<Long>>() {
			@Override
			public void accept(BaseResponse<Long> response) throws Exception {
				onDownTimeResult(isShow, response);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				onDownTimeError(throwable);
			}
		});
	}

	private void onDownTimeResult(String isShow, BaseResponse<Long> response) throws Exception {
		feeding = false;
		if (response.isOk()) {
			if (view != null) {
				view.updataTaskPieceTime(response.getData(),isShow);
			}
		} else {
			if (view != null) {
				view.showToast(response.getMessage());
			}
		}
	}

	/**
	 * feeding is only cleared here when a view is attached.
	 */
	private void onDownTimeError(Throwable throwable) throws Exception {
		if (view != null) {
			feeding = false;
			view.showToast(throwable.getMessage());
		}
	}

	public UserInfo getCurrentUserInfo() {
		return userInfo;
	}

	/**
	 * Loads one section of tasks by its type string. The reply continues the chain in
	 * onTaskListResult, and an error continues it in onTaskListError.
	 */
	private void loadTaskList(String dataType) {
		SelectTaskListRequestParams requestParams = new SelectTaskListRequestParams();
		requestParams.taskType = dataType;
		startTask(MineApp.getInstance().getService().selectTaskList(requestParams), new Consumer<BaseResponse<List<TaskEntity>>>() {
					@Override
					public void accept(BaseResponse<List<TaskEntity>> response) throws Exception {
						onTaskListResult(dataType, response);
					}
				},
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						onTaskListError(dataType, e);
					}
				});
	}

	/**
	 * On error the chain still moves on: type "2" goes to type "1", and type "1" goes to the
	 * invite rows. loadSignDay is skipped, unlike in continueTaskChain.
	 */
	private void onTaskListError(String dataType, Throwable e) throws Exception {
		view.hideLoading();
		if ("2".equals(dataType)) {
			loadTaskList("1");
		}
		if ("1".equals(dataType)) {
			inviteTaskStart = dailyTasks.size();
			getInviteUser();
		}
	}

	/**
	 * Fetches the reward totals for the section headers. The reply, or an error, then decides
	 * through reloadEnabled whether to start the type "2" task list.
	 */
	private void requestUsedReward() {
		RequestParams params = new RequestParams();
		startTask(MineApp.getInstance().getService().updateTaskUsetReward(params), new Consumer<BaseResponse>() {
					@Override
					public void accept(BaseResponse response) throws Exception {
						onRewardUpdated(response);
					}
				},
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (reloadEnabled) {
							loadTaskList("2");
						} else {
							reloadEnabled = true;
						}
					}
				}
		);
	}

	/**
	 * The totals are stored before loadTaskList("2") is called, so the headers built in
	 * onTaskListResult use them. getUserReward receives the data as it came, null included.
	 */
	private void onRewardUpdated(BaseResponse response) throws Exception {
		if (response.isOk()) {
			if (null != response.getData()) {
				dailyGoldText = ((TaskGoldChipEntity) response.getData()).getRcrw();
				newbieGoldText = ((TaskGoldChipEntity) response.getData()).getXsrw();
			}
			view.getUserReward(((TaskGoldChipEntity) response.getData()));
		}
		if (reloadEnabled) {
			loadTaskList("2");
		} else {
			reloadEnabled = true;
		}
	}

	/**
	 * Refreshes user info, reward totals and popups after a claim without rebuilding the task
	 * lists. reloadEnabled is cleared first, so the reward reply skips loadTaskList and restores
	 * the flag.
	 */
	public void refreshAfterReward() {
		this.reloadEnabled = false;
		this.getUserInfo();
		this.requestUsedReward();
		loadPopList();
	}

	/**
	 * Full reload. The section lists are replaced with empty ones before any request starts, so
	 * everything the chain appends begins at index 0.
	 */
	@Override
	public void loadData() {
		view.showLoading(true);
		dailyTasks = new ArrayList<>();
		newbieTasks = new ArrayList<>();
		loadAdConfig();
		requestUsedReward();
		getUserInfo();

	}

	/**
	 * The view always receives a list: the reply data on success, or an empty list on a failed
	 * reply or error.
	 */
	public void loadAdConfig() {
		TaskAdParams requestParams = new TaskAdParams();
		startTask(MineApp.getInstance().getService().updateTaskAdConfig(requestParams),
				new Consumer<BaseResponse>() {
					@Override
					public void accept(BaseResponse response) throws Exception {
						onAdConfigResult(response);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (view != null) {
							view.showAdConfig(new ArrayList<>());
						}
					}
				});
	}

	private void onAdConfigResult(BaseResponse response) throws Exception {
		if (response.isOk()) {
			ArrayList data = (ArrayList) response.getData();
			if (view != null) {
				view.showAdConfig(data);
			}
		} else {
			if (view != null) {
				view.showAdConfig(new ArrayList<>());
			}
		}
	}

	/**
	 * Sends a coin purchase for moneyNum with the password parameter set by randomAndEnPsdParm. On
	 * success config and user info are reloaded, and the reply message is shown in both outcomes.
	 */
	@Override
	public void getTaskDetail(String moneyNum, String password) {
		view.showLoading();
		ExchargeParam params = new ExchargeParam();
		params.accountGold = moneyNum;
		params.randomAndEnPsdParm(password);
		startTask(MineApp.getInstance().getService().buyCoin(params), new Consumer<BaseResponse<String>>() {
					@Override
					public void accept(BaseResponse<String> resultRespond) throws Exception {
						onBuyCoinResult(resultRespond);
					}
				},
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onBuyCoinError(throwable);
					}
				}
		);
	}

	private void onBuyCoinResult(BaseResponse<String> resultRespond) throws Exception {
		view.hideLoading();
		if (resultRespond.isOk()) {
			getExchargeConfig();
			getUserInfo();
		}
		view.showToast(resultRespond.getMessage());
	}

	private void onBuyCoinError(Throwable e) throws Exception {
		view.hideLoading();
		view.showToast(e.getMessage());
	}

	/**
	 * On success shows a fixed toast and reloads config and user info. A failed reply shows its
	 * message, and an error shows a second fixed toast.
	 */
	@Override
	public void exchargeCoin(String exchargeNum) {
		ExchargeParam params = new ExchargeParam();
		params.goldAccount = exchargeNum;
		startTask(MineApp.getInstance().getService().exchargCoin(params), new Consumer<BaseResponse<Object>>() {
			@Override
			public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
				if (objectBaseResponse.isOk()) {
					view.showToast("兑换成功");
					getExchargeConfig();
					getUserInfo();
				} else {
					view.showToast(objectBaseResponse.getMessage());
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				view.showToast("兑换失败");
			}
		});
	}

	private void onExchargeConfigError(Throwable throwable) throws Exception {
		if (view != null) {
			view.showToast(throwable.getMessage());
		}
	}

	/**
	 * Starts two independent requests: the user record, whose errors are ignored, and the sign-in
	 * reminder switch, which falls back to 0 on any failure. It reads the current user id from
	 * BaseInfo, so a user must already be stored there.
	 */
	@Override
	public void getUserInfo() {
		UserInfo.Parm params = new UserInfo.Parm();
		params.setId(BaseInfo.getInstance().getUserInfo().getUserId());
		startTask(MineApp.getInstance().getService().appSelectUser(params),

				new Consumer<BaseResponse<UserInfo>>() {
					@Override
					public void accept(BaseResponse<UserInfo> userResponse) throws Exception {
						onUserInfoResult(userResponse);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {

					}
				});

		RequestParams signStatusParams = new RequestParams();
		startTask(MineApp.getInstance().getService().appSignStaus(signStatusParams), new Consumer<BaseResponse<TaskNotyStatusEntity>>() {
					@Override
					public void accept(BaseResponse<TaskNotyStatusEntity> response) throws Exception {
						onSignNotifyResult(response);
					}
				},
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						view.onSiginNotifyStatus(0);
					}
				}
		);
	}


	private void onSignNotifyResult(BaseResponse<TaskNotyStatusEntity> response) throws Exception {
		if (response.isOk() && response.getData() != null) {
			view.onSiginNotifyStatus(response.getData().getSignInSwitch());
		} else {
			view.onSiginNotifyStatus(0);
		}
	}

	/**
	 * Each successful user reply also calls getExchargeConfig, so every user refresh is followed
	 * by a config reload.
	 */
	private void onUserInfoResult(BaseResponse<UserInfo> userResponse) throws Exception {
		if (userResponse.isOk()) {
			userInfo = userResponse.getData();
			if (BaseInfo.getInstance() != null) {
				BaseInfo.getInstance().setUserInfo(userInfo);
			}
			getExchargeConfig();
		}
	}

	@Override
	public void getExchargeConfig() {
		startTask(MineApp.getInstance().getService().getExchargeConfig(new RequestParams()), new Consumer<BaseResponse<ExchargeConfigEntity>>() {
			@Override
			public void accept(BaseResponse<ExchargeConfigEntity> configResponse) throws Exception {
				onExchargeConfigResult(configResponse);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				onExchargeConfigError(throwable);
			}
		});
	}

	public ExchargeConfigEntity getExchargeConfigEntity() {
		return exchargeConfig;
	}

	/**
	 * The cached config is only replaced by a successful non-null reply. getExchargeConfigEntity
	 * therefore keeps returning the previous value after a failure, and null before the first
	 * success.
	 */
	private void onExchargeConfigResult(BaseResponse<ExchargeConfigEntity> configResponse) throws Exception {
		if (view == null) {
			return;
		}
		if (configResponse.isOk() && null != configResponse.getData()) {
			exchargeConfig = configResponse.getData();
			view.updateExchargeConfig(exchargeConfig);
		}
	}

	/**
	 * The single list the view receives: the type "2" header and tasks, then the type "1" header
	 * and tasks, then the optional invite rows. newbieTasks is only reset here and never filled,
	 * so getNoviceTaskList returns an empty list after loadData.
	 */
	private List<TaskEntity> dailyTasks = new ArrayList<>();
	private List<TaskEntity> newbieTasks = new ArrayList<>();

	@Override
	public List<TaskEntity> getDailyTaskList() {
		return dailyTasks;
	}

	@Override
	public List<TaskEntity> getNoviceTaskList() {
		return newbieTasks;
	}

	/**
	 * Appends one section to dailyTasks: a header row built from the stored gold total, then one
	 * row per active task from collectTasks. Collection waits for the times update when the app
	 * widget flag is 1 and the widget task's first subtask has userStatus 3. Otherwise the chain
	 * moves on directly, including when the reply failed or was empty.
	 */
	private void onTaskListResult(String dataType, BaseResponse<List<TaskEntity>> listBaseResponse) throws Exception {
		view.hideLoading();
		if ("2".equals(dataType)) {
			followTaskDone = false;
		}
		update_times = false;
		if (listBaseResponse.isOk()) {
			List<TaskEntity> taskEntities = listBaseResponse.getData();
			if (!CollectionUtils.isEmpty(taskEntities)) {
				// refer records whether updateTaskTimes2 was asked to run. If it was, this method
				// does not collect here, because the callback collects with the updated status.
				boolean refer = false;
				if ("1".equals(dataType)) {
					dailyTaskStart = dailyTasks.size(); // record start position
					TaskEntity taskItem = new TaskEntity("日常赚喵币", "边省边赚，积少成多小金库", R.drawable.bg_task_2, R.color.c_1d8cfa);
					taskItem.setTaskParentType(dataType);
					taskItem.setGoldNum(LocalStringUtils.moneyFenToyuanWOP(dailyGoldText));
					dailyTasks.add(taskItem);
				} else {
					newbieTaskStart = 0; // record start position
					// The type "2" header also goes into dailyTasks. dailyTaskStart is reset to 0
					// here, and the type "1" reply later moves it to where its own header lands.
					TaskEntity taskItem = new TaskEntity("新手赚喵币", "新手专属，显示翻倍赚喵币", R.drawable.bg_task_1, R.color.c_ff6f1a);
					taskItem.setTaskParentType(dataType);
					taskItem.setGoldNum(LocalStringUtils.moneyFenToyuanWOP(newbieGoldText));
					dailyTasks.add(taskItem);
					dailyTaskStart = 0;
				}
				for (TaskEntity taskEntity : taskEntities) {
					if (TJZMKJ_TASK.equals(taskEntity.getTaskCode())) {
						List<TaskEntity.SubTaskEntity> taskList = taskEntity.getList();
						if (null != taskList && taskList.size() > 0 && SPUtils.getAddAppWidget() == 1) {
							if (taskList.get(0).getUserStatus() == 3) {
								//更新次数
								refer = true;
								updateTaskTimes2(taskEntities, dataType);
							}
						}
					}
				}
				if (!refer) {
					collectTasks(taskEntities, dataType, 1);
				} else {
					// The rest of the chain runs from the updateTaskTimes2 callback.
					return;
				}
			}
		}
		continueTaskChain(dataType);
	}

	/**
	 * Fetches the pendant tasks and shows them ahead of datas. On a failed reply datas is shown
	 * alone; on an error it is shown along with the error toast.
	 */
	public void showPopTasks(List<TaskPopEntity> datas) {
		SelectTaskListRequestParams requestParams = new SelectTaskListRequestParams();
		startTask(MineApp.getInstance().getService().updateTaskPendantList(requestParams), new Consumer<BaseResponse<List<TaskPopEntity>>>() {
			@Override
			public void accept(BaseResponse<List<TaskPopEntity>> response) throws Exception {
				onPopTaskResult(datas, response);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				if (view != null) {
					view.showPopTaskList(datas);
					view.showToast(throwable.getMessage());
				}
			}
		});
	}

	/**
	 * Walks the reply backwards and inserts each entry at index 0, which keeps the server order at
	 * the front. Example: reply [A, B] and datas [X]. B goes in first, giving [B, X], then A,
	 * giving [A, B, X]. Each inserted entry is tagged with task type 999, and datas is changed in
	 * place.
	 */
	private void onPopTaskResult(List datas, BaseResponse<List<TaskPopEntity>> response) throws Exception {
		if (response.isOk()) {
			if (view != null) {
				for (int i = response.getData().size() - 1; i >= 0; i--) {
					TaskPopEntity entity = response.getData().get(i);
					entity.setTaskType(999);
					datas.add(0, entity);
				}
				view.showPopTaskList(datas);
			}
		} else {
			if (view != null) {
				view.showPopTaskList(datas);
			}
		}
	}

	/**
	 * Last step of the list chain. It may append the invite rows and then pushes dailyTasks to the
	 * view on success, on a failed reply and on error.
	 */
	private void getInviteUser() {
		RequestParams params = new RequestParams();
		startTask(MineApp.getInstance().getService().getPartnerReportListDetail(params), new Consumer<BaseResponse<InviteUserEntity>>() {
			@Override
			public void accept(BaseResponse<InviteUserEntity> response) throws Exception {
				onInviteUserResult(response);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				onInviteUserError(throwable);
			}
		});
	}

	/**
	 * Rows are added only when the reply's status is 1: a header row and one entry with task
	 * status 3. Both carry the first-invite amount formatted by moneyFenToyuanWOP and the
	 * INVITE_FRIEND_TASK code.
	 */
	private void onInviteUserResult(BaseResponse<InviteUserEntity> response) throws Exception {
		if (response.isOk()) {
			InviteUserEntity inviteUser = response.getData();
			if (inviteUser != null && inviteUser.getStatus() == 1) {
				TaskEntity headerTask = new TaskEntity("赚现金 ", "邀好友，赚现金", R.drawable.bg_task_3, R.color.color_ff002b);
				headerTask.setTaskCode(INVITE_FRIEND_TASK);
				headerTask.setGoldNum(LocalStringUtils.moneyFenToyuanWOP(inviteUser.getFirstMoney()));
				dailyTasks.add(headerTask);
				TaskEntity inviteTask = new TaskEntity();
				inviteTask.setTaskName("邀亲友赚现金");
				inviteTask.setTaskDesc("邀请亲友可得" + LocalStringUtils.moneyFenToyuanWOP(inviteUser.getFirstMoney()) + "元现金");
				inviteTask.setTaskStatus(3);
				inviteTask.setGoldNum(LocalStringUtils.moneyFenToyuanWOP(inviteUser.getFirstMoney()));
				inviteTask.setTaskCode(INVITE_FRIEND_TASK);
				dailyTasks.add(inviteTask);
			}
			view.updateDailyTaskView(dailyTasks);
		} else {
			view.updateDailyTaskView(dailyTasks);
		}
	}

	private void onInviteUserError(Throwable throwable) throws Exception {
		view.updateDailyTaskView(dailyTasks);
	}

	/**
	 * Requests exchange goods with a page size of 3. The untyped reply data is written to JSON
	 * with Gson and read back as ExchangeShopEntity so its list can be taken. On a failed reply or
	 * error the view gets an empty list.
	 */
	public void loadExchangeShop() {
		RequestListParm params = new RequestListParm();
		params.setPageSize(3);
		startTask(MineApp.getInstance().getService().selectedExchangeGoodsList(params), new Consumer<BaseResponse>() {
			@Override
			public void accept(BaseResponse objectBaseResponse) throws Exception {
				onExchangeShopResult(objectBaseResponse);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				onExchangeShopError(throwable);
			}
		});
	}

	private void onExchangeShopResult(BaseResponse listBaseResponse) throws Exception {
		if (listBaseResponse.isOk()) {
			ExchangeShopEntity exchangeShopEntity = GsonUtils.parseJSON(new Gson().toJson(listBaseResponse.getData()), ExchangeShopEntity.class);
			if (view != null && exchangeShopEntity != null) {
				view.onDetDataList(exchangeShopEntity.getList());
			}
		} else {
			if (view != null) {
				view.onDetDataList(new ArrayList<>());
			}
		}
	}

	private void onExchangeShopError(Throwable throwable) throws Exception {
		if (view != null) {
			view.onDetDataList(new ArrayList<>());
		}
	}

	/**
	 * The sign-day count arrives as a string. A failed reply, an error, or a value that does not
	 * parse as an int all show 0.
	 */
	public void loadSignDay() {
		RequestParams params = new RequestParams();
		startTask(MineApp.getInstance().getService().selectTaskState(params), new Consumer<BaseResponse<String>>() {
			@Override
			public void accept(BaseResponse<String> response) throws Exception {
				onSignDayResult(response);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				onSignDayError(throwable);
			}
		});
	}

	private void onSignDayResult(BaseResponse<String> response) throws Exception {
		if (response.isOk()) {
			try {
				view.showSignDay(Integer.parseInt(response.getData()));
			} catch (Exception e) {
				view.showSignDay(0);
			}
		} else {
			view.showSignDay(0);
		}
	}

	private void onSignDayError(Throwable throwable) throws Exception {
		view.showSignDay(0);
	}

	/**
	 * Turns a reply's tasks into rows and skips tasks whose status is not 1. The NEW_SIGN_TASK row
	 * replaces signTask instead of joining dailyTasks. Type 2 is passed only after a successful
	 * times update: it rewrites the widget task's first subtask from userStatus 3 to 2 before its
	 * row is built, so buildTaskItem reads 2.
	 */
	private void collectTasks(List<TaskEntity> taskEntities, String dataType, int type) {
		for (TaskEntity taskEntity : taskEntities) {
			if (taskEntity.getStatus() != 1) {
				continue;
			}
			if (NEW_SIGN_TASK.equals(taskEntity.getTaskCode())) {
				signTask = buildTaskItem(taskEntity, dataType);
			} else {
				if (FOLLOW_TASK.equals(taskEntity.getTaskCode())) {
					List<TaskEntity.SubTaskEntity> taskList = taskEntity.getList();
					if (null != taskList && taskList.size() > 0 && taskList.get(0).getUserStatus() == 3) {
						followTaskDone = true;
					}
				}
				if (TJZMKJ_TASK.equals(taskEntity.getTaskCode())) {
					if (type == 2) {
						List<TaskEntity.SubTaskEntity> taskList = taskEntity.getList();
						if (null != taskList && taskList.size() > 0 && taskList.get(0).getUserStatus() == 3) {
							taskList.get(0).setUserStatus(2);
						}
					}
				}
				dailyTasks.add(buildTaskItem(taskEntity, dataType));
			}
		}
	}

	private void sortTasks(List<TaskEntity> taskList) {
		Collections.sort(taskList, (t1, t2) -> {
			return Integer.compare(t1.getWeight() - t2.getWeight(), 0);
		});
	}

	private void sortSubTasks(List<TaskEntity.SubTaskEntity> taskList) {
		Collections.sort(taskList, (t1, t2) -> {
			return Integer.compare(t1.getWeight() - t2.getWeight(), 0);
		});
	}

	/**
	 * Sends the widget task's times update at most once per list reply. Both outcomes collect the
	 * tasks and continue the chain, with type 2 only when the reply is ok.
	 */
	private void updateTaskTimes2(List<TaskEntity> taskEntities, String dataType) {
		if (!update_times) {
			update_times = true;
			TaskParm taskParm = new TaskParm(TJZMKJ_TASK, TJZMKJ_TASK + "01");
			startTask(MineApp.getInstance().getService().updateTaskTimes(taskParm), new Consumer<BaseResponse<String>>() {
				@Override
				public void accept(BaseResponse<String> response) throws Exception {
					onShareTimesResult(taskEntities, dataType, response);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					onShareTimesError(taskEntities, dataType, throwable);
				}
			});
		}
	}

	private void onShareTimesResult(List taskEntities, String dataType, BaseResponse<String> response) throws Exception {
		if (response.isOk()) {
			collectTasks(taskEntities, dataType, 2);
		} else {
			collectTasks(taskEntities, dataType, 1);
		}
		continueTaskChain(dataType);
	}

	private void onShareTimesError(List taskEntities, String dataType, Throwable throwable) throws Exception {
		collectTasks(taskEntities, dataType, 1);
		LogUtils.d("updateShareTimes", throwable.getMessage());
		continueTaskChain(dataType);
	}

	/**
	 * Next step after a section is collected. Type "2" starts type "1", every section reloads the
	 * sign-day count, and type "1" records inviteTaskStart and fetches the invite rows. On a full
	 * successful load, loadSignDay therefore runs twice.
	 */
	private void continueTaskChain(String dataType) {
		if ("2".equals(dataType)) {
			loadTaskList("1");
		}
		loadSignDay();
		if ("1".equals(dataType)) {
			inviteTaskStart = dailyTasks.size();
			getInviteUser();
		}
	}

	/**
	 * Builds a display row from a server task: reward text, total and completed counts, the button
	 * state (userStatus 1 or 2) and the next-time text. Only subtasks with status 1 count. For
	 * most codes the last active subtask's times and userStatus win, while DURATION_TASK walks its
	 * time slots against the server time.
	 */
	private TaskEntity buildTaskItem(TaskEntity entity, String taskParentType) {
		TaskEntity taskItem = new TaskEntity();
		taskItem.setTaskImg(entity.getTaskImg());
		taskItem.setTaskDesc(entity.getTaskDesc());
		taskItem.setTaskName(entity.getTaskName());
		taskItem.setNextTaskTime("已结束");
		taskItem.setStatus(1);
		List<TaskEntity.SubTaskEntity> subTasks = entity.getList();
		List<TaskEntity.SubTaskEntity> validSubTasks = new ArrayList<>();
		// Defaults used when the task has no subtasks: one time, none complete, "0" reward and
		// state 1.
		int totalTimes = 1;
		int completeTimes = 0;
		String goldNum = "0";
		int userStatus = 1;
		if (!CollectionUtils.isEmpty(subTasks)) {
			// -1 marks that no reward has been seen yet; the first active subtask sets both
			// bounds.
			int minGold = -1;
			int maxGold = -1;
			for (int i = 0; i < subTasks.size(); i++) {
				TaskEntity.SubTaskEntity subTask = subTasks.get(i);

				if (subTask.getStatus() != 1) {
					continue;
				} else {
					int rewardGold = subTask.getReward(); // 金币数量
					if (minGold == -1) {
						minGold = rewardGold;
					}
					if (maxGold == -1) {
						maxGold = rewardGold;
					}
					if (minGold > rewardGold) {
						minGold = rewardGold;
					}
					if (maxGold < rewardGold) {
						maxGold = rewardGold;
					}
				}

				validSubTasks.add(subTask);

				// Counted before the code check, so for DURATION_TASK it covers slots up to where
				// the loop stops. SHARE_TASK then overwrites it with the subtask's userTimes.
				if (subTask.getUserStatus() == 1) {
					completeTimes++;
				}
				totalTimes = subTask.getTimes();
				if (!DURATION_TASK.equals(entity.getTaskCode())) {
					userStatus = subTask.getUserStatus();
				}
				// Every code except DURATION_TASK ends its iteration here, so only duration tasks
				// use the slot times below.
				if (!DURATION_TASK.equals(entity.getTaskCode())) {
					if (SHARE_TASK.equals(entity.getTaskCode())) {
						completeTimes = subTask.getUserTimes();
					}
					continue;
				}

				// The index i runs over the full subtask list, inactive ones included. Example:
				// suppose the two slots map to 08:00–09:00 and 12:00–13:00 and serviceTime is
				// 10:30. Slot 0 matches no case and continues with userStatus 1. Slot 1 has not
				// begun, so the text names its start, the reward is slot 1's, and the loop stops.
				long todayCurrentTime;
				long serviceTime = subTask.getServiceTimeLong();

				todayCurrentTime = DateUtils.timeToTodayMils(subTask.getBeginTime(), serviceTime);
				long todayEndTime = DateUtils.timeToTodayMils(subTask.getEndTime(), serviceTime);

				// Before the first slot opens: show its start time and reward, then stop.
				if (i == 0 && serviceTime < todayCurrentTime) {
					taskItem.setNextTaskTime("下次领取\n" + subTask.getBeginTime());
					goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(subTask.getReward()));
					userStatus = 1;
					break;
				}
				// After the last slot closes, the text is "已完成" only when completeTimes equals the
				// number of active slots; otherwise it is "已结束".
				if (i == subTasks.size() - 1 && serviceTime > todayEndTime) {
					if (completeTimes == validSubTasks.size()) {
						taskItem.setNextTaskTime("已完成");
					} else {
						taskItem.setNextTaskTime("已结束");
					}
					userStatus = 1;
					continue;
				}
				// between two time slots: show the next one and stop
				if (serviceTime < todayCurrentTime) {
					taskItem.setNextTaskTime("下次领取\n" + subTask.getBeginTime());
					goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(subTask.getReward()));
					userStatus = 1;
					break;
				}

				// Inside a slot, curTaskPos records the slot so that getDetailTaskCode sends its
				// code. A claimed slot points the text and reward at the next slot, or at
				// "已完成"/"已结束" for the last one. An unclaimed slot shows "领取" with userStatus 2.
				if (serviceTime >= todayCurrentTime && serviceTime <= todayEndTime) {
					goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(subTask.getReward()));
					if (subTask.getUserStatus() == 1) {
						userStatus = 1;
					} else {
						userStatus = 2;
					}
					taskItem.setCurTaskPos(i);
					if (userStatus == 1) {
						if (i < subTasks.size() - 1) {
							TaskEntity.SubTaskEntity nextSubTask = subTasks.get(i + 1);
							taskItem.setNextTaskTime("下次领取\n" + nextSubTask.getBeginTime());
							goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(nextSubTask.getReward()));
						} else {
							if (completeTimes == validSubTasks.size()) {
								taskItem.setNextTaskTime("已完成");
							} else {
								taskItem.setNextTaskTime("已结束");
							}
						}
					} else {
						taskItem.setNextTaskTime("领取");
					}
				}
				// A claimed or passed slot moves on to the next one; an open unclaimed slot stops
				// the loop, so its state is what the row keeps.
				if (userStatus == 1) {
					continue;
				}
				break;
			}

			// Sorts the sign task's subtasks by weight, highest first, in the entity's own list,
			// which is then set on the row. getDetailTaskCode's get(0) therefore picks the
			// highest-weight subtask. The reward always shows as a min~max range, and the state is
			// 1 once any active subtask has userStatus 1.
			if (NEW_SIGN_TASK.equals(entity.getTaskCode())) {
				Collections.sort(subTasks, new Comparator<TaskEntity.SubTaskEntity>() {
					@Override
					public int compare(TaskEntity.SubTaskEntity o1, TaskEntity.SubTaskEntity o2) {
						return o2.getWeight() - o1.getWeight();
					}
				});
				goldNum = LocalStringUtils.moneyFenToyuan(minGold + "") + "~" + LocalStringUtils.moneyFenToyuan(maxGold + "");
				if (completeTimes > 0) {
					userStatus = 1;
				} else {
					userStatus = 2;
				}
			} else {
				// DURATION_TASK uses its count of active slots as the total. VIEW_DURATION_TASK
				// appends the last active subtask's times to the description and shows the first
				// subtask's reward with a total of 1. Other codes show a single reward or a
				// min~max range.
				if (DURATION_TASK.equals(entity.getTaskCode())) {
					totalTimes = validSubTasks.size();
				} else if (VIEW_DURATION_TASK.equals(entity.getTaskCode())) {
					taskItem.setTaskDesc(taskItem.getTaskDesc() + totalTimes + "秒以上");
					goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(entity.getList().get(0).getReward()));
					totalTimes = 1;
				} else {
					if (minGold == maxGold) {
						goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(minGold));
					} else {
						goldNum = LocalStringUtils.moneyFenToyuan(String.valueOf(minGold)) + "~" + LocalStringUtils.moneyFenToyuan(String.valueOf(maxGold));
					}
				}
			}
		}
		taskItem.setGoldNum(goldNum);
		taskItem.setTotalTimes(totalTimes);
		taskItem.setTaskCode(entity.getTaskCode());
		taskItem.setCompleteTimes(completeTimes);
		taskItem.setTaskStatus(userStatus);
		taskItem.setList(entity.getList());
		taskItem.setTaskParentType(taskParentType);
		return taskItem;
	}




	/**
	 * Sends the reminder switch value; on a failed reply or error the view is told the opposite
	 * value. Example: status 1 gives Math.abs(1 - 1) = 0, and status 0 gives Math.abs(0 - 1) = 1.
	 */
	@Override
	public void signIn(int status) {
		view.showLoading();
		SingParmWithId params = new SingParmWithId();
		params.setSignInSwitch(status + "");
		startTask(MineApp.getInstance().getService().toggleTaskSignStaus(params), new Consumer<BaseResponse>() {
			@Override
			public void accept(BaseResponse response) throws Exception {
				onSignToggleResult(status, response);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {

				view.hideLoading();
				view.onSiginNotifyStatus(Math.abs(status - 1));
				view.showToast(throwable.getMessage());
			}
		});

	}

	private void onSignToggleResult(int status, BaseResponse response) throws Exception {
		view.hideLoading();
		if (response.isOk()) {
			view.onSiginNotifyStatus(status);
		} else {
			view.showToast(response.getMessage());
			view.onSiginNotifyStatus(Math.abs(status - 1));
		}
	}

	/**
	 * Claims a task. The detail code comes from getDetailTaskCode, and a successful reply with
	 * data marks the row done and refreshes user info and popups before the view is updated.
	 */
	@Override
	public void completeTask(TaskEntity task, String taskType, boolean showDialog) {
		UpdateTaskJoinRequestParams params = new UpdateTaskJoinRequestParams();
		params.setTaskType(taskType);
		params.setTaskCode(task.getTaskCode());
		params.setTaskDetailCode(getDetailTaskCode(task));
		startTask(MineApp.getInstance().getService().updateTaskJoin(params), new Consumer<BaseResponse<ReceiveTaskCoinEntity>>() {
			@Override
			public void accept(BaseResponse<ReceiveTaskCoinEntity> joinResponse) throws Exception {
				onTaskJoinResult(task, taskType, showDialog, joinResponse);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				onTaskJoinError(throwable);
			}
		});

	}

	/**
	 * Chooses which subtask the claim is for. For the sign task it is the first subtask, the
	 * highest weight after buildTaskItem's sort. For DURATION_TASK it is the slot at curTaskPos,
	 * and otherwise the first subtask with userStatus 2. If none matches, an empty code is sent.
	 */
	private String getDetailTaskCode(TaskEntity task) {
		String taskCode = "";
		if (NEW_SIGN_TASK.equals(task.getTaskCode())) {
			taskCode = task.getList().get(0).getTaskCode();
		} else {
			if (DURATION_TASK.equals(task.getTaskCode())) {
				taskCode = task.getList().get(task.getCurTaskPos()).getTaskCode();
			} else {
				for (int i = 0; i < task.getList().size(); i++) {
					TaskEntity.SubTaskEntity taskEntity = task.getList().get(i);
					if (taskEntity.getUserStatus() == 2) {
						taskCode = taskEntity.getTaskCode();
						break;
					}
				}
			}
		}
		return taskCode;
	}

	/**
	 * The row's status is set to 1 before updateTastItem, so the row the view gets already shows
	 * the claimed state. With showDialog the sign dialog opens. Otherwise the sign task posts an
	 * RxBus event and formats its reward with moneyWOP when rewardType is 2 and with
	 * moneyFenToyuanWOP otherwise, while other tasks use moneyFenToyuan.
	 */
	private void onTaskJoinResult(TaskEntity task, String taskType, boolean showDialog, BaseResponse<ReceiveTaskCoinEntity> joinResponse) throws Exception {
		if (view == null) {
			return;
		}
		if (joinResponse.isOk() && joinResponse.getData() != null) {
			task.setTaskStatus(1);
			getUserInfo();
			loadPopList();
			view.updateTastItem(task, taskType);
			if (showDialog) {
				if (view != null) {
					view.showSignDialog(0, task);
				}
			} else {
				if (task.getTaskCode().equals(NEW_SIGN_TASK)) {
					RxBus.getInstance().post(new RxBusEvent<>(1333));
					if (joinResponse.getData().getRewardType() == 2) {
						view.showCoinDialog(String.format(Locale.getDefault(), "签到成功,碎片+%s", LocalStringUtils.moneyWOP(String.valueOf(joinResponse.getData().getReward()))));
					} else {
						view.showCoinDialog(String.format(Locale.getDefault(), "签到成功,喵币+%s", LocalStringUtils.moneyFenToyuanWOP(String.valueOf(joinResponse.getData().getReward()))));
					}
				} else {
					view.showCoinDialog(String.format(Locale.getDefault(), "领取了%s喵币", LocalStringUtils.moneyFenToyuan(String.valueOf(joinResponse.getData().getReward()))));
				}
			}
		} else {
			view.showToast(joinResponse.getMessage());
		}
	}


	private void onTaskJoinError(Throwable throwable) throws Exception {
		if (view != null) {
			view.showToast(throwable.getMessage());
		}
	}

	public TaskEntity getSignTask() {
		return signTask;
	}

	/**
	 * The view gets the basic config entity on success, and null on a failed reply or error.
	 * updateTaskGoldChip and loadTaskIconList follow the same pattern with the gold-chip entity
	 * and an icon list.
	 */
	public void loadTaskBasicConfig() {
		startTask(MineApp.getInstance().getService().updateTaskBasicConfig(new RequestParams()),
				new Consumer<BaseResponse<TaskGoldChipEntity>>() {
					@Override
					public void accept(BaseResponse<TaskGoldChipEntity> baseResponse) throws Exception {
						onBasicConfigResult(baseResponse);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (view != null) {
							view.updateTaskBasicConfig(null);
						}
					}
				});

	}

	public void updateTaskGoldChip() {
		startTask(MineApp.getInstance().getService().updateTaskGoldChip(new RequestParams()),
				new Consumer<BaseResponse<TaskGoldChipEntity>>() {
					@Override
					public void accept(BaseResponse<TaskGoldChipEntity> baseResponse) throws Exception {
						onGoldChipResult(baseResponse);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (view != null) {
							view.updateTaskGoldChip(null);
						}
					}
				});
	}

	public void loadTaskIconList() {
		startTask(MineApp.getInstance().getService().updateTaskIconList(new RequestParams()),
				new Consumer<BaseResponse>() {
					@Override
					public void accept(BaseResponse baseResponse) throws Exception {
						onTaskIconResult(baseResponse);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (view != null) {
							view.taskIconList(new ArrayList<>());
						}
					}
				});
	}

	private void onTaskIconResult(BaseResponse response) throws Exception {
		if (response.isOk()) {
			ArrayList calculateEntity = (ArrayList) response.getData();
			if (view != null) {
				view.taskIconList(calculateEntity);
			}
		} else {
			if (view != null) {
				view.taskIconList(new ArrayList<>());
			}
		}

	}

	private void onBasicConfigResult(BaseResponse<TaskGoldChipEntity> response) throws Exception {
		if (response.isOk()) {
			if (view != null) {
				view.updateTaskBasicConfig(response.getData());
			}
		} else {
			if (view != null) {
				view.updateTaskBasicConfig(null);
			}
		}

	}

	private void onGoldChipResult(BaseResponse<TaskGoldChipEntity> response) throws Exception {
		if (response.isOk()) {
			if (view != null) {
				view.updateTaskGoldChip(response.getData());
			}
		} else {
			if (view != null) {
				view.updateTaskGoldChip(null);
			}
		}

	}

	/**
	 * Food check first: when BaseInfo holds a user, a food count below 100 shows a shortage toast
	 * and stops. A count that does not parse as a long leaves 0 and stops the same way. Without a
	 * stored user the check is skipped. A request already in flight blocks the call. The water
	 * animation starts only for the red-tree variant and only when none is playing (animCounter
	 * below 0).
	 */
	public void feedCat(boolean typeRedTree, ImageView ivWater) {
		if ((BaseInfo.getInstance() != null)
				&&(BaseInfo.getInstance().getUserInfo()!=null)) {
			long number=0;
			try{
				number=Long.parseLong(BaseInfo.getInstance().getUserInfo().getFoodNum());
			}catch(Exception ex){

			}
			if (number<100L){
				if (view!=null){
					if (typeRedTree){
						view.showToast("小主人,您的水滴已不足!");
					}else{
						view.showToast("小主人,您的猫粮已不足!");
					}
				}
				return;
			}
		}
		if (this.feeding){
			return;
		}

		if (this.animCounter < 0 && typeRedTree) {
			playWaterAnim(ivWater);
		}
		this.feeding=true;
		RequestParams parm = new RequestParams();
		startTask(MineApp.getInstance().getService().taskFeedCat(parm), new Consumer<BaseResponse>() {
			@Override
			public void accept(BaseResponse response) throws Exception {
				onFeedCatResult(response);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				if (view != null) {
					feeding = false;
					view.showToast(throwable.getMessage());
				}
			}
		});
	}

	/**
	 * On success the countdown reload clears feeding and the user record is refreshed; a failed
	 * reply clears feeding at once.
	 */
	private void onFeedCatResult(BaseResponse response) throws Exception {
		if (response.isOk()) {
			loadPieceDownTime(null);
			getUserInfo();
		} else {
			feeding = false;
			view.showToast(response.getMessage());
		}
	}

	/**
	 * 领猫粮: the food of the first cat-food task done and not yet taken (userStatus 2 in selectUserFoodTaskList) is
	 * taken (updateFoodTaskFinish); done runs once the server gave it.
	 */
	public void takeCatFood(Runnable done) {
		startTask(MineApp.getInstance().getService().selectFoodTaskList(new CatFoodParams()), response -> {
			TaskEntity task = null;
			// Picks the first task whose user status equals the string "2". A failed reply or null
			// data counts as an empty list, so the toast then shows the reply message, or the
			// fixed prompt when the reply was ok.
			for (TaskEntity t : response.isOk() && response.getData() != null ? response.getData() : new ArrayList<TaskEntity>()) {
				if (task == null && "2".equals(t.getUserStatus())) task = t;
			}
			if (task == null) {
				view.showToast(response.isOk() ? "小主人,完成任务后才可领取猫粮!" : response.getMessage());
				return;
			}
			TaskEntity food = task;
			UpdateTaskJoinRequestParams params = new UpdateTaskJoinRequestParams();
			// The chosen task's code is sent as the id of the finish request, and the reward in
			// the success toast is read from that same task.
			params.setId(food.getTaskCode());
			startTask(MineApp.getInstance().getService().updateFoodTaskFinish(params), taken -> {
				view.showToast(taken.isOk() ? "领取成功,猫粮+" + food.getReward() : taken.getMessage());
				if (taken.isOk()) done.run();
			}, throwable -> view.showToast(throwable.getMessage()));
		}, throwable -> view.showToast(throwable.getMessage()));
	}

	/** 喂小猫: the chips the cat's feeds made (selectUserFoodActive) are taken (updateFoodAcitve); done runs after. */
	public void takeFeedChips(Runnable done) {
		startTask(MineApp.getInstance().getService().selectFoodActive(new CatFoodParams()), response -> {
			// Nothing is claimed when the reply failed, has no data or reports a count of 0 or
			// less. The toast shows the reply message for a failure and a fixed prompt otherwise.
			// The count in the success toast comes from this first reply.
			if (!response.isOk() || response.getData() == null || response.getData().getGetNum() <= 0) {
				view.showToast(response.isOk() ? "小主人,喂养小猫后才可领取喵币碎片!" : response.getMessage());
				return;
			}
			startTask(MineApp.getInstance().getService().updateFoodActive(new CatFoodParams()), taken -> {
				view.showToast(taken.isOk() ? "领取成功,喵币碎片+" + response.getData().getGetNum() : taken.getMessage());
				if (taken.isOk()) done.run();
			}, throwable -> view.showToast(throwable.getMessage()));
		}, throwable -> view.showToast(throwable.getMessage()));
	}

	/**
	 * Sends taskCode as the id. A successful reply refreshes through refreshAfterReward, a failed
	 * one toasts its message, and an error is only printed.
	 */
	public void ungetGold(String taskCode) {
		UpdateTaskJoinRequestParams params = new UpdateTaskJoinRequestParams();
		params.setId(taskCode);
		startTask(MineApp.getInstance().getService().updateTaskGoldUnGet(params), new Consumer<BaseResponse>() {
			@Override
			public void accept(BaseResponse listBaseResponse) throws Exception {
				onGoldUnGetResult(listBaseResponse);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				throwable.printStackTrace();
			}
		});
	}

	private void onGoldUnGetResult(BaseResponse listBaseResponse) throws Exception {
		if (listBaseResponse.isOk()) {
			refreshAfterReward();
		} else {
			view.showToast(listBaseResponse.getMessage());
		}
	}

	/**
	 * Same request shape as ungetGold, against updateTaskGold. refreshAfterReward runs after both
	 * a success and a failed reply, and success also opens the sign dialog with reward.
	 */
	public void takeGold(String taskCode, TaskEntity reward) {
		UpdateTaskJoinRequestParams params = new UpdateTaskJoinRequestParams();
		params.setId(taskCode);
		startTask(MineApp.getInstance().getService().updateTaskGold(params), new Consumer<BaseResponse>() {
			@Override
			public void accept(BaseResponse listBaseResponse) throws Exception {
				onGoldResult(reward, listBaseResponse);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				throwable.printStackTrace();
			}
		});
	}

	private void onGoldResult(TaskEntity reward, BaseResponse listBaseResponse) throws Exception {
		if (listBaseResponse.isOk()) {
			if (view != null) {
				view.showSignDialog(1, reward);
			}
			refreshAfterReward();
		} else {
			if (view != null) {
				view.showToast(listBaseResponse.getMessage());
			}
			refreshAfterReward();
		}
	}

	/**
	 * Exchanges the given amount. The reply message is toasted either way, and user info is
	 * reloaded only on success.
	 */
	public void exchangeGold(String value) {
		ExchangeGoldParm params = new ExchangeGoldParm();
		params.setAccountGold(value);
		startTask(MineApp.getInstance().getService().selectGoldExchange(params), new Consumer<BaseResponse>() {
			@Override
			public void accept(BaseResponse listBaseResponse) throws Exception {
				onGoldExchangeResult(listBaseResponse);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				if (view != null) {
					view.showToast(throwable.getMessage());
				}
			}
		});
	}

	private void onGoldExchangeResult(BaseResponse listBaseResponse) throws Exception {
		if (listBaseResponse.isOk()) {
			view.showToast(listBaseResponse.getMessage());
			getUserInfo();
		} else {
			view.showToast(listBaseResponse.getMessage());
		}
	}

	/**
	 * Stops and clears all four frame animators; pointerAnimator, the fade animator, is not
	 * touched here.
	 */
	public void releaseAnimators() {
		if (null != redTreeBackAnim) {
			redTreeBackAnim.stop();
			redTreeBackAnim = null;
		}
		if (null != pointerAnim) {
			pointerAnim.stop();
			pointerAnim = null;
		}
		if (null != waterBackAnim) {
			waterBackAnim.stop();
			waterBackAnim = null;
		}
		if (null != redTreeAnim) {
			redTreeAnim.stop();
			redTreeAnim = null;
		}
	}

	/**
	 * Loads the popup list and hands it to showPopTasks, which adds the pendant tasks in front. A
	 * failed reply or error hands over an empty list instead, and nothing is shown when no view is
	 * attached.
	 */
	public void loadPopList() {
		CatFoodParams params = new CatFoodParams();
		startTask(MineApp.getInstance().getService().updateTaskNewPopList(params), new Consumer<BaseResponse<List<TaskPopEntity>>>() {
			@Override
			public void accept(BaseResponse<List<TaskPopEntity>> response) throws Exception {
				onPopListResult(response);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				onPopListError(throwable);
			}
		});
	}

	private void onPopListResult(BaseResponse<List<TaskPopEntity>> response) throws Exception {
		if (response.isOk()) {
			if (view != null) {
				showPopTasks(response.getData());
			}
		} else {
			if (view != null) {
				showPopTasks(new ArrayList<TaskPopEntity>());
			}
		}
	}

	private void onPopListError(Throwable throwable) throws Exception {
		if (view != null) {
			showPopTasks(new ArrayList<TaskPopEntity>());
		}
	}

}
