/*
 * Plays one instructional video in a JZVideoPlayer with a local cover image, and ties an
 * accelerometer listener to the screen's visible lifetime so the player can react to the device
 * being tilted. onLoad wires the back button, gets the sensor manager, creates the listener and
 * sets up the player. onResume registers the listener and onPause removes it and releases every
 * video, so the sensor is only watched while this screen is in front.
 */
package com.lanneno.ecard.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.squareup.picasso.Picasso;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.drawable.DrawerArrowDrawable;

/**
 * 操作指南视频
 */
@BindContentView(R.layout.activity_guide_operate)
public class GuideOperateActivity extends BackActivity {

    @BindView(id = R.id.iv_back)
    private ImageView iv_back;

    @BindView(id = R.id.ll_back)
    private LinearLayout ll_back;

    @BindView(id = R.id.jc_video)
    private JZVideoPlayerStandard jc_video;
    /**
     * Set in onLoad; onResume and onPause use it to add and remove sensorEventListener.
     */
    SensorManager sensorManager;
    JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;//重力感应的监听器
    /**
     * Passed to jc_video.setUp in onLoad together with 0 and an empty string; changing it changes
     * what plays.
     */
    String videoUrl = "https://pic.ibaotu.com/00/22/26/28u888piCPFD.mp4";


    @Override
    public void onLoad(Bundle bundle) {
        super.onLoad(bundle);

        iv_back.setImageDrawable(new DrawerArrowDrawable.BackDrawerArrowDrawable(this));

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
        jc_video.setUp(videoUrl, 0, "");
        // Loads a local mipmap into the player's thumbnail view as the cover shown before playback
        // starts.
        Picasso.with(this).load(R.mipmap.ic_banner_4).into(jc_video.thumbImageView);

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int heightForNavigationBar() {
        return 1;
    }

    /**
     * When JZVideoPlayer.backPress() returns true the player has consumed the press, so the
     * activity stays open; only otherwise does the normal back handling close it.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the full-screen listener only gets
        // accelerometer events while the activity is in the foreground.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListener);
        // Stops and frees every player, so playback does not continue once the screen leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();

    }
}
