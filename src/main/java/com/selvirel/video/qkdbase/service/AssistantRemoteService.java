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

public class AssistantRemoteService extends Service {

    public static final String logTag = "--KALSM--";

    private MyBinder binder;
    private MyServiceConnection connection;

    @Override
    public void onCreate() {
        super.onCreate();
        if(binder==null){
            binder=new MyBinder();
        }
        connection=new MyServiceConnection();

        bindRemoteViceService();//绑定RemoteViceService

        DebugLoggerHelper.log(logTag + "AssistantRemoteService---->onCreate,启动服务");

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
        unbindService(connection);
    }

    /**
     * 绑定的类
     */
    class MyServiceConnection implements ServiceConnection {
        //与服务建立连接的时候调用
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(logTag,"AssistantRemoteService--与RemoteViceService连接成功");
            try {
                AssistantRemoteConnection connection =AssistantRemoteConnection.Stub.asInterface(service);
                connection.getName();//测试接口可用不
                Log.i(logTag,"AssistantRemoteService--与RemoteViceService建立连接成功--"+connection.getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        //与服务失去联系的时候调用
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(logTag,"AssistantRemoteService--RemoteViceService服务被干掉了~~~~断开连接！");
            bindRemoteViceService();//绑定RemoteViceService
        }
    }

    /**
     * 绑定RemoteViceService
     */
    private void bindRemoteViceService(){
        try{
            Intent intent = new Intent(this, AssistantRemoteViceService.class);
            bindService(intent,connection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception ee){

        }
    }


    //AIDL的实现接口类
    class MyBinder extends AssistantRemoteConnection.Stub{

        @Override
        public String getName() throws RemoteException {
            return "AssistantRemoteService";
        }
    }
}
