package com.selvirel.video.qkdbase.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.selvirel.sdk.util.DebugLoggerHelper;
import com.selvirel.video.qkdbase.AssistantRemoteConnection;

public class AssistantRemoteViceService extends Service {

    public static final String logTag = "--KALSM--";

    private MyBinder binder;
    private ServiceConnection permanentConnection;
    private ServiceConnection remoteConnection;

    @Override
    public void onCreate() {
        super.onCreate();
        if(binder==null){
            binder=new MyBinder();
        }
        bindPermanentNotificationService();//绑定PermanentNotificationService
        bindRemoteService();//绑定RemoteService

        DebugLoggerHelper.log(logTag + "AssistantRemoteViceService---->onCreate,启动服务");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(permanentConnection);
        unbindService(remoteConnection);
    }

    /**
     * 绑定PermanentNotificationService
     */
    private void bindPermanentNotificationService(){
        try{
            Intent intent = new Intent(this, PermanentNotificationService.class);
            permanentConnection = new ServiceConnection() {
                //与服务建立连接的时候调用
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(logTag,"AssistantRemoteViceService--与PermanentNotificationService连接成功");
                    try {
                        AssistantRemoteConnection connection =AssistantRemoteConnection.Stub.asInterface(service);
                        connection.getName();//测试接口可用不
                        Log.i(logTag,"AssistantRemoteViceService--与PermanentNotificationService建立连接成功--"+connection.getName());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                //与服务失去联系的时候调用
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(logTag,"AssistantRemoteViceService--PermanentNotificationService服务被干掉了~~~~断开连接！");
                    unbindService(this);
                    bindPermanentNotificationService();//绑定PermanentNotificationService
                }
            };
            bindService(intent, permanentConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception ee){

        }
    }

    /**
     * 绑定RemoteService
     */
    private void bindRemoteService(){
        try{
            Intent intent = new Intent(this, AssistantRemoteService.class);
            remoteConnection = new ServiceConnection() {
                //与服务建立连接的时候调用
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(logTag,"AssistantRemoteViceService--与RemoteService连接成功");
                    try {
                        AssistantRemoteConnection connection =AssistantRemoteConnection.Stub.asInterface(service);
                        connection.getName();//测试接口可用不
                        Log.i(logTag,"AssistantRemoteViceService--与RemoteService建立连接成功--"+connection.getName());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                //与服务失去联系的时候调用
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(logTag,"AssistantRemoteViceService--RemoteService服务被干掉了~~~~断开连接！");
                    unbindService(this);
                    bindRemoteService();//绑定RemoteService
                }
            };
            bindService(intent, remoteConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception ee){

        }
    }

    //AIDL的实现接口类
    class MyBinder extends AssistantRemoteConnection.Stub{

        @Override
        public String getName() throws RemoteException {
            return "AssistantRemoteViceService";
        }
    }
}
