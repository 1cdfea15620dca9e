/*
 * Plays one live channel on a 16:9 surface and sends camera commands while the direction buttons
 * are held. onCreate reads the intent; when a chanNo came, initData first gets an account from the
 * server and logs the shared session in with it, and otherwise onResume builds the view straight
 * away. qyViewWatchVideo asks the session for a view of channelName, binds it to the surface,
 * connects it and starts audio, and the touch handler sends its commands through the same
 * qyViewWatch field. onDestroy may capture and upload a cover, then releases the view and hands
 * back any rented account.
 */
package com.evmevex.qysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevex.audio.AudioPlay;
import com.evmevex.qysdk.QYDisconnectReason;
import com.evmevex.qysdk.QYLoginReturnInfo;
import com.evmevex.qysdk.QYRecordStatus;
import com.evmevex.qysdk.QYSession.OnCreateView;
import com.evmevex.qysdk.QYSession.OnViewerLogin;
import com.evmevex.qysdk.QYView;
import com.evmevex.qysdk.QYView.OnCtrlPTZ;
import com.evmevex.qysdk.QYView.OnStartConnect;
import com.evmevex.qysdk.QYViewDelegate;
import com.evmevex.qysdk.service.UploadService;
import com.evmevex.util.RecordThread;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.ScreenUtils;
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.first.model.EntityQYAccount;
import com.garsano.beenest.section.index.live.QyDeviceActivity;

/**
 * Shows one live channel from the session held in QyDeviceActivity.session and turns the camera
 * with press-and-hold direction buttons. Opened from QyDeviceActivity with the channel id
 * (channelName), or from the home page and the channel list with the channel (chanNo, deviceSerial,
 * id, canUpload, name): then it first rents a viewer account for the channel and logs in with it.
 */
public class QyVideoControlActivity extends Activity implements OnClickListener, OnTouchListener{

    private ImageView btn_left;
    private String channelName;
    /**
     * Counts failed view creates and is never reset, so across the screen's whole life a failed
     * create is retried at most three times (at counts 0, 1 and 2).
     */
    int retryCount;
    /**上下左右居中*/
    private ImageView imageView_videoControl_centers, imageView_videoControl_downs,imageView_videoControl_lefts,imageView_videoControl_rights,imageView_videoControl_ups;
    private QYView qyViewTalk;
    /**
     * Set in every CreateView callback, even a failed one, and null until the first callback
     * arrives, which is why each use checks it first.
     */
    QYView qyViewWatch;
    private RecordThread recordThread;
    /**
     * The video canvas; CreateView's callback binds the view to it with SetCanvas.
     */
    SurfaceView surface_video_views;
    private TextView text_video_name_texts;
    private TextView title;
    /** The channel as the home page and the channel list give it, and the account rented for it. */
    private String chanNo, name, account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_video_control);
		initView();
        initData();
        initEvent();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen asks for a new view each time; the
		// old one is released first. A rented account makes its first view once it has logged in.
		if (chanNo == null || account != null) {
			if (qyViewWatch != null) {
				qyViewWatch.Relase();
				qyViewWatch = null;
			}
			qyViewWatchVideo();
		}
	}

	//初始化控件
	@SuppressLint("NewApi") 
	public void initView() {
		if (getIntent().getExtras() != null) {
			channelName = getIntent().getExtras().getString("channelName");
		}
		// getStringExtra gives null when the extra is absent, so no extras check is needed here,
		// and a null chanNo marks the QyDeviceActivity path.
		chanNo = getIntent().getStringExtra("chanNo");
		name = getIntent().getStringExtra("name");
		// chanNo overrides channelName because qyViewWatchVideo parses channelName as the channel
		// id.
		if (chanNo != null) {
			channelName = chanNo;
		}
		surface_video_views=(SurfaceView) findViewById(R.id.surface_video_view);
		// Width fills the screen and height is width*9/16 in integer math; for example a
		// 1080-pixel-wide screen gives 9720/16 = 607.
		LayoutParams layoutParams=new LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this)*9/16);
		layoutParams.gravity=Gravity.CENTER;
		layoutParams.setMargins(0, 50, 0, 0);
		surface_video_views.setLayoutParams(layoutParams);
		imageView_videoControl_ups=(ImageView) findViewById(R.id.imageView_videoControl_up);
		imageView_videoControl_lefts=(ImageView) findViewById(R.id.imageView_videoControl_left);
		imageView_videoControl_downs=(ImageView) findViewById(R.id.imageView_videoControl_down);
		imageView_videoControl_rights=(ImageView) findViewById(R.id.imageView_videoControl_right);
		imageView_videoControl_centers=(ImageView) findViewById(R.id.imageView_videoControl_center);
        ((TextView) findViewById(R.id.tv_title)).setText(name != null ? name : "视频播放");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes the screen; the watch view and its connection are
                // closed in onDestroy.
                finish();
            }
        });
	}

	public void initData() {
		// Without chanNo no account is rented and onResume makes the view at once from
		// channelName.
		if (chanNo == null) {
			return;
		}
		// The server starts the channel's pusher and lends a viewer account; the session logs in
		// with its auth before the view is made.
		FirstApi.getInstance().qyCtrlplay(this, getIntent().getStringExtra("deviceSerial"), chanNo, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object o) {
				EntityQYAccount entity = (EntityQYAccount) o;
				// account is stored before the login result, so onDestroy hands it back even when
				// login fails, and later resumes build views from then on.
				account = entity.getContent().getAccount();
				QyDeviceActivity.login(QyVideoControlActivity.this, entity.getContent().getAuth(), new OnViewerLogin() {
					@Override
					public void on(int ret, QYLoginReturnInfo info) {
						// A non-negative ret counts as success, the same rule the view callbacks
						// below use.
						if (ret >= 0) {
							qyViewWatchVideo();
						} else {
							showToast("登录失败：" + info.getStateInfo());
						}
					}
				});
			}

			@Override
			public void onFailure(int code, Object o) {
				// The failure payload is cast to EntityBase to read the server's message.
				showToast(((EntityBase) o).getMsg());
			}

			@Override
			public void onNetworkError() {
				showToast("网络异常");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (qyViewWatch != null) {
			// A viewer who may set the channel's cover leaves it the last picture shown.
			String dir = getCacheDir().getPath();
			// canUpload defaults to 0 when absent, so nothing is uploaded. The upload path is
			// built as dir/name.jpg, e.g. name "Gate" gives <cache>/Gate.jpg, and putExtras passes
			// the intent's deviceSerial, id and other extras to the service.
			if (getIntent().getIntExtra("canUpload", 0) == 1 && qyViewWatch.Capture(this, dir, name) == 0) {
				startService(new Intent(this, UploadService.class).putExtras(getIntent()).putExtra("path", dir + "/" + name + ".jpg"));
			}
			// Released after the capture, since the capture reads from this view.
			qyViewWatch.Relase();
		}
		// Gives the rented account back.
		if (account != null) {
			// The callbacks are empty, so any outcome of handing the account back is ignored.
			FirstApi.getInstance().qyDelAccount(this, account, new RequestCallBack() {
				@Override
				public void onSuccess(int code, Object o) {
				}

				@Override
				public void onFailure(int code, Object o) {
				}

				@Override
				public void onNetworkError() {
				}
			});
		}
	}

	public void initEvent() {
		// Touch listeners rather than click listeners, because a command is sent both on press and
		// on release.
		imageView_videoControl_ups.setOnTouchListener(this);
		imageView_videoControl_lefts.setOnTouchListener(this);
		imageView_videoControl_downs.setOnTouchListener(this);
		imageView_videoControl_rights.setOnTouchListener(this);
		imageView_videoControl_centers.setOnTouchListener(this);
	}

	//创建观看事件 
	public  void qyViewWatchVideo() {
		if (QyDeviceActivity.session!=null) {
			// channelName must be a decimal number; Long.valueOf throws NumberFormatException for
			// anything else.
			QyDeviceActivity.session.CreateView(Long.valueOf(channelName), new OnCreateView() {

				
				@Override
				public void on(int result, QYView view) {
					// Stored before the result is checked, so a failed create can still leave a
					// non-null view that gets a delegate below.
					qyViewWatch=view;
					if(result>=0){
						showToast("创建观看成功");
						// Audio starts as soon as the view is created, before the connection
						// result is known.
						AudioPlay.getInstance().start();
						if (qyViewWatch!=null) {
							qyViewWatch.SetCanvas(surface_video_views);
							// The canvas is set before StartConnect; a negative connect code is
							// only reported in a toast.
							qyViewWatch.StartConnect(new OnStartConnect() {
								
								@Override
								public void on(int code) {
									if (code>=0) {
										showToast("连接观看成功");
										
									}else{
										showToast("连接观看失败"+String.valueOf(code));
									}
								}
							});
						}else{
							 showToast("创建观看qyViewWatch==null");
						}
					}else {
						// Retries by calling this method again with the same channelName, and the
						// toast still shows each failure code.
						if (retryCount < 3) {
							 qyViewWatchVideo();
						}
						retryCount++;
						showToast("创建观看失败"+String.valueOf(result));
					}
					
					// The delegate is attached whether or not the create succeeded, as long as a
					// view came back.
					if (qyViewWatch!=null) {
					qyViewWatch.SetEventDelegate(new QYViewDelegate() {

						
						@Override
						public void onReplayTimeChange(long arg0) {
							
						}

						
						@Override
						public void onRecordStatus(QYRecordStatus status) {
							// Only a default branch exists, so every record status is ignored.
							switch (status) {
							

							default:
								break;
							}
						}
						
						@Override
						public void onDisConnect(QYDisconnectReason reason) {
							// Every disconnect reason is ignored, so a dropped connection is not
							// retried here.
							switch (reason) {
							
							default:
								break;
							}
						}
						
						@Override
						public void onVolumeChange(double volume) {
							
							// Volume and size changes are only printed to standard output.
							System.out.println("===volume=====:"+volume);
						}

						
						@Override
						public void onVideoSizeChange(int video_width, int video_height) {
							
							System.out.println("===video_width=====:"+video_width+";===video_height===:"+video_height);
							
						}
					});
					}
					
				}
			});
		}else{
			showToast("QYSession==null");
		}
	}
	
	/**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
    /**
     * 触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
            // Each button follows one pattern: ACTION_DOWN shows its pressed image and sends
            // CtrlPTZ with its own code (up 6, down 7, left 8, right 9, centre 16), and ACTION_UP
            // restores the normal image and sends 14, the same code for all five; ACTION_MOVE and
            // ACTION_CANCEL send nothing.
            switch (v.getId()) {
            //上
            case R.id.imageView_videoControl_up:
            	if (event.getAction()==MotionEvent.ACTION_DOWN) {
            		imageView_videoControl_ups.setImageResource(R.drawable.up_pressed);
            		if (qyViewWatch!= null) {
						// The image changes even with no view yet, but the command is only sent
						// once a view exists; its result is ignored.
						qyViewWatch.CtrlPTZ(0, 6, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
							
								
							}
						});
					}
				}else if (event.getAction()==MotionEvent.ACTION_UP) {
					imageView_videoControl_ups.setImageResource(R.drawable.up_normal);
					if (qyViewWatch!= null) {
						// Sent on release with the same first argument 0 as the press.
						qyViewWatch.CtrlPTZ(0, 14, new OnCtrlPTZ() {
	
							
							@Override
							public void on(int result) {
							
								
							}
						});
					}
				}
				break;
				
            //左
            case R.id.imageView_videoControl_left:
            	if (event.getAction()==MotionEvent.ACTION_DOWN) {
            		imageView_videoControl_lefts.setImageResource(R.drawable.left_pressed);
            		if (qyViewWatch!= null) {
						qyViewWatch.CtrlPTZ(0, 8, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
								
							
								
							}
						});
					}
				}else if (event.getAction()==MotionEvent.ACTION_UP) {
					imageView_videoControl_lefts.setImageResource(R.drawable.left_normal);
					if (qyViewWatch!= null) {
						qyViewWatch.CtrlPTZ(0, 14, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
								
							
								
							}
						});
					}
				}
				break;
			//中
            case R.id.imageView_videoControl_center:
            	if (event.getAction()==MotionEvent.ACTION_DOWN) {
            		imageView_videoControl_centers.setImageResource(R.drawable.reset_pressed);
            		if (qyViewWatch!= null) {
						// The centre button uses the same press-and-release pattern, with code 16
						// on press.
						qyViewWatch.CtrlPTZ(0, 16, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
								
							
								
							}
						});
					}
				}else if (event.getAction()==MotionEvent.ACTION_UP) {
					imageView_videoControl_centers.setImageResource(R.drawable.reset_normal);
					if (qyViewWatch!= null) {
						qyViewWatch.CtrlPTZ(0, 14, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
								
							
								
							}
						});
					}
				}break;
			//右
            case R.id.imageView_videoControl_right:
            	if (event.getAction()==MotionEvent.ACTION_DOWN) {
            		imageView_videoControl_rights.setImageResource(R.drawable.right_pressed);
            		if (qyViewWatch!= null) {
						// Right uses code 9 on press and, like the others, 14 on release.
						qyViewWatch.CtrlPTZ(0, 9, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
								
							
							}
						});
					}
				}else if (event.getAction()==MotionEvent.ACTION_UP) {
					
					imageView_videoControl_rights.setImageResource(R.drawable.right_normal);
					if (qyViewWatch!= null) {
						qyViewWatch.CtrlPTZ(0, 14, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
								
							
								
							}
						});
					}
				}break;
			//下
            case R.id.imageView_videoControl_down:
            	if (event.getAction()==MotionEvent.ACTION_DOWN) {
            		imageView_videoControl_downs.setImageResource(R.drawable.down_pressed);
            		if (qyViewWatch!= null) {
						// Down uses code 7 on press and 14 on release.
						qyViewWatch.CtrlPTZ(0, 7, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
								
							
							
								
							}
						});
					}
				}else if (event.getAction()==MotionEvent.ACTION_UP) {
					
					imageView_videoControl_downs.setImageResource(R.drawable.down_normal);
					if (qyViewWatch!= null) {
						qyViewWatch.CtrlPTZ(0, 14, new OnCtrlPTZ() {

							
							@Override
							public void on(int result) {
								
								
							}
						});
					}
				}
				break;

			default:
				break;
			}
		// Returning false leaves the gesture to the view itself. The ImageViews are clickable in the
		// layout, so each takes its whole gesture and its ACTION_UP reaches this method.
		return false;
	}

	/**封装Toast*/
	public void showToast(String str) {
		// Short toast centred on the screen, used for every status message here, including those
		// from SDK callbacks.
		Toast tosast=Toast.makeText(this, str, Toast.LENGTH_SHORT);
		tosast.setGravity(Gravity.CENTER, 0, 0);
		tosast.show();
	}
}
