/*
 * Plays one audio URL at a time through a static MediaPlayer that callers can also reach directly.
 * Each start command carries an int "MSG": 1, the default, loads and plays "url", and 2 toggles
 * pause and resume. play() only prepares the track, and onPrepared starts the sound. Results go
 * out as broadcasts carrying the caller's "fragment_type", so the sending list can tell which
 * events belong to it.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.IBinder;

import java.io.IOException;

public class PlayerService extends Service implements OnCompletionListener, OnErrorListener, OnPreparedListener, Runnable
{
    public static String ACTION_PLAYER = "com.1awang.playerservice";
    public static String ACTION_ERROR = "com.1awang.playerservice_error";
    public static String ACTION_COMPLETION = "com.1awang.playerservice_completion";
    
    public static String FRAGMENT_TYPE_ALL_MUSIC = "com.1awang.playerservice_fragment_type_allyinyue";
    public static String FRAGMENT_TYPE_SPECIAL_MUSIC = "com.1awang.playerservice_fragment_type_specialyinyue";
    
    private static boolean released = false;
    private String fragmentType;
    
    /**
     * Static, so a new service instance's onCreate releases any player left by an earlier instance
     * before it creates its own.
     */
    public static MediaPlayer mediaPlayer = null;
    private int messageType;
    private Intent broadcastIntent;
    private String url;
    
    private final String logTag = "PlayerService--->";
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        if (mediaPlayer != null)
        {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.out.println("service onDestroy");
    }
    
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        // Releasing the player here leaves it null, and the next start command sees that and
        // rebuilds it through onCreate.
        this.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent == null) // 被系统重启时没有命令
            return super.onStartCommand(intent, flags, startId);
        if (mediaPlayer == null) // 内存不足时已释放，重新创建
            onCreate();
        // Read on every command, so fragmentType always holds the latest caller's value, even in
        // completion and error broadcasts for a track an earlier command started.
        messageType = intent.getIntExtra("MSG", 1);
        url = intent.getStringExtra("url");
        fragmentType = intent.getStringExtra("fragment_type");
        
        if (messageType == 1 && url != null)
            play(url);
        
        // Acts only on the loaded source; MSG 2 never loads a new URL.
        if (messageType == 2)
        {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            else
                mediaPlayer.start();
        }
        
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        broadcastIntent = new Intent();
        broadcastIntent.setAction(ACTION_COMPLETION);
        broadcastIntent.putExtra("fragment_type", fragmentType);
        sendBroadcast(broadcastIntent);
    }
    
    @Override
    public void onPrepared(MediaPlayer mp)
    {
        mediaPlayer.start();
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        broadcastIntent = new Intent();
        broadcastIntent.setAction(ACTION_ERROR);
        broadcastIntent.putExtra("fragment_type", fragmentType);
        sendBroadcast(broadcastIntent);
        // Returning false tells MediaPlayer the error was not handled, so onCompletion also runs
        // and a completion broadcast follows this error broadcast.
        return false;
    }
    
    @Override
    public void run()
    {
    }
    
    public void play(String url)
    {
        try
        {
            // reset comes before setDataSource because the player may still hold the previous
            // track.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync(); // 准备异步加载音频，由系统调用onPrepared()方法
        }
        catch (IOException e)
        {
            // A source that cannot be opened is reported on ACTION_PLAYER, with the error action
            // as an extra, not on ACTION_ERROR itself.
            broadcastIntent = new Intent();
            broadcastIntent.setAction(ACTION_PLAYER);
            broadcastIntent.putExtra("breadcast_type", ACTION_ERROR);
            broadcastIntent.putExtra("fragment_type", fragmentType);
            sendBroadcast(broadcastIntent);
        }
    }
}
