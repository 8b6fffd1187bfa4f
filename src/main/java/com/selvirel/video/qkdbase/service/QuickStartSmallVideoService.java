package com.selvirel.video.qkdbase.service;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.selvirel.sdk.video.model.ReportInfo;
import com.selvirel.util.ContextUtil;
import com.selvirel.util.StringUtils;
import com.selvirel.video.qkdbase.R;
import com.selvirel.video.qkdbase.activity.MainActivity;

import statistic.report.ReportUtil;

@RequiresApi(api = Build.VERSION_CODES.N)//高版本才可以
public class QuickStartSmallVideoService extends TileService {

    public static final String logTag = "QuickStartSmallVideoService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(logTag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        Log.d(logTag, "onStartListening");
        Tile tile = this.getQsTile();
        if (tile != null) {
            try {
                tile.setLabel(StringUtils.getString(R.string.str_tile_small_video));
                tile.setState(Tile.STATE_INACTIVE);
                tile.updateTile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        Log.d(logTag, "onStopListening");
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        Log.d(logTag, "onTileAdded");
        Tile tile = this.getQsTile();
        if (tile != null) {
            Log.d(logTag, "getQsTile");
            try {
                tile.setLabel(StringUtils.getString(R.string.str_tile_small_video));
                tile.setState(Tile.STATE_INACTIVE);
                tile.updateTile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ReportUtil.reportQuickTile(ReportInfo.newInstance().setAction("0").setType("1"));
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
        Log.d(logTag, "onTileRemoved");

        ReportUtil.reportQuickTile(ReportInfo.newInstance().setAction("1").setType("1"));
    }

    @Override
    public void onClick() {
        super.onClick();
        Log.d(logTag, "onClick");
        try {
            Tile tile = this.getQsTile();
            if (tile != null) {
                tile.setLabel(StringUtils.getString(R.string.str_tile_small_video));
                tile.setState(Tile.STATE_INACTIVE);
                tile.updateTile();
                Bundle bundle=new Bundle();
                bundle.putString("type","small_video");
                Intent intent=new Intent();
                intent.setClass(ContextUtil.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                startActivityAndCollapse(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReportUtil.reportQuickTile(ReportInfo.newInstance().setAction("2").setType("1"));
    }

}
